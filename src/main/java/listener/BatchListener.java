package listener;

import android.widget.CompoundButton;

import com.library.musicplay.greendao.MusicEntity;

/**
 * Keeps a song row's check box and the song's checked flag in step (Batch mode of
 * MusicListAdapter).
 */
public final class BatchListener implements CompoundButton.OnCheckedChangeListener {
    public final MusicEntity item;

    public BatchListener(MusicEntity item) {
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // One way only: the box's state is copied to the song. Later changes to the flag do not
        // tick the box.
        item.setChecked(isChecked);
    }
}
