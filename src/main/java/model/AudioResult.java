package model;

/**
 * Result of an audio-list response (AudioConverterFactory).
 */
public class AudioResult {
    /** The webm audio's url and cdn_url; null when the response had no webm entry. */
    public String url;
    public String cdnUrl;

    public AudioResult() {
    }
}
