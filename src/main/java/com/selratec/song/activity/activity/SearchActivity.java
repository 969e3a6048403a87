/*
 * Runs the song search screen: a text input, the stored keyword history, a list of hot keywords,
 * live suggestions and one or two result pages in a view pager. initListeners creates the
 * presenter, getLayoutView inflates and checks the layout, initObservers builds the adapters,
 * pages and listeners, and initPermission starts loading history and hot keywords and can start a
 * search passed in the intent. doSearch is the path a search takes from the search button, a hot
 * keyword or the intent: it saves the keyword, reloads history and refreshes the result pages.
 * History is kept in a local database through the app's DAO session, and the static helpers at the
 * end read, write and clear it.
 */
package com.selratec.song.activity.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bts.song.lyric.free.music.download.R;
import com.selratec.song.activity.fragment.YtSearchResultFragment;
import com.selratec.song.activity.view.PlayerView;
import com.selratec.song.activity.view.SelectImageView;
import com.selratec.song.app.BaseActivity;
import com.selratec.song.emptysdk.BannerView;
import com.selratec.song.entity.MainItemEntity;
import com.selratec.song.shipeiqi.HotAdapter;
import com.selratec.song.shipeiqi.StringAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonObject;
import com.library.musicplay.BaseApp;
import com.library.musicplay.greendao.HistoryEntity;
import com.library.musicplay.greendao.MusicEntity;
import com.jalretra.youtube.entity.SearchMusicEntity;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate;

import com.library.musicplay.greendao.DaoSession;
import com.library.musicplay.greendao.HistoryEntityDao;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import app.listeners.MultiCallback;
import app.listeners.MultiClickListener;
import app.listeners.SearchEditorActionListener;
import app.listeners.SearchFocusListener;
import app.listeners.SearchTextWatcher;
import app.listeners.SonglistActionRouter;

import app.di.RepositoryFactory;
import app.mine.presenter.HistoryListSubscriber;
import app.mine.presenter.HistoryObserver;
import app.mine.presenter.HistorySubscriber;
import app.mine.presenter.SearchPresenter2;
import app.mine.presenter.StringListSubscriber;
import app.model.ArtistGroup;
import app.network.MusicRepository;
import app.network.api.SongApi;
import io.reactivex.rxjava3.disposables.Disposable;
import app.playback.ErrorConsumer;
import common.SchedulerInit;
import common.SchedulerTransformer;
import app.util.VersionUtils;
import ui.binding.BannerSearchBinding;

import app.util.Encryptor;
import com.flyco.tablayout.listener.CustomTabEntity;
import androidx.viewbinding.ViewBindings;
import app.mine.view.SearchView;
import api.ApiRepository;
import tag.HistoryTagAdapter;
import pager.FragmentAdapter;
import io.reactivex.rxjava3.core.Observable;
import app.util.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SearchActivity extends BaseActivity<SearchPresenter2> implements SearchView {
    public static final int DEFAULT_STATE = 0;
    /**
     * Set by getLayoutView; most methods below reach their views through it, so none of them may
     * run before the layout is built.
     */
    public BannerSearchBinding binding;
    @BindView(R.id.et_video)
    public EditText mEtView;
    @BindView(R.id.flow_layout)
    public TagFlowLayout mHisFlow;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mHotView;
    @BindView(R.id.iv_clear_input)
    public ImageView mIvClearInput;
    @BindView(R.id.viewPager)
    public ViewPager mPager;
    @BindView(R.id.cl_title)
    public ConstraintLayout mPagerGroup;
    @BindView(R.id.view_bar_status)
    public View mViewStatus;
    /**
     * Copied from the app's music-hidden flag in initObservers; it picks the type given to the
     * second result page, 1 when set and 3 when not.
     */
    public boolean isRegional;
    /**
     * The list last passed to showHistory, kept for later use by the activity.
     */
    public List<HistoryEntity> mHistroyList;
    public HotAdapter mHotAdapter;
    /**
     * Created in initObservers with no condition, and doSearch uses it without a null check.
     */
    public YtSearchResultFragment searchFragment;
    /**
     * Created only when the resource type is above 2, so it stays null otherwise and doSearch
     * checks it first.
     */
    public YtSearchResultFragment youtubeSearchFragment;
    @BindView(2131362766)
    public ConstraintLayout rootView;
    /**
     * fragmentList and tabItems grow together, so the page at each index has its tab title at the
     * same index; FragmentAdapter gets both lists.
     */
    public ArrayList fragmentList = new ArrayList<>();
    public ArrayList<CustomTabEntity> tabItems = new ArrayList<>();
    public StringAdapter suggestAdapter;

    /**
     * Builds the presenter from the component's music repository and settings; the null checks
     * fail at once if the component hands back null.
     */
    @Override
    public final void initListeners() {
        RepositoryFactory appComponent = this.activityComponent;
        MusicRepository musicRepository = appComponent.component.getRepository();
        Objects.requireNonNull(musicRepository, "Cannot return null from a non-@Nullable component method");
        ApiRepository apiRepository = appComponent.component.getSettings();
        Objects.requireNonNull(apiRepository, "Cannot return null from a non-@Nullable component method");
        SearchPresenter2 searchPresenter = new SearchPresenter2(musicRepository, apiRepository);
        this.presenter = searchPresenter;
    }

    /**
     * Inflates the layout and checks, one by one, that each view the binding needs is present; i
     * holds the id being checked, so on a missing view the exception below names that id's
     * resource. Several views are checked only for presence and are not passed to the binding. On
     * success binding is set and the root is returned.
     */
    @Override
    public final View getLayoutView() {
        View inflate = getLayoutInflater().inflate(2131558446, null, false);
        int i = R.id.bannerView;
        BannerView bannerView = (BannerView) ViewBindings.findChildViewById(inflate, R.id.bannerView);
        if (bannerView != null) {
            i = R.id.banner_view;
            if (((BannerView) ViewBindings.findChildViewById(inflate, R.id.banner_view)) != null) {
                i = R.id.cl_title;
                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.cl_title);
                if (constraintLayout != null) {
                    i = R.id.cl_view;
                    if (((ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.cl_view)) != null) {
                        i = R.id.et_video;
                        EditText editText = (EditText) ViewBindings.findChildViewById(inflate, R.id.et_video);
                        if (editText != null) {
                            i = R.id.flow_layout;
                            if (((TagFlowLayout) ViewBindings.findChildViewById(inflate, R.id.flow_layout)) != null) {
                                i = R.id.iv_back;
                                if (((SelectImageView) ViewBindings.findChildViewById(inflate, R.id.iv_back)) != null) {
                                    i = R.id.iv_clear_input;
                                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.iv_clear_input);
                                    if (imageView != null) {
                                        i = R.id.iv_search;
                                        if (((ImageView) ViewBindings.findChildViewById(inflate, R.id.iv_search)) != null) {
                                            i = R.id.app;
                                            if (((PlayerView) ViewBindings.findChildViewById(inflate, R.id.app)) != null) {
                                                // The root itself is cast, so the layout's top
                                                // element must be a ConstraintLayout.
                                                ConstraintLayout constraintLayout2 = (ConstraintLayout) inflate;
                                                i = R.id.mRecyclerView;
                                                if (((RecyclerView) ViewBindings.findChildViewById(inflate, R.id.mRecyclerView)) != null) {
                                                    i = R.id.recycler_list;
                                                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.recycler_list);
                                                    if (recyclerView != null) {
                                                        i = R.id.tabLayout;
                                                        SlidingTabLayout slidingTabLayout = (SlidingTabLayout) ViewBindings.findChildViewById(inflate, R.id.tabLayout);
                                                        if (slidingTabLayout != null) {
                                                            i = R.id.tv_del_his;
                                                            if (((TextView) ViewBindings.findChildViewById(inflate, R.id.tv_del_his)) != null) {
                                                                i = R.id.tv_his_title;
                                                                if (((TextView) ViewBindings.findChildViewById(inflate, R.id.tv_his_title)) != null) {
                                                                    i = R.id.tv_hot_title;
                                                                    if (((TextView) ViewBindings.findChildViewById(inflate, R.id.tv_hot_title)) != null) {
                                                                        i = R.id.view_bar_status;
                                                                        View viewBarStatus = ViewBindings.findChildViewById(inflate, R.id.view_bar_status);
                                                                        if (viewBarStatus != null) {
                                                                            i = R.id.viewPager;
                                                                            ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(inflate, R.id.viewPager);
                                                                            if (viewPager != null) {
                                                                                this.binding = new BannerSearchBinding(constraintLayout2, bannerView, constraintLayout, editText, imageView, recyclerView, slidingTabLayout, viewBarStatus, viewPager);
                                                                                return constraintLayout2;
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one lookup above returned null; i still holds the id of that view.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * Banner type 1 shows the layout's banner, type 2 shows one of two banners at random, and any
     * other type shows none.
     */
    @Override
    public final void initNotification() {
        if (BaseApp.getInstance().getFirstEntity().getBannerType() == 1) {
            ((BannerView) findViewById(R.id.bannerView)).show();
        } else if (BaseApp.getInstance().getFirstEntity().getBannerType() == 2) {
            // Math.random() is at least 0 and below 1, so the product lies in [0, 2) and the cast
            // gives 0 or 1, each about half the time; for example 0.73 gives 1.46 and then 1.
            int show = (int) (Math.random() * 2.0d);
            if (show == 0) {
                ((BannerView) findViewById(R.id.bannerView)).show();
            } else {
                // This bannerView field is not declared here, so it comes from the base activity;
                // it may be null, and then nothing is shown.
                com.core.gamecore.view.BannerView bannerView = this.bannerView;
                if (bannerView != null) {
                    bannerView.show();
                }
            }
        }
    }

    // Loads the search history and the hot keyword list, then runs a search passed in by the intent.
    @Override
    public final void initPermission() {
        SearchPresenter2 historyPresenter = this.presenter;
        Objects.requireNonNull(historyPresenter);
        // The history query runs inside the subscribe step, on whatever thread
        // SchedulerTransformer gives it, and emits one list before completing.
        ObservableOnSubscribe<List<HistoryEntity>> historySource = emitter -> {
            emitter.onNext(loadHistory());
            emitter.onComplete();
        };
        Observable historyObservable = new ObservableCreate<>(historySource);
        SchedulerInit.ensure();
        SchedulerTransformer scheduler = SchedulerTransformer.INSTANCE;
        // HistoryListSubscriber gets the presenter and its view and receives the loaded list once
        // the stream has passed the view's lifecycle transformer.
        historyObservable.compose(scheduler).compose(((SearchView) historyPresenter.view).bindToLifecycle()).subscribe(new HistoryListSubscriber(historyPresenter, historyPresenter.view));
        SearchPresenter2 hotPresenter = this.presenter;
        MusicRepository repository = hotPresenter.repository;
        SongApi api = repository.api;
        // The params builder must exist, because its appId goes into the request below.
        Objects.requireNonNull(repository.paramsBuilder);
        // The hot keyword request carries the language, the app's version code, the resource type
        // and the app id as JSON, and the text is passed through Encryptor before the call.
        JsonObject params = new JsonObject();
        params.addProperty("language", BaseApp.getInstance().getLanguage());
        params.addProperty("version", Integer.valueOf(VersionUtils.getVersionCode(BaseApp.getInstance())));
        params.addProperty("resourcetype", Integer.valueOf(BaseApp.getInstance().getFirstEntity().getResourceType()));
        params.addProperty("appid", Integer.valueOf(repository.paramsBuilder.appId));
        Observable hotObservable = api.getKeyWords(Encryptor.encrypt(params.toString()));
        SchedulerInit.ensure();
        // ErrorConsumer is added only to this network stream, not to the local history load above.
        hotObservable.compose(scheduler).compose(ErrorConsumer.INSTANCE).compose(((SearchView) hotPresenter.view).bindToLifecycle()).subscribe(new StringListSubscriber(hotPresenter, hotPresenter.view));
        // A keyword passed under INTENT_KEY is put into the input and searched at once; the text
        // is read back from the field, and an empty result starts no search.
        String txt = getIntent().getStringExtra("INTENT_KEY");
        if (!TextUtils.isEmpty(txt)) {
            this.binding.etVideo.setText(txt);
            String input = this.binding.etVideo.getText().toString();
            if (!TextUtils.isEmpty(input)) {
                doSearch(input);
            }
        }
    }

    @Override
    public final void initObservers() {
        // Sizes the status bar placeholder view to the device's status bar height.
        VersionUtils.setStatusBarHeight(this, this.mViewStatus);
        this.mHotView.setLayoutManager(new LinearLayoutManager(this));
        HotAdapter hotAdapter = new HotAdapter();
        this.mHotAdapter = hotAdapter;
        this.mHotView.setAdapter(hotAdapter);
        this.binding.recyclerList.setLayoutManager(new LinearLayoutManager(this));
        StringAdapter stringAdapter = new StringAdapter();
        this.suggestAdapter = stringAdapter;
        this.binding.recyclerList.setAdapter(stringAdapter);
        this.isRegional = BaseApp.getInstance().isMusicHidden();
        Logger2.d("====hei==" + this.isRegional);
        // Fails at once if the app has no first entity, because its resource type is read below.
        Objects.requireNonNull(BaseApp.getInstance().getFirstEntity());
        // The first tab and page are added with no condition and use type 0.
        this.tabItems.add(new MainItemEntity(getString(R.string.search_free)));
        YtSearchResultFragment fragment = new YtSearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        fragment.setArguments(bundle);
        this.searchFragment = fragment;
        this.fragmentList.add(fragment);
        // A second page is added only when the resource type is above 2; type 3 gives two tabs and
        // pages, type 2 gives one.
        if (BaseApp.getInstance().getFirstEntity().getResourceType() > 2) {
            this.tabItems.add(new MainItemEntity(getString(R.string.search_youtube)));
            int flag;
            if (this.isRegional) {
                flag = 1;
            } else {
                flag = 3;
            }
            YtSearchResultFragment youtubeFragment = new YtSearchResultFragment();
            Bundle youtubeBundle = new Bundle();
            youtubeBundle.putInt("type", flag);
            youtubeFragment.setArguments(youtubeBundle);
            this.youtubeSearchFragment = youtubeFragment;
            this.fragmentList.add(youtubeFragment);
            // 0 is View.VISIBLE; the tab strip is made visible only in this branch.
            this.binding.tabLayout.setVisibility(0);
        }
        this.binding.viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), this.fragmentList, this.tabItems));
        this.binding.tabLayout.setViewPager(this.binding.viewPager);
        // At most two pages exist, so a limit of 3 keeps both alive and their results survive tab
        // switches.
        this.binding.viewPager.setOffscreenPageLimit(3);
        // The text watcher, focus listener and editor-action listener each get this activity so
        // they can call back into it.
        this.mEtView.addTextChangedListener(new SearchTextWatcher(this));
        this.mEtView.setOnFocusChangeListener(new SearchFocusListener(this));
        this.mEtView.setOnEditorActionListener(new SearchEditorActionListener(this));
        this.suggestAdapter.setOnItemClickListener(new SonglistActionRouter(this, 2));
        this.mHotAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A hot keyword is put into the input and searched at once.
            String keyword = this.mHotAdapter.getItem(position);
            this.binding.etVideo.setText(keyword);
            doSearch(keyword);
        });
        this.mHisFlow.setOnTagClickListener(new MultiCallback(this));
        this.binding.ivClearInput.setOnClickListener(new MultiClickListener(this, 0));
    }

    /**
     * Replaces the suggestion list; 0 is View.VISIBLE and 4 is View.INVISIBLE, so an empty list
     * hides the panel while its space stays in the layout.
     */
    @Override
    public final void showSuggestions(List<String> list) {
        this.suggestAdapter.setNewInstance(list);
        if (list.size() > 0) {
            this.binding.recyclerList.setVisibility(0);
        } else {
            this.binding.recyclerList.setVisibility(4);
        }
    }

    @Override
    public final void showHotList(List<String> data) {
        this.mHotAdapter.setList(data);
    }

    @Override
    public final void setAdVisible(boolean isShow) {
        // Shows or hides the binding's banner, with 4 meaning View.INVISIBLE; show() runs only
        // when the banner is made visible.
        View view = this.binding.bannerView;
        if (view != null) {
            view.setVisibility(isShow ? 0 : 4);
        }
        if (isShow) {
            this.binding.bannerView.show();
        }
    }

    @Override
    public final void showSearchResult(SearchMusicEntity data) {
    }

    @Override
    public final void showHistory(List<HistoryEntity> list) {
        // The list is kept, and a new adapter built over it is set on the tag layout, so each call
        // lays out all history tags again.
        this.mHistroyList = list;
        this.mHisFlow.setAdapter(new HistoryTagAdapter<HistoryEntity>(list) {
        });
    }

    /**
     * Runs a search for the keyword: hides the suggestions, stops a pending suggestion request,
     * saves the keyword and reloads history, then gives the keyword to each result page and shows
     * the results area. For example, searching "rain" a second time moves "rain" to the front of
     * the history tags.
     */
    public final void doSearch(String keyword) {
        this.binding.etVideo.clearFocus();
        // 4 is View.INVISIBLE; the suggestion panel is hidden while results load.
        this.binding.recyclerList.setVisibility(4);
        SearchPresenter2 current = this.presenter;
        Disposable searchDisposable = current.suggestSubscriber;
        // Cancels a suggestion request that is still running so its list cannot pop up after the
        // search.
        if (searchDisposable != null && !searchDisposable.isDisposed()) {
            current.suggestSubscriber.dispose();
        }
        SearchPresenter2 savePresenter = this.presenter;
        Objects.requireNonNull(savePresenter);
        // Saving and reloading happen in one emission, so the list that reaches HistorySubscriber
        // already holds the new keyword.
        ObservableOnSubscribe<List<HistoryEntity>> saveSource = emitter -> {
            saveHistory(keyword);
            emitter.onNext(loadHistory());
            emitter.onComplete();
        };
        Observable saveObservable = new ObservableCreate<>(saveSource);
        SchedulerInit.ensure();
        saveObservable.compose(SchedulerTransformer.INSTANCE).compose(((SearchView) savePresenter.view).bindToLifecycle()).subscribe(new HistorySubscriber(savePresenter, savePresenter.view));
        YtSearchResultFragment searchFragment = this.searchFragment;
        // Each page gets the new keyword in lastKeyword, and keyword is set to null before refresh
        // is called.
        searchFragment.lastKeyword = keyword;
        searchFragment.keyword = null;
        searchFragment.refresh();
        YtSearchResultFragment ytSearchResultFragment = this.youtubeSearchFragment;
        if (ytSearchResultFragment != null) {
            ytSearchResultFragment.lastKeyword = keyword;
            ytSearchResultFragment.keyword = null;
            ytSearchResultFragment.refresh();
        }
        // 0 is View.VISIBLE; the results area is shown once a search starts.
        this.binding.searchLayout.setVisibility(0);
    }

    @Override
    public final void showSearchInfo(ArtistGroup data) {
    }

    @Override
    public final void showLocalMusic(List<MusicEntity> data) {
    }

    /**
     * One handler for the back, clear, search, root and delete-history clicks; any other id is
     * ignored.
     */
    @OnClick({R.id.iv_back, R.id.iv_clear_input, R.id.iv_search, 2131362766, R.id.tv_del_his})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                return;
            case R.id.iv_clear_input:
                this.mEtView.setText("");
                return;
            case R.id.iv_search:
                String input = this.binding.etVideo.getText().toString();
                // An empty input shows a message and starts no search.
                if (TextUtils.isEmpty(input)) {
                    showToast(getString(R.string.search_null));
                    return;
                } else {
                    doSearch(input);
                    return;
                }
            // A click on the root layout only takes focus away from the input.
            case 2131362766:
                this.mEtView.clearFocus();
                return;
            case R.id.tv_del_his:
                SearchPresenter2 current = this.presenter;
                Objects.requireNonNull(current);
                // Clearing and reloading in one emission means HistoryObserver receives the list
                // as it is after the delete.
                ObservableOnSubscribe<List<HistoryEntity>> deleteSource = emitter -> {
                    clearHistory();
                    emitter.onNext(loadHistory());
                    emitter.onComplete();
                };
                Observable deleteObservable = new ObservableCreate<>(deleteSource);
                SchedulerInit.ensure();
                deleteObservable.compose(SchedulerTransformer.INSTANCE).compose(((SearchView) current.view).bindToLifecycle()).subscribe(new HistoryObserver(current, current.view));
                return;
            default:
                return;
        }
    }

    @Override
    public final void onBackPressed() {
        // 0 is View.VISIBLE: while suggestions are showing, back only hides them, and a further
        // press leaves the screen.
        if (this.binding.recyclerList.getVisibility() == 0) {
            this.binding.recyclerList.setVisibility(4);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Hides the soft keyboard when the screen stops; any exception from the input method
        // service is caught here, so onStop still finishes.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
            imm.showSoftInput(this.binding.rootView, 2);
            imm.hideSoftInputFromWindow(this.binding.etVideo.getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    /** The stored search keywords, newest first. */
    public static List<HistoryEntity> loadHistory() {
        DaoSession daoSession = BaseApp.getInstance().daoSession;
        // Without a DAO session an empty list comes back, so callers never receive null from this
        // method.
        if (daoSession == null) {
            return new ArrayList<>();
        }
        return daoSession.getHistoryEntityDao().queryBuilder()
                .orderDesc(HistoryEntityDao.Properties.Time).list();
    }

    /** Stores the keyword as the newest entry; an older entry with the same keyword is replaced. */
    public static void saveHistory(String keyword) {
        DaoSession daoSession = BaseApp.getInstance().daoSession;
        // An empty keyword or a missing session leaves the history unchanged.
        if (daoSession == null || TextUtils.isEmpty(keyword)) {
            return;
        }
        HistoryEntityDao dao = daoSession.getHistoryEntityDao();
        // Deleting rows with the same name before inserting keeps one row per keyword, and the new
        // timestamp puts it first in loadHistory's order; saving "abc" again removes the old row
        // and inserts one with the current time.
        dao.queryBuilder().where(HistoryEntityDao.Properties.Name.eq(keyword))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        // The id is passed as null so that the database assigns it.
        dao.insert(new HistoryEntity(null, keyword, System.currentTimeMillis()));
    }

    /** Deletes every stored keyword. */
    public static void clearHistory() {
        DaoSession daoSession = BaseApp.getInstance().daoSession;
        // With no DAO session nothing is deleted.
        if (daoSession != null) {
            daoSession.getHistoryEntityDao().deleteAll();
        }
    }
}
