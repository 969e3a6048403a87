/*
 * A floating mini player bar that shows the current track's title, author and cover, a play/pause
 * button, a next button and a MusicSeekbar. It overrides BasePlayerView hooks: setPlayResoues
 * fills the views from a MusicEntity, setPlayStatus swaps the play icon, and updateProgress maps
 * playback position to the seekbar's end x. Clicks on play and next go to the inherited
 * clickListener, and a tap on the bar opens PlayActivity. setVisibility forces GONE while the
 * inherited playingMusic is null.
 */
package com.selratec.song.activity.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bts.song.lyric.free.music.download.R;
import com.selratec.song.activity.activity.PlayActivity;
import com.library.musicplay.BaseApp;
import com.library.musicplay.BasePlayerView;
import com.library.musicplay.greendao.MusicEntity;

import cover.AudioCover;
import image.ImageLoader;

/**
 * 音乐正在播放时的悬浮view
 */

public class PlayerView extends BasePlayerView {

    public ConstraintLayout playLayout;
    public ImageView coverImage;
    public TextView titleView;
    public TextView authorView;
    public ImageView playButton;
    public ImageView nextButton;
    public MusicSeekbar seekbar;
    public Context context2;

    public PlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        context2 = context;
        LayoutInflater.from(context).inflate(R.layout.view_player, this);
        playLayout = findViewById(R.id.play_layout);
        coverImage = findViewById(R.id.icon);
        titleView = findViewById(R.id.title);
        authorView = findViewById(2131363005);
        playButton = findViewById(R.id.play_button);
        nextButton = findViewById(R.id.next_button);
        seekbar = findViewById(2131361984);
        // The view registers itself as the listener for all four children, and onClick tells them
        // apart by id. The cover's id matches no branch there, so cover taps do nothing.
        playLayout.setOnClickListener(this);
        coverImage.setOnClickListener(this);
        playButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void setPlayResoues(MusicEntity musicEntity) {
        super.setPlayResoues(musicEntity);
        // A null entity changes nothing here, after the superclass has seen it.
        if (musicEntity == null) {
            return;
        }
        // When this app-wide check fails, the bar keeps its current contents and visibility.
        if (!BaseApp.getInstance().isMumaType()) {
            return;
        }
        // INVISIBLE rather than GONE keeps the seekbar's space, so the layout does not shift
        // between track types.
        if(musicEntity.getIs_mv() ==1){
            seekbar.setVisibility(INVISIBLE);
        }else{
            seekbar.setVisibility(VISIBLE);
        }
        // This goes through the override below, so it only takes effect if playingMusic is set.
        setVisibility(VISIBLE);
        titleView.setText(musicEntity.getTitle());
        authorView.setText(musicEntity.getAuthor());
        // The cover object is created once and stored on the entity, so later calls for the same
        // entity reuse it.
        if (musicEntity.getAudioCover() ==null){
            musicEntity.setAudioCover(new AudioCover(BaseApp.getInstance(), musicEntity.getUrl()));
        }
        // A picture URL takes priority; the audio cover is used only when the entity has no
        // picture string.
        if(TextUtils.isEmpty(musicEntity.getPic())){
            ImageLoader.with(context2).load(musicEntity.getAudioCover()).placeholder(2131230996).into(coverImage);
        }else {
            ImageLoader.with(context2).load(musicEntity.getPic()).placeholder(2131230996).into(coverImage);
        }
    }

    @Override
    public void setPlayStatus(boolean isPlaying) {
        if (isPlaying) {
            playButton.setImageResource(R.drawable.ic_noti_pause);
        } else {
            playButton.setImageResource(R.drawable.ic_noti_play);
        }
    }

    /**
     * Every visibility request, including VISIBLE from setPlayResoues, becomes GONE while no music
     * is playing.
     */
    @Override
    public void setVisibility(int visibility) {
        if (null != playingMusic)
            super.setVisibility(visibility);
        else
            super.setVisibility(GONE);
    }

    @Override
    public final void updateProgress(long current, long total) {
        // 按播放进度计算进度条终点
        if (total <= 0L) {
            // A zero or negative total would divide by zero, so the line is reset to its start.
            seekbar.progressX = seekbar.paddingLeft;
        } else {
            // Because current is a long, the product is computed in long before the division, so
            // large millisecond values do not lose precision. Example: paddingLeft 10, rightEdge
            // 310, current 30000, total 120000 gives 300*30000/120000 + 10 = 85.
            seekbar.progressX = (int) ((seekbar.rightEdge - seekbar.paddingLeft) * current / total + seekbar.paddingLeft);
        }
        seekbar.invalidate();
    }

    @Override
    public final void onClick(View v) {

        if (v.getId() == R.id.play_button) {
            // Button clicks are dropped when no listener is set.
            if (clickListener != null) {
                clickListener.OnPlayListener(v);
            }
        } else if (v.getId() == R.id.next_button) {
            if (clickListener != null) {
                clickListener.OnNextListener(v);
            }
        } else if (v.getId() == R.id.play_layout) {
            Intent intent = new Intent(context2, PlayActivity.class);
            context2.startActivity(intent);
        }

    }

}
