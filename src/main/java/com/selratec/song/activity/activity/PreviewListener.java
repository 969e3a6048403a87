package com.selratec.song.activity.activity;

import android.content.Context;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;

/**
 * Preview callbacks where deleting does nothing and long-press download is not handled.
 */
public final class PreviewListener implements OnExternalPreviewEventListener {

    @Override
    public final void onPreviewDelete(int position) {
    }

    @Override
    public final boolean onLongPressDownload(Context context, LocalMedia media) {
        return false;
    }
}
