package app.model;

/**
 * An album or playlist found by the converters. The field names are slots, not meanings; readers
 * (for instance YtSearchResultFragment) map them as: videoId = browse id, title = name, artist =
 * page type, album = artist name, duration = artist id, url = artist page type, rank = song count.
 */
public final class AlbumItem {
    public int rank;

    public String videoId;
    public String title;
    public String artist;
    public String album;
    public String thumbnail;
    public String duration;
    public String url;

    public final void setThumbnail(String thumbnail) {
        try {
            // Xử lý googleusercontent URL: =s60 hoặc =s120 → =s540
            if (thumbnail != null && thumbnail.matches(".*=s\\d+$")) {
                thumbnail = thumbnail.replaceAll("=s\\d+$", "=s540");
            }
            // Xử lý YouTube URL: =w60-h60 hoặc =w120-h120 → =w540-h540
            if (thumbnail != null && thumbnail.matches(".*=w\\d+-h\\d+.*")) {
                // Every w-h pair in the string is replaced, and any options after it are kept.
                thumbnail = thumbnail.replaceAll("=w\\d+-h\\d+", "=w540-h540");
            }
        } catch (Exception ignored) {}
        // Null is stored as is. If a regex throws, whatever was rewritten so far is still kept.
        this.thumbnail = thumbnail;
    }
}
