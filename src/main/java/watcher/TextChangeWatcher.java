package watcher;

import android.text.Editable;
import android.text.TextWatcher;

import com.selratec.song.activity.popup.ModifyTextPopup;

/**
 * Text watcher of the name/signature editor. The popup submits the field's text as it stands, so
 * the watcher changes nothing in it; it keeps the popup it serves.
 */
public final class TextChangeWatcher implements TextWatcher {
    public final ModifyTextPopup popup;

    public TextChangeWatcher(ModifyTextPopup popup) {
        this.popup = popup;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
