package com.jalretra.youtube.entity;

/**
 * Heading of one section (shelf, carousel or grid) of a browse or search page. The converters use
 * a header as the map key of its section's items; each section gets its own instance, so equality
 * stays that of the instance.
 */
public class YoutubeHeader {
    /**
     * There is no equals or hashCode override, so two headers with the same title are still
     * different map keys.
     */
    public String title;
    public String browseId;
    public String params;
    public String pageType;
    public String query;
    public String type;

    public YoutubeHeader() {
    }
}
