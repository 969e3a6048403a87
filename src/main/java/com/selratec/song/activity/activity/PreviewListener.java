/*
 * A picture preview event listener that ignores delete callbacks and returns false from the
 * long-press download hook.
 */
package com.selratec.song.activity.activity;

import android.content.Context;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;

public class PreviewListener implements OnExternalPreviewEventListener {

    @Override
    public void onPreviewDelete(int position) {
    }

    @Override
    public boolean onLongPressDownload(Context context, LocalMedia media) {
        return false;
    }
}
