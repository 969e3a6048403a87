package image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.io.InputStream;

import cover.AudioCover;
import cover.AudioCoverLoader;

/**
 * Small front over Glide: {@code ImageLoader.with(ctx).load(model).placeholder(id).error(id)
 * .into(view)}. Models are whatever Glide takes (URL strings, files, resource ids) plus
 * {@link AudioCover}, whose loader is registered with Glide on first use.
 */
public final class ImageLoader {

    /**
     * volatile, so the unlocked check sees a registration made on another thread.
     */
    private static volatile boolean coverLoaderRegistered;

    private final RequestManager requestManager;
    private RequestBuilder<android.graphics.drawable.Drawable> request;

    private ImageLoader(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public static ImageLoader with(Context context) {
        // Attempted on every call; only the first one does any work.
        registerCoverLoader(context);
        return new ImageLoader(Glide.with(context));
    }

    private static void registerCoverLoader(Context context) {
        if (coverLoaderRegistered) {
            return;
        }
        // Double-checked locking, so two first callers cannot prepend the factory twice.
        synchronized (ImageLoader.class) {
            if (!coverLoaderRegistered) {
                // prepend puts this factory ahead of others for AudioCover to InputStream, so it
                // is tried first.
                Glide.get(context).getRegistry().prepend(AudioCover.class, InputStream.class, new AudioCoverLoader.Factory());
                // Set only after registering, so a throw leaves the flag false and the next call
                // tries again.
                coverLoaderRegistered = true;
            }
        }
    }

    public ImageLoader load(Object model) {
        // Replaces the builder. Placeholder and error set before load are lost, so call load
        // first.
        this.request = requestManager.load(model);
        return this;
    }

    /** Same as {@link #load(Object)}; kept for the callers that name it so. */
    public ImageLoader loadModel(Object model) {
        return load(model);
    }

    public ImageLoader placeholder(int resId) {
        this.request = request().placeholder(resId);
        return this;
    }

    public ImageLoader error(int resId) {
        this.request = request().error(resId);
        return this;
    }

    public void into(ImageView view) {
        // Without a load, this shows the placeholder or error image for a null model.
        request().into(view);
    }

    private RequestBuilder<android.graphics.drawable.Drawable> request() {
        if (request == null) {
            // No model given: Glide shows the placeholder / error image for a null model.
            request = requestManager.load((Object) null);
        }
        return request;
    }
}
