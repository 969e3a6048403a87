package model;

/**
 * Result of a home (browse) page response (HomeConverterFactory). The converter reads the
 * shelves but attaches none of them, so a page carries no data.
 */
public class HomePage {
    public HomePage() {
    }
}
