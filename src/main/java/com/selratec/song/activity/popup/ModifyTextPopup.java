/*
 * Centred dialog for editing one line of text, either a name or a signature. showEditor fills the
 * field, picks the title and hint for the mode, stores the caller's listener and shows the window.
 * A submit tap hands the current text to that listener, and any tap closes the dialog. Text
 * changes are also watched, from initListeners.
 */
package com.selratec.song.activity.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bts.song.lyric.free.music.download.R;
import com.selratec.song.app.BasePopup;

import watcher.TextChangeWatcher;

public class ModifyTextPopup extends BasePopup {
    @BindView(R.id.et_name)
    public EditText mEtName;
    @BindView(R.id.tv_title)
    public TextView mTitle;
    public TextSubmitListener listener;
    public boolean editingName;
    public ModifyTextPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        setAutoShowInputMethod(mEtName, true);
    }

    /**
     * Each call replaces the previous listener, so only the latest caller hears about a submit.
     */
    public final void showEditor(String text, boolean editingName, TextSubmitListener listener) {
        this.listener = listener;
        this.editingName = editingName;
        // The given text goes in first; the hint shows only while the field is empty.
        mEtName.setText(text);
        if (editingName) {
            mTitle.setText(R.string.edit_name);
            mEtName.setHint(R.string.edit_name_hint);
        } else {
            mTitle.setText(R.string.signature);
            mEtName.setHint(R.string.signature_hint);
        }
        showPopupWindow();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.layout_modify_text_popup;
    }

    @Override
    public final void initListeners() {
        mEtName.addTextChangedListener(new TextChangeWatcher(this));
    }

    @Override
    public final void initView() {

    }

    @Override
    public final void initEvents() {

    }
    @OnClick({R.id.tv_submit, R.id.tv_cancel})
    public void clickView(View view) {
        if (view.getId() == R.id.tv_submit) {
            if (listener != null) {
                // The text is passed exactly as typed, including an empty string.
                listener.onTextSubmit(mEtName.getText().toString());
            }
        }
        // Both submit and cancel end here.
        dismiss();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    public interface TextSubmitListener {
        void onTextSubmit(String newText);
    }
}
