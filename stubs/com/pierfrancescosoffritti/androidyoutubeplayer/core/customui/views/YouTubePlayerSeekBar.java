// Stand-in: replaces YouTubePlayerSeekBar of android-youtube-player's custom-ui module, which no
// registry here serves (the core module is served and used). A seek bar between the elapsed time and
// the video's length: it follows the player it listens to, and reports the time the user drags to.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.customui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;

import java.util.Locale;

public class YouTubePlayerSeekBar extends LinearLayout implements SeekBar.OnSeekBarChangeListener, YouTubePlayerListener {
    private final TextView currentTime;
    private final TextView duration;
    private final SeekBar seekBar;
    private boolean seeking;
    private YouTubePlayerSeekBarListener listener;

    public YouTubePlayerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        currentTime = new TextView(context);
        duration = new TextView(context);
        seekBar = new SeekBar(context);
        currentTime.setText(format(0));
        duration.setText(format(0));
        addView(currentTime);
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(duration);
        seekBar.setOnSeekBarChangeListener(this);
    }

    public void setYoutubePlayerSeekBarListener(YouTubePlayerSeekBarListener listener) {
        this.listener = listener;
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    private static String format(float seconds) {
        int s = (int) seconds;
        return String.format(Locale.US, "%d:%02d", s / 60, s % 60);
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        currentTime.setText(format(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        seeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        seeking = false;
        if (listener != null) {
            listener.seekTo(bar.getProgress());
        }
    }

    @Override
    public void onCurrentSecond(YouTubePlayer player, float second) {
        if (!seeking) {
            seekBar.setProgress((int) second);
        }
    }

    @Override
    public void onVideoDuration(YouTubePlayer player, float length) {
        seekBar.setMax((int) length);
        duration.setText(format(length));
    }

    @Override
    public void onVideoLoadedFraction(YouTubePlayer player, float fraction) {
        seekBar.setSecondaryProgress((int) (fraction * seekBar.getMax()));
    }

    @Override
    public void onStateChange(YouTubePlayer player, PlayerConstants.PlayerState state) {
        if (state == PlayerConstants.PlayerState.ENDED) {
            seekBar.setProgress(0);
        }
    }

    @Override
    public void onReady(YouTubePlayer player) {
    }

    @Override
    public void onPlaybackQualityChange(YouTubePlayer player, PlayerConstants.PlaybackQuality quality) {
    }

    @Override
    public void onPlaybackRateChange(YouTubePlayer player, PlayerConstants.PlaybackRate rate) {
    }

    @Override
    public void onError(YouTubePlayer player, PlayerConstants.PlayerError error) {
    }

    @Override
    public void onVideoId(YouTubePlayer player, String videoId) {
    }

    @Override
    public void onApiChange(YouTubePlayer player) {
    }
}
