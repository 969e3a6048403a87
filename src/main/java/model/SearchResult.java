package model;

/**
 * Result of a search page response (YoutubeSearchConverterFactory).
 */
public class SearchResult {
    public SearchResult() {
    }
}
