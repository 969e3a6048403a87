/*
 * Results grouped by section header: song lists kept in insertion order, and singer lists.
 */
package app.model;

import com.jalretra.youtube.entity.Singer;
import com.jalretra.youtube.entity.YoutubeHeader;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SearchResult2 {
    public LinkedHashMap<YoutubeHeader, List<SongItem>> headerSongs;
    public Map<YoutubeHeader, List<Singer>> headerSingers;
}
