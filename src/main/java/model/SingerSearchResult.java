package model;

import com.jalretra.youtube.entity.Singer;

import java.util.List;

/**
 * Result of an artist search response (SingerConverterFactory): the singers found and the
 * continuation token of the next page (null on the last).
 */
public class SingerSearchResult {
    public List<Singer> singers;
    /**
     * Null on the last page, so a caller stops asking for more.
     */
    public String continuation;

    public SingerSearchResult() {
    }
}
