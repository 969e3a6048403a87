/*
 * Reacts to the search box gaining or losing focus: on loss it hides the soft keyboard for the
 * box's window, and on gain it asks the presenter for suggestions matching the current text.
 */
package app.listeners;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.selratec.song.activity.activity.SearchActivity;

import java.util.Objects;

// 搜索输入框获取/失去焦点监听器（控制键盘显示/隐藏）
public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final SearchActivity activity;

    public SearchFocusListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        SearchActivity activity = this.activity;
        Objects.requireNonNull(activity);
        // When focus is gained but the presenter is still null or the text is missing, nothing
        // happens.
        if (!hasFocus) {
            // 失去焦点时收起软键盘
            try {
                // Exceptions from this block are caught and dropped, so a failure here does not
                // escape the focus callback.
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
                inputMethodManager.showSoftInput(activity.rootView, 2);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            } catch (Exception e) {
            }
        } else if (activity.presenter != null && activity.binding.etVideo.getText() != null) {
            // 获得焦点时按当前输入加载提示词
            activity.presenter.loadSuggestions(activity.binding.etVideo.getText().toString());
        }
    }
}
