package s5;

import android.media.AudioManager;

import com.library.musicplay.PlayerService;

/**
 * Audio focus handling of the playback service: a permanent loss pauses and gives focus up, a
 * transient loss pauses and resumes when focus comes back.
 */
public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final PlayerService<?> service;
    /** Set when a transient loss paused playback, so regaining focus resumes it. */
    public boolean resumeOnGain;

    public AudioFocusListener(PlayerService<?> service) {
        this.service = service;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
                // Cleared so that a later focus gain does not restart playback after a permanent
                // loss.
                resumeOnGain = false;
                if (service.isPlaying()) {
                    service.pausePlayback();
                }
                // Focus is given up only on a permanent loss; the transient cases keep their
                // request.
                service.audioManager.abandonAudioFocus(this);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            // Ducking is not used: a can-duck loss pauses just like a transient one.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Set only when something was playing, so a track that was already paused stays
                // paused when focus returns.
                if (service.isPlaying()) {
                    resumeOnGain = true;
                    service.pausePlayback();
                }
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                if (resumeOnGain) {
                    resumeOnGain = false;
                    service.startPlayback();
                }
                break;
            default:
                break;
        }
    }
}
