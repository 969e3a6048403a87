/*
 * Shows downloaded and in-progress songs as two tabs over a ViewPager, each page a XiaZaiFragment
 * whose boolean "type" argument tells which list it holds. Page changes and tab selections are
 * handled by XiazaiPageListener and XiazaiPagerCallback, each given this activity. When the
 * download service connects, an IDownloadListener stub is registered; its callbacks find rows in
 * the in-progress fragment by song id or file name and refresh them, and finished downloads go to
 * both fragments. The callback is unregistered in onDestroy.
 */
package com.selratec.song.activity.activity;

import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;

import pager.FragmentAdapter;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bts.song.lyric.free.music.download.R;
import com.selratec.song.activity.fragment.XiaZaiFragment;
import com.selratec.song.activity.view.BaseTopBar;
import com.selratec.song.activity.view.PlayerView;
import com.selratec.song.app.BaseActivity;
import com.selratec.song.emptysdk.BannerView;
import com.selratec.song.entity.MainItemEntity;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.library.musicplay.IDownloadListener;
import com.library.musicplay.greendao.MusicEntity;

import java.util.ArrayList;

import app.listeners.XiazaiPageListener;
import app.listeners.XiazaiPagerCallback;

public class XiazaiActivity extends BaseActivity {
    @BindView(R.id.tl_songlist_category_tab)
    public CommonTabLayout mTablayout;
    @BindView(R.id.pager)
    public ViewPager mPager;
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public XiaZaiFragment ingFragment;
    public XiaZaiFragment doneFragment;

    @Override
    public final View getLayoutView() {
        View view = getLayoutInflater().inflate(R.layout.activity_xiazai, null, false);
        // Each required child view must be present in the inflated layout
        int id = 2131361981;
        if ((BannerView) ViewBindings.findChildViewById(view, 2131361981) != null) {
            id = 2131362665;
            if ((PlayerView) ViewBindings.findChildViewById(view, 2131362665) != null) {
                id = R.id.tl_songlist_category_tab;
                if ((CommonTabLayout) ViewBindings.findChildViewById(view, R.id.tl_songlist_category_tab) != null) {
                    id = R.id.toolbar;
                    if ((BaseTopBar) ViewBindings.findChildViewById(view, R.id.toolbar) != null) {
                        id = R.id.pager;
                        if ((ViewPager) ViewBindings.findChildViewById(view, R.id.pager) != null) {
                            return (ConstraintLayout) view;
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; the last recorded id gives the resource name in the
        // message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initListeners() {

    }

    @Override
    public final void initPermission() {

    }

    @Override
    public final void initObservers() {

        ArrayList<CustomTabEntity> mTabItems = new ArrayList<>();
        // Tab order matches the fragment order below: downloaded at index 0, in progress at index
        // 1.
        mTabItems.add(new MainItemEntity(getString(R.string.download_ed)));
        mTabItems.add(new MainItemEntity(getString(R.string.download_ing)));
        mTablayout.setTabData(mTabItems);

        doneFragment = new XiaZaiFragment();
        // Each fragment gets its own Bundle so each keeps its own flag: true for downloaded, false
        // for in progress.
        Bundle bundle = new Bundle();
        bundle.putBoolean("type", true);
        doneFragment.setArguments(bundle);
        ingFragment = new XiaZaiFragment();
        bundle = new Bundle();
        bundle.putBoolean("type", false);
        ingFragment.setArguments(bundle);
        fragments.add(doneFragment);
        fragments.add(ingFragment);
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        mPager.setAdapter(adapter);
        // Opens on the downloaded page.
        mPager.setCurrentItem(0);
        mPager.addOnPageChangeListener(new XiazaiPageListener(this));
        mTablayout.setOnTabSelectListener(new XiazaiPagerCallback(this));
    }

    /** Registers the download callback once the download service is bound. */
    @Override
    public final void onDownloadServiceConnected() {
        try {
            // Skipped while the service is null; a RemoteException from the binder call is only
            // logged.
            if (downloadService != null)
                downloadService.registerDownloadListener(downloadCallback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public final void unregisterCallback() {
        try {
            if (downloadService != null)
                downloadService.unregisterDownloadListener(downloadCallback);

        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onDestroy() {
        // Catches any Exception, so a failed unregister still lets super.onDestroy run.
        try {
            if (downloadService != null)
                downloadService.unregisterDownloadListener(downloadCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    public IDownloadListener.Stub downloadCallback = new IDownloadListener.Stub() {
        @Override
        public void onProgress(String id, int type, String msg) throws RemoteException {
            // Progress is applied only when the in-progress fragment exists, is not the downloaded
            // list and has an adapter; the first row with a matching id gets the message set on
            // musicList at the same index, so both lists must line up.
            if (ingFragment != null && !ingFragment.isDownloaded && ingFragment.adapter != null) {
                try {
                    for (int i = 0; i < ingFragment.adapter.getData().size(); i++) {
                        MusicEntity entity = (MusicEntity) ingFragment.adapter.getItem(i);
                        if (TextUtils.equals(entity.getId(), id)) {
                            ingFragment.musicList.get(i).setProgress(msg);
                            ingFragment.adapter.notifyItemChanged(i);
                            break;
                        }
                    }
                } catch (Exception e) {

                }
            }
        }

        @Override
        public void onDownloadFinished(String fileName) throws RemoteException {
            // Each fragment is null-checked separately before it is told about the finished file.
            if (ingFragment != null)
                ingFragment.onDownloadFinished(fileName);
            if (doneFragment != null)
                doneFragment.onDownloadFinished(fileName);
        }

        @Override
        public void onItemChanged(String fileName) throws RemoteException {
            // Matches by file name rather than id and redraws only the first matching row;
            // musicList is checked but not changed.
            if (ingFragment != null && ingFragment.musicList != null && ingFragment.adapter != null) {
                for (int i = 0; i < ingFragment.adapter.getData().size(); i++) {
                    MusicEntity entity = (MusicEntity) ingFragment.adapter.getItem(i);
                    if (TextUtils.equals(entity.getFileName(), fileName)) {
                        ingFragment.adapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    };
}
