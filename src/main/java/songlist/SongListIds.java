package songlist;

import com.jalretra.youtube.AppConstants;

/**
 * Ids of the fixed song lists that the app creates on first launch (BaseApp): the collected songs
 * and the favorite (video) list.
 */
public final class SongListIds {
    /**
     * MY_COLLECT holds FAVORITE_LIST_ID and MY_FAVORITE holds DEFAULT_LIST_ID.
     */
    public static final Long MY_COLLECT = AppConstants.FAVORITE_LIST_ID;
    public static final Long MY_FAVORITE = AppConstants.DEFAULT_LIST_ID;

    private SongListIds() {
    }
}
