package model;

/**
 * Result of a browse page response (BrowsePageConverterFactory).
 */
public class BrowsePage {
    public BrowsePage() {
    }
}
