/*
 * Home page data grouped by section header: songs, albums and chart buttons per header, with the
 * song map keeping insertion order.
 */
package app.model;

import com.jalretra.youtube.entity.YoutubeHeader;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class HomeContent {
    public LinkedHashMap<YoutubeHeader, List<SongItem>> headerSongs;
    public Map<YoutubeHeader, List<AlbumItem>> headerAlbums;
    public Map<YoutubeHeader, List<NavigationButton>> headerCharts;
}
