package model;

/**
 * Result of an artist search response (SingerConverterFactory).
 */
public class SingerSearchResult {
    public SingerSearchResult() {
    }
}
