/*
 * Bundles callbacks for six screens, and each method casts target to the one type it serves, so
 * the object passed in must match the callback it is registered for. The permission path loops
 * with LoadingDismissListener: a refusal shows a notice, closing it asks again, and the new result
 * comes back to accept until a stored counter passes two. Other methods save a reordered song
 * list, search a history tag, remove a song from the play queue, open a tapped playlist and reload
 * a home page from its first page.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.selratec.song.activity.activity.LoadingActivity;
import com.selratec.song.activity.activity.SearchActivity;
import com.selratec.song.activity.activity.SonglistDetailsActivity;
import com.selratec.song.activity.activity.SonglistManagerActivity;
import com.selratec.song.activity.fragment.HomePagerFragment;
import com.selratec.song.activity.fragment.YtSearchResultFragment;
import com.selratec.song.activity.view.BaseTopBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.bts.song.lyric.free.music.download.R;
import com.library.musicplay.PlayerService;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;
import com.library.musicplay.play.FloatStateManager;
import com.safedk.android.utils.Logger;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;

import app.mine.contract.SonglistManagerView;
import app.mine.presenter.SongListRefreshObserver;
import app.mine.presenter.SongListReloadObserver;
import app.mine.presenter.SonglistManagerPresenter;
import app.player.PlayerHost;
import app.playback.LoginUtils;
import app.playback.MainThreadScheduler;
import app.playback.PlaybackCallback;
import app.playback.RxSchedulers;
import app.ads4.AppConfig;
import app.util.Logger2;

public final class MultiCallback implements io.reactivex.rxjava3.functions.Consumer, TagFlowLayout.OnTagClickListener, BaseTopBar.OnRightClickListener, OnItemClickListener, OnItemChildClickListener {

	/** The target. */
	public final Object target;

	/**
	 * Instantiates a new multi callback.
	 *
	 * @param target the target
	 */
	public MultiCallback(Object target) {
		this.target = target;
	}




	/**
	 * Handles the permission result; after more than two refusals the app goes on anyway.
	 *
	 * @param o the permission result
	 */
	@Override
	public void accept(Object o) {
		LoadingActivity loadingActivity = (LoadingActivity) target;
		Boolean granted = (Boolean) o;
		// A grant goes straight to the main screen and leaves the refusal counter as it is.
		if (granted) {
			Logger2.d("req======a+"+granted);
			loadingActivity.navigateToMain();
		} else {
			Logger2.d("req===1===a+"+granted);
			// The refusal counter under "PREMISS_DIALOG" starts at 0 and is written back after
			// each refusal. The first refusal gives 1 and the second gives 2, and both show the
			// notice. The third gives 3, which is above 2, so the app goes on without the
			// permission.
			int i = LoginUtils.getInt(loadingActivity, "PREMISS_DIALOG",0);
			i++;
			LoginUtils.putValue(loadingActivity,"PREMISS_DIALOG",i);
			if(i>2) {
				loadingActivity.navigateToMain();
				return;
			}
			Logger2.d("req===2===a+"+granted);
			// The re-request hangs on dismiss rather than on the button, so closing the notice in
			// any way asks again.
			DialogInterface.OnDismissListener dismissListener=new LoadingDismissListener(loadingActivity);
			new AlertDialog.Builder(loadingActivity)
					.setTitle(R.string.app_name)
					.setMessage(com.bts.song.lyric.free.music.download.R.string.premiss_msg)
					.setPositiveButton(R.string.ok, PermissionDialogClickListener.instance)
					.setOnDismissListener(dismissListener).create().show();
		}
	}

	/**
	 * Saves the changed song list order, or leaves the screen when nothing changed.
	 */
	@Override
	public void onRightClick() {
		SonglistManagerActivity songlistManagerActivity = (SonglistManagerActivity) target;
		// With no order change the screen just closes. Modes 2 and 3 both save the adapter's
		// current order through a MultiEventListener of that mode and differ only in the observer
		// that handles the result. Any other mode with a changed order does nothing.
		if(songlistManagerActivity.orderChanged){
			if(songlistManagerActivity.mode==2){
				SonglistManagerPresenter presenter = songlistManagerActivity.presenter;
				List<SongListEntity> data = songlistManagerActivity.adapter.getData();
				MultiEventListener source = new MultiEventListener(presenter, data, 2);
				io.reactivex.rxjava3.core.Observable observable = new io.reactivex.rxjava3.internal.operators.observable.ObservableCreate<>(source);
				RxSchedulers.ioMain();
				observable.compose(MainThreadScheduler.INSTANCE).compose(((SonglistManagerView) presenter.view).bindLifecycle()).subscribe(new SongListRefreshObserver(presenter, presenter.view));
			}else if(songlistManagerActivity.mode==3){
				SonglistManagerPresenter presenter = songlistManagerActivity.presenter;
				List<SongListEntity> data = songlistManagerActivity.adapter.getData();
				MultiEventListener source = new MultiEventListener(presenter, data, 3);
				io.reactivex.rxjava3.core.Observable observable = new io.reactivex.rxjava3.internal.operators.observable.ObservableCreate<>(source);
				RxSchedulers.ioMain();
				observable.compose(MainThreadScheduler.INSTANCE).compose(((SonglistManagerView) presenter.view).bindLifecycle()).subscribe(new SongListReloadObserver(presenter, presenter.view));
			}
		}else{
			songlistManagerActivity.onBackPressed();
		}
	}

	/**
	 * A tap on a search history tag puts its keyword into the search box and searches it.
	 */
	@Override
	public boolean onTagClick(View view, int position, FlowLayout parent) {
		// The position indexes mHistroyList, so the tags must be laid out in that list's order;
		// returning true marks the tap as handled.
		SearchActivity activity = (SearchActivity) target;
		String keyword = activity.mHistroyList.get(position).getName();
		activity.binding.etVideo.setText(keyword);
		activity.doSearch(keyword);
		return true;
	}

	/**
	 * Reloads the first page.
	 */
	public void d() {
		HomePagerFragment homePagerFragment = (HomePagerFragment) target;
		// The request count is reset to 1 before loading, so paging starts over from the first
		// page.
		homePagerFragment.requestCount = 1;
		homePagerFragment.presenter.loadPage(homePagerFragment.userEntity.getId(), homePagerFragment.requestCount);
	}

	/**
	 * Removes the clicked song from the list and from the player.
	 */
	@Override
	public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
		PlayerHost host = (PlayerHost) target;
		// The entity is read before removeAt because later rows shift down by one afterwards. With
		// no float callback only the shown list changes and the player queue is left as it is.
		if (view.getId() == com.bts.song.lyric.free.music.download.R.id.ry_music_name) {
			MusicEntity entity = host.adapter.getItem(position);
			host.adapter.removeAt(position);
			FloatStateManager.FloatCallback floatCallback = host.callback;
			if(floatCallback != null) {
				PlayerService.removeFromQueue(((PlaybackCallback)floatCallback).service, entity);
			}
		}
	}

	/**
	 * On item click.
	 *
	 * @param adapter the adapter
	 * @param view the view
	 * @param position the position
	 */
	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		// Records a tracking event, then opens the playlist details with INTENT_KEY 2 and the
		// tapped playlist as a Parcelable extra.
		YtSearchResultFragment fragment = (YtSearchResultFragment) target;
		AppConfig.trackEvent("搜索结果", "点击歌单");
		startActivityChecked(fragment, new Intent(fragment.requireContext(), SonglistDetailsActivity.class).putExtra("INTENT_KEY", 2).putExtra("INTENT_KEY2", (Parcelable) fragment.songlistAdapter.getItem(position)));
	}

	/**
	 * Logs the call and starts the activity; a null intent is ignored.
	 *
	 * @param fragment the fragment
	 * @param intent the intent
	 */
	public static void startActivityChecked(Fragment fragment, Intent intent) {
		// The call is logged before the null check, so a null intent is logged too but starts
		// nothing.
		Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
		if (intent == null) {
			return;
		}
		fragment.startActivity(intent);
	}
}
