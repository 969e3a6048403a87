package model;

/**
 * Result of an audio-list response (AudioConverterFactory).
 */
public class AudioResult {
    /**
     * Has no fields, so a parsed audio-list response carries no data here.
     */
    public AudioResult() {
    }
}
