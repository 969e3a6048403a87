package d0;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.selratec.song.activity.activity.PreviewListener;
import com.selratec.song.activity.activity.ShareActivity;

import java.util.ArrayList;

import app.player.ui.YouTubeOverlayView;
import engine.GlideEngine;

/**
 * Click relay whose action is chosen by the kind given with its target.
 * Kind 3: the back button of a YouTubeOverlayView; it is passed to the overlay's play listener
 * (the fullscreen toggle), as the fullscreen button is, so back leaves fullscreen.
 * Kind 6: an item of ShareActivity's picture grid; a picked picture opens the preview of all
 * picked pictures (the empty add slot is left to the add button).
 */
public final class IndexedClickListener implements View.OnClickListener, OnItemClickListener {

    /**
     * The type depends on kind: a YouTubeOverlayView for 3, a ShareActivity for 6. A mismatch
     * throws ClassCastException at the cast.
     */
    public final Object target;

    public final int kind;

    public IndexedClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Any other kind ignores clicks.
        if (kind == 3) {
            YouTubeOverlayView overlay = (YouTubeOverlayView) target;
            // With no play listener set, back does nothing.
            if (overlay.playClickListener != null) {
                overlay.playClickListener.onClick(overlay.backButton);
            }
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        if (kind == 6) {
            ShareActivity activity = (ShareActivity) target;
            ArrayList<LocalMedia> picked = new ArrayList<>();
            // This is an index into picked, not into selectedMedia. It stays -1 when the clicked
            // slot is not a picked picture.
            int previewIndex = -1;
            for (int i = 0; i < activity.selectedMedia.size(); i++) {
                LocalMedia media = activity.selectedMedia.get(i);
                // Slots with an empty path are skipped, so preview indexes count only real
                // pictures. For example, [A, "", B] clicked at position 2 gives previewIndex 1.
                if (TextUtils.isEmpty(media.getPath())) {
                    continue;
                }
                if (i == position) {
                    previewIndex = picked.size();
                }
                picked.add(media);
            }
            // The add slot, or a position outside the list, opens no preview.
            if (previewIndex < 0) {
                return;
            }
            PictureSelector.create(activity).openPreview()
                    .setImageEngine(GlideEngine.InstanceHolder.INSTANCE)
                    .setExternalPreviewEventListener(new PreviewListener())
                    .startActivityPreview(previewIndex, false, picked);
        }
    }
}
