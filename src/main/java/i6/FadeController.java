package i6;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

/**
 * Fades a control view in and out with the player: while a video plays the view fades out after
 * FADE_OUT_DELAY ms; when playback pauses, ends or stops the view comes back and stays. A tap can
 * fade it by hand (fadeTo). While disabled, nothing is faded.
 */
public final class FadeController extends AbstractYouTubePlayerListener {
    public static final long ANIMATION_DURATION = 300L;
    public static final long FADE_OUT_DELAY = 3000L;

    public final View targetView;
    public boolean isDisabled = false;
    public boolean isVisible = true;
    public boolean isPlaying = false;
    /**
     * Stays false until the player reports playing, paused or cued. Buffering and unstarted turn
     * it off again.
     */
    public boolean canFade = false;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so removeCallbacks cancels exactly the fade that was posted.
     */
    private final Runnable fadeOut = () -> fadeTo(0.0f);

    public FadeController(View targetView) {
        this.targetView = targetView;
    }

    public void toggleVisibility() {
        fadeTo(isVisible ? 0.0f : 1.0f);
    }

    public void fadeTo(float finalAlpha) {
        // Before the player is ready, or while disabled, nothing changes, not even isVisible.
        if (!canFade || isDisabled) {
            return;
        }
        isVisible = finalAlpha != 0.0f;
        // Showing while playing schedules the auto-hide. Any other call cancels a pending one.
        if (finalAlpha == 1.0f && isPlaying) {
            handler.postDelayed(fadeOut, FADE_OUT_DELAY);
        } else {
            handler.removeCallbacks(fadeOut);
        }
        targetView.animate()
                .alpha(finalAlpha)
                .setDuration(ANIMATION_DURATION)
                .withStartAction(() -> {
                    // VISIBLE is set at the start so the fade-in is seen; GONE is set only at the
                    // end so the fade-out is seen.
                    if (finalAlpha == 1.0f) {
                        targetView.setVisibility(View.VISIBLE);
                    }
                })
                .withEndAction(() -> {
                    if (finalAlpha == 0.0f) {
                        targetView.setVisibility(View.GONE);
                    }
                })
                .start();
    }

    @Override
    public void onStateChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerState state) {
        // Only PLAYING, PAUSED and ENDED change isPlaying. Other states keep the last value.
        switch (state) {
            case PLAYING:
                isPlaying = true;
                break;
            case PAUSED:
            case ENDED:
                isPlaying = false;
                break;
            default:
                break;
        }
        switch (state) {
            case PLAYING:
            case PAUSED:
            case VIDEO_CUED:
                canFade = true;
                // Playing starts the auto-hide timer. Paused and cued cancel it, so the view
                // stays.
                if (state == PlayerConstants.PlayerState.PLAYING) {
                    handler.postDelayed(fadeOut, FADE_OUT_DELAY);
                } else {
                    handler.removeCallbacks(fadeOut);
                }
                break;
            case BUFFERING:
            case UNSTARTED:
                // Order matters: the view is shown while canFade still holds. Reversed, this
                // fadeTo would be skipped.
                fadeTo(1.0f);
                canFade = false;
                break;
            case ENDED:
                // canFade is kept. isPlaying is already false, so no auto-hide is scheduled.
                fadeTo(1.0f);
                break;
            default:
                break;
        }
    }
}
