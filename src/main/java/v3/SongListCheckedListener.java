package v3;

import android.widget.CompoundButton;

import com.library.musicplay.greendao.SongListEntity;

/** Keeps a song-list row's check box and the list's checked flag in step. */
public final class SongListCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final SongListEntity item;

    public SongListCheckedListener(SongListEntity item) {
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Fires on programmatic setChecked calls too, not only on taps.
        item.setChecked(isChecked);
    }
}
