/*
 * Pairs a title with a list of album items.
 */
package app.model;

import java.util.List;

public final class ArtistGroup {
    public String title;
    public List<AlbumItem> items;
}
