package model;

import java.util.List;

import cb.ShelfSection;

/**
 * Result of a search page response (YoutubeSearchConverterFactory): its shelves in page order.
 */
public class SearchResult {
    /**
     * Null until the converter sets it; shelves keep the page's order.
     */
    public List<ShelfSection> sections;

    public SearchResult() {
    }
}
