package model;

import com.jalretra.youtube.entity.Singer;
import com.jalretra.youtube.entity.YoutubeHeader;

import java.util.List;
import java.util.Map;

import app.model.AlbumItem;
import app.model.SongItem;

/**
 * Result of a home (browse) page response (HomeConverterFactory): the page's shelves by header,
 * as albums, songs and singers.
 */
public class HomePage {
    /**
     * Each map is keyed by shelf header; all three stay null until the converter fills them.
     */
    public Map<YoutubeHeader, List<AlbumItem>> albums;
    public Map<YoutubeHeader, List<SongItem>> songs;
    public Map<YoutubeHeader, List<Singer>> singers;

    public HomePage() {
    }
}
