/*
 * Runs a search when the soft keyboard's search key is pressed in the search box, using the box's
 * current text; any other editor action is left to default handling.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.bts.song.lyric.free.music.download.R;
import com.selratec.song.activity.activity.SearchActivity;

import java.util.Objects;

// 搜索框键盘搜索动作监听器（点击键盘搜索按钮触发）
public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final SearchActivity activity;

    public SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        SearchActivity activity = this.activity;
        Objects.requireNonNull(activity);
        // 3 = EditorInfo.IME_ACTION_SEARCH
        if (actionId == 3 && activity.binding.etVideo.getText() != null) {
            String keyword = activity.binding.etVideo.getText().toString();
            // Whitespace such as a single space is not empty here, so it is searched; only
            // zero-length text shows the toast.
            if (!TextUtils.isEmpty(keyword)) {
                activity.doSearch(keyword);
                return true;
            }
            activity.showToast(activity.getString(R.string.search_null));
        }
        // Returning true consumes the key; after the empty-text toast false is returned, so the
        // action is not reported as handled.
        return false;
    }
}
