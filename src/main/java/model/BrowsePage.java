package model;

import java.util.List;

import app.model.ArtistGroup;

/**
 * Result of a browse page response (BrowsePageConverterFactory): its rows in page order, each a
 * header title with its albums.
 */
public class BrowsePage {
    /**
     * Null until the converter sets it; rows keep the page's order.
     */
    public List<ArtistGroup> rowPages;

    public BrowsePage() {
    }
}
