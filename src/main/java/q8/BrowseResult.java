package q8;

import java.util.List;

import app.model.AlbumItem;

/**
 * Albums (or playlists) of a browse page laid out as a grid (MusicBrowseConverterFactory).
 */
public class BrowseResult {
    /**
     * Public and mutable: the converter fills it after construction, so it is null until then.
     */
    public List<AlbumItem> albumItems;
}
