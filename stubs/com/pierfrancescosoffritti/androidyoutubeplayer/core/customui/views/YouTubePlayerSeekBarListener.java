// Stand-in: replaces YouTubePlayerSeekBarListener of android-youtube-player's custom-ui module, which no
// registry here serves (the core module is served and used). Told the time the user picked on the bar.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.customui.views;

public interface YouTubePlayerSeekBarListener {
    void seekTo(float time);
}
