package com.selratec.song.search;

import static com.selratec.song.app.StartJobsTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bts.song.lyric.free.music.download.R;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.jalretra.youtube.entity.YoutubeHeader;
import com.library.musicplay.BaseApp;
import com.library.musicplay.greendao.MusicEntity;
import com.selratec.song.activity.activity.MainActivity;
import com.selratec.song.activity.activity.SearchActivity;
import com.selratec.song.activity.fragment.YoutubeFragment;
import com.selratec.song.activity.fragment.YtSearchResultFragment;
import com.selratec.song.app.AppHost;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import common.HomePresenter;
import standin.Backend;

/** J4 (browse) and J5 (search) from the app's start, against the backend and media-host stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class BrowseSearchJobsTest {
  private static Backend backend;

  /** Running before the app is made, as the servers are before a start: App prefetches the browse pages in onCreate. */
  @BeforeClass
  public static void startBackend() throws Exception {
    backend = Backend.start();
  }

  @AfterClass
  public static void stopBackend() {
    backend.close();
  }

  @After
  public void stopApp() throws InterruptedException {
    AppHost.stop();
  }


  private static void tap(View view) {
    view.performClick();
    shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
  }

  private static List<String> titles(List<MusicEntity> songs) {
    List<String> titles = new ArrayList<>();
    for (MusicEntity song : songs) {
      titles.add(song.getTitle());
    }
    return titles;
  }

  @Test
  public void j4BrowsePagesPrefetchedAtStartFillTheGridAndATapPlaysTheSong() throws Exception {
    backend.first.addProperty("tabCount", 2); // the YouTube tab in place of Find
    MainActivity main = AppHost.startMain();
    HomePresenter<?> home = (HomePresenter<?>) BaseApp.getInstance().presenter;
    runUntil(() -> home.exploreContent != null && home.chartsContent != null);
    List<String> sections = new ArrayList<>();
    for (YoutubeHeader header : home.exploreContent.headerSongs.keySet()) sections.add(header.title);
    for (YoutubeHeader header : home.exploreContent.headerAlbums.keySet()) sections.add(header.title);
    for (YoutubeHeader header : home.exploreContent.headerCharts.keySet()) sections.add(header.title);
    for (YoutubeHeader header : home.chartsContent.headerSongs.keySet()) sections.add(header.title);
    assertEquals(Arrays.asList("New songs", "New albums", "Moods & genres", "Top songs"), sections);

    YoutubeFragment grid = main.youtubeFragment;
    assertEquals(grid, main.fragmentList.get(0));
    runUntil(() -> grid.adapter.getData().size() > 0 && grid.mSmartRefresh.getState() == RefreshState.None);
    List<String> shown = titles(grid.adapter.getData());

    // explore's eight newest songs, then the most played in the country the app sends (JP here)
    assertEquals(Arrays.asList("Sakura Street", "Spring Rain", "Morning Road"), shown.subList(0, 3));
    assertEquals(Arrays.asList("Sakura Street", "Spring Rain", "Paper Moon", "Morning Road"), shown.subList(8, 12));
    assertEquals(12, shown.size());
    assertTrue(grid.mSmartRefresh.autoRefresh()); // a second pull adds no song twice
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    assertEquals(12, grid.adapter.getData().size());

    grid.mRecView.measure(0, 0);
    grid.mRecView.layout(0, 0, 1080, 1920);
    tap(grid.mRecView.findViewHolderForAdapterPosition(2).itemView);
    assertEquals("kaiRoad0001", main.musicService.getCurrentMusic().getId());
    assertEquals("Morning Road", main.musicService.getCurrentMusic().getTitle());
  }

  @Test
  public void j5SearchShowsHotKeywordsSuggestionsResultsAndKeepsHistory() throws Exception {
    backend.first.addProperty("resourceType", 3); // a second result page, with paging
    MainActivity main = AppHost.startMain();
    runUntil(() -> BaseApp.getInstance().getFirstEntity().getResourceType() == 3
        && ((com.selratec.song.app.App) BaseApp.getInstance()).getUserEntity() != null); // the main screen's clicks wait for the user
    tap(main.findViewById(R.id.search));
    Intent opened = shadowOf(main).getNextStartedActivity();
    while (opened.getComponent() == null || !opened.getComponent().getClassName().equals(SearchActivity.class.getName())) {
      opened = shadowOf(main).getNextStartedActivity();
    }
    SearchActivity search = Robolectric.buildActivity(SearchActivity.class, opened).setup().get();
    assertNotNull(search.playerView); // the player bar under the page

    runUntil(() -> search.mHotAdapter.getData().size() > 0);
    assertEquals(Arrays.asList("Paper Moon", "Blue Harbour", "Morning Road"), search.mHotAdapter.getData().subList(0, 3));
    assertEquals(0, search.mHistroyList.size());

    int searches = backend.received("/api/v1/search").size();
    tap(search.findViewById(R.id.iv_search));
    assertEquals(search.getString(R.string.search_null), ShadowToast.getTextOfLatestToast());
    assertEquals(searches, backend.received("/api/v1/search").size());

    search.mEtView.setText("moon");
    runUntil(() -> search.suggestAdapter.getData().size() == 2);
    assertEquals(Arrays.asList("paper moon", "moonlight letters"), search.suggestAdapter.getData());
    assertEquals(View.VISIBLE, search.binding.recyclerList.getVisibility());
    search.mEtView.setText("moonl");
    runUntil(() -> search.suggestAdapter.getData().size() == 1);

    search.mEtView.setText("lena");
    tap(search.findViewById(R.id.iv_search));
    YtSearchResultFragment songs = search.searchFragment;
    runUntil(() -> songs.musicAdapter.getData().size() > 0);
    assertEquals(Arrays.asList("Paper Moon", "Moonlight Letters", "Silver Streets"), titles(songs.musicAdapter.getData()));
    songs.mRvList.measure(0, 0);
    songs.mRvList.layout(0, 0, 1080, 1920);
    tap(songs.mRvList.findViewHolderForAdapterPosition(1).itemView);
    assertEquals("lenaMoon002", search.musicService.getCurrentMusic().getId());

    // paging on the second page: five a page, the rest on load more
    YtSearchResultFragment paged = search.youtubeSearchFragment;
    // each search refreshes both result lists, and a list takes a new search only once its last refresh settled
    runUntil(() -> paged.mSmartView.getState() == RefreshState.None);
    search.mEtView.setText("o");
    tap(search.findViewById(R.id.iv_search));
    // the refresh that brought the first page settles before the list can load more
    runUntil(() -> paged.musicAdapter.getData().size() == 5 && paged.mSmartView.getState() == RefreshState.None);
    paged.mSmartView.autoLoadMore();
    runUntil(() -> paged.musicAdapter.getData().size() > 5);

    // no song matches: the web client's videos
    runUntil(() -> songs.mSmartView.getState() == RefreshState.None);
    search.mEtView.setText("live pier");
    tap(search.findViewById(R.id.iv_search));
    runUntil(() -> titles(songs.musicAdapter.getData()).equals(Arrays.asList("Morning Road (live at the pier)")));
    List<String> clients = new ArrayList<>();
    for (Backend.Received r : backend.received("/api/v1/search")) {
      if (r.cipher.has("query") && r.cipher.get("query").getAsString().equals("live pier")) {
        clients.add(r.host + " " + r.cipher.getAsJsonObject("context").getAsJsonObject("client").get("clientName").getAsString());
      }
    }
    assertEquals("music.example WEB_REMIX", clients.get(0)); // asked first, then the web client
    assertTrue(clients.contains("web.example WEB"));

    runUntil(() -> search.mHistroyList.size() == 3);
    assertEquals("live pier", search.mHistroyList.get(0).getName());
    assertEquals(3, search.mHisFlow.getChildCount());
    tap(search.findViewById(R.id.tv_del_his));
    runUntil(() -> search.mHistroyList.isEmpty());
  }
}
