package engine;

import android.content.Context;
import android.widget.ImageView;

import com.bts.song.lyric.free.music.download.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * PictureSelector image engine that loads every picture with Glide. Use the single instance in
 * InstanceHolder.INSTANCE.
 */
public final class GlideEngine implements ImageEngine {

    /**
     * INSTANCE is created on first use of this holder. JVM class initialization makes that
     * creation happen once, even across threads.
     */
    public static final class InstanceHolder {
        public static final GlideEngine INSTANCE = new GlideEngine();
    }

    /**
     * Private, so the holder's instance is the only one.
     */
    private GlideEngine() {
    }

    public static GlideEngine createGlideEngine() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        // Decodes at the given size instead of the view's measured size.
        Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        // 8 dp in pixels, truncated. For example, density 2.75 gives 22 px.
        int radius = (int) (8 * context.getResources().getDisplayMetrics().density);
        // sizeMultiplier 0.5 halves the 180×180 override, so a 90×90 bitmap is decoded. CenterCrop
        // runs before RoundedCorners, so the corners are cut on the cropped square.
        Glide.with(context).asBitmap().load(url).override(180, 180).sizeMultiplier(0.5f)
                .transform(new CenterCrop(), new RoundedCorners(radius))
                .placeholder(R.drawable.default_recommend_cover).into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).override(200, 200).centerCrop()
                .placeholder(R.drawable.default_recommend_cover).into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        // Pauses only the requests of this context's RequestManager; resumeRequests undoes it.
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }
}
