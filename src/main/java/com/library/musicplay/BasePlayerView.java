/*
 * Abstract player bar whose visibility follows the loaded track. With no track it is always GONE;
 * with a track it is INVISIBLE outside muma mode and VISIBLE in it. PlayerClickListener's default
 * actions reach the music service of the activity holding the bar.
 */
package com.library.musicplay;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.library.musicplay.greendao.MusicEntity;

public abstract class BasePlayerView extends FrameLayout implements View.OnClickListener {

    public PlayerClickListener clickListener;
    public Context context;
    public MusicEntity playingMusic;

    public BasePlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasePlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Does nothing by default; subclasses route clicks themselves.
     */
    @Override
    public void onClick(View view) {

    }

    public void setClickListener(PlayerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public abstract void setPlayStatus(boolean isPlaying);

    public abstract void updateProgress(long playedTime, long allTime);

    /**
     * Stores the track before calling setVisibility, because the override below reads
     * playingMusic. Example: a track outside muma mode gives INVISIBLE, and null gives GONE.
     */
    public void setPlayResoues(MusicEntity currentMusic) {
        playingMusic = currentMusic;
        if (currentMusic == null) {
            setVisibility(GONE);
        } else {
            if (!BaseApp.getInstance().isMumaType()){
                setVisibility(INVISIBLE);
            }else {
                setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // While no track is stored, any requested visibility is turned into GONE.
        if (playingMusic != null)
            super.setVisibility(visibility);
        else {
            super.setVisibility(GONE);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Buttons of the player bar. By default they act on the music service of the activity that
     * holds the bar: play toggles playback, next skips to the next track. Nothing happens while
     * the service is not bound.
     */
    public interface PlayerClickListener {
        default void OnPlayListener(View v) {
            IMyAidlInterface service = boundService(v);
            if (service != null) {
                try {
                    service.togglePlay();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        default void OnNextListener(View v) {
            IMyAidlInterface service = boundService(v);
            if (service != null) {
                try {
                    service.playNext();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Unwraps ContextWrapper layers, such as a theme wrapper around the activity, until an
         * AbsBaseActivity is found. It returns null when none is found, and musicService itself
         * may still be null before the service connects.
         */
        static IMyAidlInterface boundService(View v) {
            Context c = v.getContext();
            while (c instanceof ContextWrapper && !(c instanceof AbsBaseActivity)) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            return c instanceof AbsBaseActivity ? ((AbsBaseActivity<?, ?>) c).musicService : null;
        }
    }
}
