/*
 * Custom control layer for a YouTube player view. The constructor inflates a layout and looks up
 * its buttons, seek bar and progress bar. It then registers the seek bar, a fade controller and an
 * inner state listener on the player, and wires the click handlers. The state listener keeps
 * isPlaying in step with the player and shows or hides the spinner and buttons for each state,
 * guided by the showIcon, showPreviousButton and showNextButton flags. Outside code sets those
 * flags through showPrevious, showNext and showBottomBar, so later state changes respect them.
 */
package app.player.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.customui.views.YouTubePlayerSeekBar;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import androidx.core.content.ContextCompat;

import e3.IndexedCallback;
import d0.IndexedClickListener;

import f6.PlayerUiController;

import h6.GestureHelper;

import i6.FadeController;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

import app.callback.VideoClickListener;

import app.util.Logger2;

public final class YouTubeOverlayView implements PlayerUiController {
    public View contentView;
    public View rootView;
    public View bottomBar;
    public ProgressBar progressBar;
    public ImageView backButton;
    public ImageView playPauseButton;
    public ImageView menuButton;
    public ImageView fullscreenButton;
    public ImageView previousButton;
    public ImageView nextButton;
    public YouTubePlayerSeekBar seekBar;
    /**
     * Written only by the state listener; TogglePlaybackClickListener reads it to choose between
     * pause and play.
     */
    public boolean isPlaying = false;
    /**
     * Optional hook that runs after a tap on rootView flips the bottom-bar fade; it may stay null.
     */
    public View.OnClickListener fullscreenClickListener;
    public YouTubePlayer youTubePlayer;
    /**
     * When false, state changes never change the play/pause button's visibility.
     */
    public boolean showIcon = true;
    /**
     * Remembered so that PLAYING, PAUSED and VIDEO_CUED can show the previous button again after
     * BUFFERING hid it.
     */
    public boolean showPreviousButton = false;
    public boolean showNextButton = false;
    public View touchWrapper;

    public YouTubeOverlayView(YouTubePlayerView youTubePlayerView, YouTubePlayer youTubePlayer) {
        this.youTubePlayer = youTubePlayer;

        // Inflated with no parent, so contentView starts outside any view hierarchy.
        View contentView2 = View.inflate(youTubePlayerView.getContext(), 2131558470, null);
        contentView = contentView2;
        rootView = contentView2.findViewById(2131362707);
        bottomBar = contentView.findViewById(2131362083);
        LinearLayout top = (LinearLayout) contentView.findViewById(2131362206);
        TextView titleView = (TextView) contentView.findViewById(2131363038);
        TextView tvact = (TextView) contentView.findViewById(2131362380);
        progressBar = (ProgressBar) contentView.findViewById(2131362726);
        backButton = (ImageView) contentView.findViewById(2131362625);
        playPauseButton = (ImageView) contentView.findViewById(2131362720);
        menuButton = (ImageView) contentView.findViewById(2131363098);
        fullscreenButton = (ImageView) contentView.findViewById(2131362236);
        previousButton = (ImageView) contentView.findViewById(2131362090);
        nextButton = (ImageView) contentView.findViewById(2131362091);
        seekBar = (YouTubePlayerSeekBar) contentView.findViewById(2131363099);
        // The tap area also takes the host's drag touch listener.
        touchWrapper = rootView;

        // The fade controller drives only the bottom bar.
        fadeController = new FadeController(bottomBar);
        gestureHelper = new GestureHelper(youTubePlayerView.getContext());

        playClickListener = new YouTubeClickListener(youTubePlayer);
        gestureListener = new GestureListener(this);

        this.youTubePlayer.addListener(seekBar);
        this.youTubePlayer.addListener(fadeController);
        // The listener field is already set here, because field initialisers run before the
        // constructor body.
        this.youTubePlayer.addListener(listener);

        seekBar.setYoutubePlayerSeekBarListener(new IndexedCallback(this, 9));

        // Mode 1 selects the overlay branch: a tap on the video area toggles the bottom bar and
        // forwards the tap to fullscreenClickListener.
        rootView.setOnClickListener(new FullscreenToggleClickListener(this, 1));


        playPauseButton.setOnClickListener(new TogglePlaybackClickListener(this));
        // Mode 1 makes the fullscreen button hand the click to playClickListener, which toggles
        // fullscreen.
        fullscreenButton.setOnClickListener(new PlayerClickListener(this, 1));
        backButton.setOnClickListener(new IndexedClickListener(this, 3));
    }

    public FadeController fadeController;
    public GestureHelper gestureHelper;
    public View.OnClickListener playClickListener;
    public GestureListener gestureListener;

    /**
     * Anonymous listener bound to this overlay; it reads and writes the overlay's fields directly.
     */
    public AbstractYouTubePlayerListener listener = new AbstractYouTubePlayerListener() {
        @Override
        public void onVideoId(@NonNull YouTubePlayer youTubePlayer, @NonNull String videoId) {
            // Each new video id replaces the menu button's click handler, so the menu acts on the
            // latest video.
            menuButton.setOnClickListener(new VideoClickListener(YouTubeOverlayView.this, videoId, 1));
        }

        @Override
        public void onStateChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerState state) {
            // ENDED, PAUSED and UNSTARTED clear isPlaying, PLAYING and BUFFERING set it, and
            // VIDEO_CUED or any other state leaves it as it was.
            if (state == PlayerConstants.PlayerState.ENDED) {
                isPlaying = false;
            } else if (state == PlayerConstants.PlayerState.PAUSED) {
                isPlaying = false;
            } else if (state == PlayerConstants.PlayerState.UNSTARTED) {
                isPlaying = false;
            } else if (state == PlayerConstants.PlayerState.PLAYING) {
                isPlaying = true;
            } else if (state == PlayerConstants.PlayerState.BUFFERING) {
                isPlaying = true;
            }
            Logger2.d("=====isplaying==" + isPlaying);
            // These states hide the spinner and bring back the buttons the flags allow; they never
            // hide previous or next themselves.
            if (state == PlayerConstants.PlayerState.PLAYING || state == PlayerConstants.PlayerState.PAUSED || state == PlayerConstants.PlayerState.VIDEO_CUED) {
                rootView.setBackgroundColor(ContextCompat.getColor(rootView.getContext(), android.R.color.transparent));
                progressBar.setVisibility(View.GONE);
                if (showIcon) {
                    playPauseButton.setVisibility(View.VISIBLE);
                }
                if (showPreviousButton) previousButton.setVisibility(View.VISIBLE);
                if (showNextButton) nextButton.setVisibility(View.VISIBLE);
            } else if (state == PlayerConstants.PlayerState.BUFFERING) {
                progressBar.setVisibility(View.VISIBLE);
                rootView.setBackgroundColor(ContextCompat.getColor(rootView.getContext(), android.R.color.transparent));
                if (showIcon) {
                    playPauseButton.setVisibility(View.INVISIBLE);
                }
                previousButton.setVisibility(View.GONE);
                nextButton.setVisibility(View.GONE);
            }
            // UNSTARTED matches neither branch above; it hides the spinner and shows play/pause
            // when allowed, leaving the side buttons as they are.
            if (state == PlayerConstants.PlayerState.UNSTARTED) {
                progressBar.setVisibility(View.GONE);
                if (showIcon) {
                    playPauseButton.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Stores the flag and applies it at once, returning this for chaining; showNext works the same
     * way.
     */
    @NonNull
    public final PlayerUiController showPrevious(boolean show) {
        showPreviousButton = show;
        previousButton.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @NonNull
    public final PlayerUiController showNext(boolean show) {
        showNextButton = show;
        nextButton.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @NonNull
    public final PlayerUiController showBottomBar(boolean show) {
        // The fade controller is disabled exactly while the bar is hidden; hiding uses INVISIBLE,
        // so the bar keeps its space in the layout.
        fadeController.isDisabled = !show;
        bottomBar.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /**
     * Calls showBottomBar with the same argument; like the three methods below, it drops the
     * returned controller.
     */
    public final void setExpanded(boolean expanded) {
        showBottomBar(expanded);
    }

    public final void setControlsVisible(boolean visible) {
        showBottomBar(visible);
    }

    public final void setPreviousButtonEnabled(boolean enabled) {
        showPrevious(enabled);
    }

    public final void setNextButtonEnabled(boolean enabled) {
        showNext(enabled);
    }
}
