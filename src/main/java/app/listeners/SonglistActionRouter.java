/*
 * Routes clicks and seek-bar moves for several screens through one class holding a target and a
 * type code, and each callback casts the target to the class it expects. Only onItemClick reads
 * the type: 1 plays from a track list, 2 searches a tapped suggestion, and any other value plays a
 * search result. onRightClick opens sharing or login for a songlist, and onProgressChanged seeks
 * the player.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.bts.song.lyric.free.music.download.R;
import com.selratec.song.activity.activity.FireBaseSonglistDetailsActivity;
import com.selratec.song.activity.activity.LoginActivity;
import com.selratec.song.activity.activity.MusicsActivity;
import com.selratec.song.activity.activity.SearchActivity;
import com.selratec.song.activity.activity.ShareActivity;
import com.selratec.song.activity.fragment.YtSearchResultFragment;
import com.selratec.song.activity.view.DetailTopBar;
import com.selratec.song.app.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.library.musicplay.BaseSeekBar1;
import com.library.musicplay.PlayerService;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.play.FloatStateManager;
import com.safedk.android.utils.Logger;

import java.util.Objects;
import java.util.concurrent.Callable;

import app.ads4.AppConfig;
import app.playback.LoginUtils;
import app.playback.PlaybackCallback;
import app.player.PlayerHost;

public final class SonglistActionRouter implements DetailTopBar.OnRightClickListener, OnItemClickListener, BaseSeekBar1.ProgressListener {
    /**
     * Chooses the onItemClick branch; the other callbacks ignore it.
     */
    public final int type;
    /**
     * Must be the class the registered callback casts to, or a ClassCastException is thrown.
     */
    public final Object target;

    public SonglistActionRouter(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    /**
     * Logs a fixed line, then starts the activity; a null intent is logged but skipped.
     */
    public static void startActivityWithLog(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Override // com.selratec.song.activity.view.DetailTopBar.OnRightClickListener
    public final void onRightClick() {
        FireBaseSonglistDetailsActivity activity = (FireBaseSonglistDetailsActivity) this.target;
        // Outside mode 0 the button does nothing.
        if (activity.mode == 0) {
            // 已登录进入分享页，否则先去登录
            if (LoginUtils.getBoolean(activity, "USER_LOGIN")) {
                // Both intents carry INTENT_KEY 1; only the share intent adds the current songlist
                // as INTENT_KEY2.
                startActivityWithLog(activity, new Intent(activity, ShareActivity.class).putExtra("INTENT_KEY", 1).putExtra("INTENT_KEY2", activity.currentSonglist));
            } else {
                startActivityWithLog(activity, new Intent(activity, LoginActivity.class).putExtra("INTENT_KEY", 1));
            }
        }
    }



    @Override // com.chad.library.adapter.base.listener.OnItemClickListener
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        switch (this.type) {
            case 1:
                MusicsActivity musicsActivity = (MusicsActivity) this.target;
                // Plays the whole adapter list, starting at the tapped position.
                musicsActivity.playList(musicsActivity.adapter.getData(), position);
                return;
            case 2:
                SearchActivity searchActivity = (SearchActivity) this.target;
                // The suggestion is written into the search box first and then read back, so the
                // box shows the term being searched.
                searchActivity.binding.etVideo.setText((CharSequence) searchActivity.suggestAdapter.getItem(position));
                String keyword = searchActivity.binding.etVideo.getText().toString();
                // An empty suggestion shows the empty-search toast instead of searching.
                if (TextUtils.isEmpty(keyword)) {
                    searchActivity.showToast(searchActivity.getString(R.string.search_null));
                    return;
                } else {
                    searchActivity.doSearch(keyword);
                    return;
                }
            default:
                YtSearchResultFragment ytSearchResultFragment = (YtSearchResultFragment) this.target;
                Objects.requireNonNull(ytSearchResultFragment);
                // An event is logged before the tapped result goes through the activity's
                // permission check and playback.
                AppConfig.trackEvent("搜索结果", "点击歌曲");
                ((BaseActivity) ytSearchResultFragment.requireActivity()).checkPermissionAndPlay((MusicEntity) ytSearchResultFragment.musicAdapter.getItem(position));
                return;
        }
    }

    @Override // com.library.musicplay.BaseSeekBar1.ProgressListener
    public final void onProgressChanged(int progress, boolean fromUser, boolean tracking) {
        PlayerHost playerHost = (PlayerHost) this.target;
        Objects.requireNonNull(playerHost);
        if (fromUser && !tracking) {
            FloatStateManager.FloatCallback floatCallback = playerHost.callback;
            // Seeking needs a user move with tracking false and a callback that is set; lastState
            // records the target position before the seek.
            if (floatCallback != null) {
                playerHost.lastState = progress;
                // Progress widens from int to float to long, so 30500 becomes 30500L, and the
                // service comes from the callback cast to PlaybackCallback.
                PlayerService.seekToPosition(((PlaybackCallback) floatCallback).service, (long) (float) progress);
            }
        }
    }
}
