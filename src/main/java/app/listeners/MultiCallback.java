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
import com.selratec.song.activity.activity.SonglistDetailsActivity;
import com.selratec.song.activity.activity.SonglistManagerActivity;
import com.selratec.song.activity.fragment.HomePagerFragment;
import com.selratec.song.activity.fragment.YtSearchResultFragment;
import com.selratec.song.activity.view.BaseTopBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker;
import com.ironsource.sdk.mediation.R;
import com.library.musicplay.PlayerService;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;
import com.library.musicplay.play.FloatStateManager;
import com.safedk.android.utils.Logger;
import com.unity3d.services.core.webview.bridge.WebViewBridgeInterface;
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

/**
 * Each interface method casts the target to a different type. An instance serves one role, and
 * calling any other method throws ClassCastException.
 */
public final class MultiCallback implements a9.c_2, TagFlowLayout.b_2, BaseTopBar.OnRightClickListener, y6.f_2, OnItemClickListener, OnItemChildClickListener, BreadcrumbSource, Continuation, i2.h_2.b_2 {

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

	@Override
	public void onPostMessage(WebView view, i2.d_2 message, Uri hierarchicalUri, boolean isSync, i2.a_2 replyProxy) throws JSONException {
		((WebViewBridgeInterface) target).onHandleCallback(view,message,hierarchicalUri,isSync,replyProxy);
	}

	@Override
	public void registerBreadcrumbHandler(BreadcrumbHandler handler) {
		// The target must be an AnalyticsDeferredProxy.
		AnalyticsDeferredProxy.c((AnalyticsDeferredProxy) target, handler);
	}

	@Override
	public Object then(Task task) {
		// The target must be a Callable.
		return CrashlyticsWorker.g((Callable) target, task);
	}

	/**
	 * Handles the permission result; after more than two refusals the app goes on anyway.
	 *
	 * @param o the permission result
	 */
	@Override
	public void accept(Object o) {
		LoadingActivity loadingActivity = (LoadingActivity) target;
		// A null result would throw here when unboxed.
		Boolean granted = (Boolean) o;
		if (granted) {
			Logger2.d("req======a+"+granted);
			loadingActivity.navigateToMain();
		} else {
			Logger2.d("req===1===a+"+granted);
			// Refusals are counted under "PREMISS_DIALOG". The first and second refusals show the
			// notice; the third and later go straight to main.
			int i = LoginUtils.getInt(loadingActivity, "PREMISS_DIALOG",0);
			i++;
			LoginUtils.putValue(loadingActivity,"PREMISS_DIALOG",i);
			if(i>2) {
				loadingActivity.navigateToMain();
				return;
			}
			Logger2.d("req===2===a+"+granted);
			// Closing the notice requests permissions again, so the loop repeats until permission
			// is granted or the count passes 2.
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
		// Nothing changed means leave the screen. A changed order in a mode other than 2 or 3 does
		// nothing.
		if(songlistManagerActivity.orderChanged){
			if(songlistManagerActivity.mode==2){
				SonglistManagerPresenter presenter = songlistManagerActivity.presenter;
				List<SongListEntity> data = songlistManagerActivity.adapter.getData();
				// Mode 2 saves the adapter's current list and refreshes on the main thread.
				SonglistUpdateSource source = new SonglistUpdateSource(presenter, data, 2);
				x8.g_2 observable = new io.reactivex.rxjava3.internal.operators.observable.d_2<>(source);
				RxSchedulers.ioMain();
				observable.b(MainThreadScheduler.INSTANCE).b(((SonglistManagerView) presenter.view).bindLifecycle()).a(new SongListRefreshObserver(presenter, presenter.view));
			}else if(songlistManagerActivity.mode==3){
				SonglistManagerPresenter presenter = songlistManagerActivity.presenter;
				List<SongListEntity> data = songlistManagerActivity.adapter.getData();
				// Mode 3 saves the same list and reloads instead of refreshing.
				o1.a_2 source = new o1.a_2(presenter, data);
				x8.g_2 observable = new io.reactivex.rxjava3.internal.operators.observable.d_2<>(source);
				RxSchedulers.ioMain();
				observable.b(MainThreadScheduler.INSTANCE).b(((SonglistManagerView) presenter.view).bindLifecycle()).a(new SongListReloadObserver(presenter, presenter.view));
			}
		}else{
			songlistManagerActivity.onBackPressed();
		}
	}

	/**
	 * Reloads the first page.
	 */
	@Override
	public void d() {
		HomePagerFragment homePagerFragment = (HomePagerFragment) target;
		// The page counter is reset to 1 before loading, so later page loads count on from the
		// first page.
		homePagerFragment.requestCount = 1;
		homePagerFragment.presenter.loadPage(homePagerFragment.userEntity.getId(), homePagerFragment.requestCount);
	}

	/**
	 * Removes the clicked song from the list and from the player.
	 */
	@Override
	public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
		PlayerHost host = (PlayerHost) target;
		if (view.getId() == com.bts.song.lyric.free.music.download.R.id.ry_music_name) {
			// The item is read before removeAt so it can still be removed from the player.
			MusicEntity entity = host.adapter.getItem(position);
			host.adapter.removeAt(position);
			FloatStateManager.FloatCallback floatCallback = host.callback;
			// Without a callback only the list changes; the player is not touched.
			if(floatCallback != null) {
				PlayerService.removeMusic(((PlaybackCallback)floatCallback).service, entity);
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
		YtSearchResultFragment fragment = (YtSearchResultFragment) target;
		AppConfig.trackEvent("搜索结果", "点击歌单");
		// Opens the details screen with INTENT_KEY 2 and the clicked song list. The item must be
		// Parcelable.
		startActivityChecked(fragment, new Intent(fragment.requireContext(), SonglistDetailsActivity.class).putExtra("INTENT_KEY", 2).putExtra("INTENT_KEY2", (Parcelable) fragment.songlistAdapter.getItem(position)));
	}

	/**
	 * Logs the call and starts the activity; a null intent is ignored.
	 *
	 * @param fragment the fragment
	 * @param intent the intent
	 */
	public static void startActivityChecked(Fragment fragment, Intent intent) {
		// The log line comes before the null check, so a null intent is still logged.
		Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
		if (intent == null) {
			return;
		}
		fragment.startActivity(intent);
	}
}
