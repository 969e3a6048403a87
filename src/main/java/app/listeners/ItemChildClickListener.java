/*
 * Routes several unrelated callbacks through one class, casting target to a type chosen either by
 * kind or by the interface method that runs. For item child clicks, kind 0 opens the song action
 * sheet on a FireBaseSonglistDetailsActivity, kind 1 updates the checked count on a
 * MusicManagerActivity, and any other kind hands off to FriendsFragment. The top-bar right click
 * and the plain item click ignore kind and expect a SonglistDetailsActivity and a YoutubeFragment.
 * As an Observable source, kind 5 clears the caches and emits their new size, and any other kind
 * emits the week's play board.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import app.mine.presenter.PlaylistTask;
import com.bts.song.lyric.free.music.download.R;
import com.selratec.song.activity.activity.FireBaseSonglistDetailsActivity;
import com.selratec.song.activity.activity.LoginActivity;
import com.selratec.song.activity.activity.MusicManagerActivity;
import com.selratec.song.activity.activity.ShareActivity;
import com.selratec.song.activity.activity.SonglistDetailsActivity;
import com.selratec.song.activity.fragment.FriendsFragment;
import com.selratec.song.activity.fragment.YoutubeFragment;
import com.selratec.song.activity.popup.MusicDealPopup;
import com.selratec.song.activity.view.DetailTopBar;
import com.selratec.song.app.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.library.musicplay.greendao.MusicEntity;
import com.safedk.android.utils.Logger;

import java.util.List;

import app.mine.contract.MainView;
import app.mine.presenter.SearchPresenter;
import app.mine.presenter.SongListPresenter;
import app.network.MusicRepository;
import app.playback.LoginUtils;
import app.util.CacheUtils;

/**
 * Shared callback; {@code kind} selects the target type and the behaviour.
 */
public final class ItemChildClickListener implements OnItemChildClickListener, DetailTopBar.OnRightClickListener, OnItemClickListener, io.reactivex.rxjava3.core.ObservableOnSubscribe {

	/** The kind. */
	public final int kind;

	/** The target. */
	public final Object target;

	/**
	 * Instantiates a new item child click listener.
	 *
	 * @param target the target
	 * @param kind the kind
	 */
	public ItemChildClickListener(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	/**
	 * On item child click.
	 *
	 * @param adapter the adapter
	 * @param view the view
	 * @param position the position
	 */
	@Override
	public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

		// The kind picks the cast, so a target of the wrong type for its kind ends in a
		// ClassCastException here.
		switch (kind) {
			case 0:
				FireBaseSonglistDetailsActivity songlistDetailsActivity = (FireBaseSonglistDetailsActivity) target;
				switch (view.getId()){
					case R.id.ry_music_name:
						// Mode 0 passes 1 as the sheet's last argument and also installs the
						// delete action; any other mode passes 0 and installs no listener here.
						if(songlistDetailsActivity.mode == 0) {
							// The sheet is made on first use and kept on the activity, so later
							// clicks reuse it with the current data and position.
							if(songlistDetailsActivity.dealPopup==null) {
								songlistDetailsActivity.dealPopup = new MusicDealPopup(songlistDetailsActivity);
							}
							songlistDetailsActivity.dealPopup.showMusicPopup(songlistDetailsActivity.musicAdapter.getData(), position, 1);
							// The sheet's delete action takes the song out of this list; the list
							// reloads on the MusicStateEvent that the removal posts.
							songlistDetailsActivity.dealPopup.listener = () -> new io.reactivex.rxjava3.internal.operators.observable.ObservableCreate<Boolean>(
									new PlaylistTask(songlistDetailsActivity.presenter, songlistDetailsActivity.currentSonglist,
											songlistDetailsActivity.musicAdapter.getItem(position), 1))
									.compose(app.playback.MainThreadScheduler.INSTANCE)
									.subscribe(removed -> { }, error -> ((Throwable) error).printStackTrace());
						}else {
							if(songlistDetailsActivity.dealPopup==null) {
								songlistDetailsActivity.dealPopup = new MusicDealPopup(songlistDetailsActivity);
							}
							songlistDetailsActivity.dealPopup.showMusicPopup(songlistDetailsActivity.musicAdapter.getData(), position, 0);
						}
						break;
				}
				break;
			case 1:
				MusicManagerActivity musicManagerActivity = (MusicManagerActivity) target;
				switch (view.getId()){
					case R.id.checkbox:
						// Reads the item's checked flag as it stands now: true adds one to
						// checkedCount and false takes one away, then the select-all colour is
						// refreshed from the new count.
						if(musicManagerActivity.adapter.getItem(position).isChecked()){
							musicManagerActivity.checkedCount++;
						}else{
							musicManagerActivity.checkedCount--;
						}
						musicManagerActivity.updateSelectAllColor();
						break;
				}
				break;
			default:
				FriendsFragment.handleItemChildClick((FriendsFragment) target,view,position);
				break;
		}

	}

	/**
	 * On right click.
	 */
	@Override
	public void onRightClick() {
		SonglistDetailsActivity songlistDetailsActivity = (SonglistDetailsActivity) target;
		// Only page type 0 reacts; a logged-in user gets the share screen with INTENT_KEY 1 and
		// the song list, and anyone else gets the login screen.
		if(songlistDetailsActivity.pageType==0) {
			if(LoginUtils.getBoolean(songlistDetailsActivity,"USER_LOGIN")) {
				startActivityChecked(songlistDetailsActivity, new Intent(songlistDetailsActivity, ShareActivity.class).putExtra("INTENT_KEY",1).putExtra("INTENT_KEY2",songlistDetailsActivity.songList));
			}else {
				startActivityChecked(songlistDetailsActivity, new Intent(songlistDetailsActivity, LoginActivity.class).putExtra("INTENT_KEY",1));
			}
		}
	}

	/**
	 * Logs the call and starts the activity; a null intent is ignored.
	 *
	 * @param context the context
	 * @param intent the intent
	 */
	public static void startActivityChecked(Context context, Intent intent) {
		// The log line is written before the null check, so it appears even when nothing is
		// started.
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
		if (intent == null) {
			return;
		}
		context.startActivity(intent);
	}


	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		// Plays the fragment's whole adapter list, starting at the tapped position.
		YoutubeFragment fragment = (YoutubeFragment) target;
		((BaseActivity)fragment.requireActivity()).playList(fragment.adapter.getData(),position);
	}


	/**
	 * Emits the cache size after clearing it (kind 5) or the week's play board.
	 *
	 * @param emitter the emitter
	 * @throws Exception the exception
	 */
	@Override
	public void subscribe(io.reactivex.rxjava3.core.ObservableEmitter emitter) throws Exception {
		switch (kind) {
			case 5: {
				SearchPresenter searchPresenter = (SearchPresenter) target;
				Context context = ((MainView) searchPresenter.view).getViewContext();
				// The internal cache is always deleted; the external one only when storage reports
				// MEDIA_MOUNTED.
				CacheUtils.deleteDir(context.getCacheDir());
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					CacheUtils.deleteDir(context.getExternalCacheDir());
				}
				// The size is measured after the deletes, so the emitted string is what remains,
				// then the stream completes after this one value.
				String totalCacheSize = CacheUtils.getTotalCacheSize(((MainView) searchPresenter.view).getViewContext());
				io.reactivex.rxjava3.core.ObservableEmitter createEmitter = emitter;
				createEmitter.onNext(totalCacheSize);
				createEmitter.onComplete();
				break;
			}
			default: {
				// Loads the board on whatever thread subscribes, emits the list as a single item
				// and completes.
				List<MusicEntity> dlist = ((MusicRepository) ((SongListPresenter) target).repository).getWeekPlayBoard();
				io.reactivex.rxjava3.core.ObservableEmitter createEmitter = emitter;
				createEmitter.onNext(dlist);
				createEmitter.onComplete();
				break;
			}
		}
	}
}
