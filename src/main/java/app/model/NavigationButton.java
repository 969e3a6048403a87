package app.model;

/**
 * A navigation button of a browse page (a chart, mood or genre entry): the page it opens, its
 * label and the colour of its stripe.
 */
public final class NavigationButton {
    /**
     * browseId and params together name the page that the button opens.
     */
    public String browseId;
    public String params;
    public String title;
    /** Stripe colour as hex digits, two per byte ("ff3366"); empty for a zero colour. */
    public String color;
}
