/*
 * Keeps the search box's clear button in step with its text and requests suggestions on every
 * edit, including an edit that empties the box.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.selratec.song.activity.activity.SearchActivity;

import app.mine.presenter.SearchPresenter2;

// 搜索框文本监听器（输入提示词/清空按钮）
public final class SearchTextWatcher implements TextWatcher {
    public final SearchActivity activity;

    public SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // 搜索框文本变化时，控制清空按钮显示/隐藏，并加载输入提示
        if (s.length() == 0) {
            // INVISIBLE rather than GONE keeps the button's space in the layout, so the row does
            // not shift as text appears or vanishes.
            activity.mIvClearInput.setVisibility(View.INVISIBLE);
        } else {
            activity.mIvClearInput.setVisibility(View.VISIBLE);
        }
        // 加载输入提示词（SearchPresenter2.loadSuggestions）
        ((SearchPresenter2) activity.presenter).loadSuggestions(s.toString());
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
