/*
 * Holds a single flat list of songs.
 */
package app.model;

import java.util.List;

public final class MusicResult {
    public List<SongItem> songs;
}
