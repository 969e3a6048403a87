package com.selratec.song.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.app.Application;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.module.BaseDraggableModule;
import android.widget.EditText;
import android.widget.PopupWindow;

import app.playback.LoginUtils;
import com.google.gson.Gson;
import com.library.musicplay.greendao.SongListEntity;
import com.selratec.song.activity.activity.SonglistDetailsActivity;
import com.selratec.song.activity.activity.SonglistManagerActivity;
import com.selratec.song.activity.fragment.MineFragment;
import com.selratec.song.entity.UserEntity;
import java.util.Arrays;
import org.robolectric.RuntimeEnvironment;

import com.bts.song.lyric.free.music.download.R;
import com.library.musicplay.greendao.MusicEntity;
import com.selratec.song.activity.activity.CollActivity;
import com.selratec.song.activity.activity.MainActivity;
import com.selratec.song.activity.activity.PlayActivity;
import com.selratec.song.activity.fragment.CollFragment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J10 favourites, J11 own song lists, J12 local music and history, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class LibraryJobsTest {

  @Before
  public void ioInline() {
    // The app's io work runs inline, so idling the main looper settles each chain.
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
  }

  @After
  public void ioReset() {
    RxJavaPlugins.reset();
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static MusicEntity song(String id, String title) {
    MusicEntity music = new MusicEntity();
    music.setId(id);
    music.setTitle(title);
    music.setUrl("https://media.example/" + id + ".mp3");
    return music;
  }

  private static MainActivity playing(MusicEntity... songs) {
    MainActivity main = AppHost.startMain();
    List<MusicEntity> list = new ArrayList<>();
    for (MusicEntity s : songs) {
      list.add(s);
    }
    main.playList(list, 0);
    idle();
    return main;
  }

  @Test
  public void heartCollectsSongIntoCollection() {
    MainActivity main = playing(song("s1", "First"));
    PlayActivity play = Robolectric.buildActivity(PlayActivity.class).setup().get();
    idle();
    assertEquals("s1", play.currentMusic.getId());
    play.findViewById(R.id.iv_collection).performClick();
    idle();
    assertTrue(PlayActivity.isFavorite(song("s1", "First")));

    main.mineFragment.clickView(main.mineFragment.getView().findViewById(2131362946));
    Intent open = shadowOf(main).getNextStartedActivity();
    CollActivity coll = Robolectric.buildActivity(CollActivity.class, open).setup().get();
    idle();
    CollFragment fragment = (CollFragment) coll.fragments.get(0);
    assertEquals(1, fragment.adapter.getData().size());
    assertEquals("First", fragment.adapter.getData().get(0).getTitle());

    play.findViewById(R.id.iv_collection).performClick();
    idle();
    assertFalse(PlayActivity.isFavorite(song("s1", "First")));
    assertEquals(0, fragment.adapter.getData().size());
  }

  private static void signIn() {
    UserEntity user = new UserEntity();
    user.setId("u1");
    user.setName("Ann");
    Application app = RuntimeEnvironment.getApplication();
    LoginUtils.put(app, "USER_DATA", new Gson().toJson(user));
    LoginUtils.put(app, "USER_LOGIN", true);
  }

  /** The content of the popup window shown last (the app's popups are PopupWindows). */
  private static View popupView() {
    PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    assertTrue(window.isShowing());
    return window.getContentView();
  }

  private static void typeAndSave(String name) {
    View popup = popupView();
    ((EditText) popup.findViewById(2131362147)).setText(name);
    popup.findViewById(2131362994).performClick();
    idle();
  }

  private static List<String> names(List<SongListEntity> lists) {
    List<String> out = new ArrayList<>();
    for (SongListEntity list : lists) {
      out.add(list.getName());
    }
    return out;
  }

  @Test
  public void ownSongListCreatedFilledRenamedReorderedDeleted() {
    signIn();
    MainActivity main = AppHost.startMain();
    MineFragment mine = main.mineFragment;
    View root = mine.getView();

    // create two lists from Mine's "new song list" button
    mine.clickView(root.findViewById(2131362355));
    idle();
    typeAndSave("Road");
    mine.clickView(root.findViewById(2131362355));
    idle();
    typeAndSave("Rain");
    // a new list goes on top (sort 0 before the renumbered 1..n)
    assertEquals(Arrays.asList("Rain", "Road"), names(mine.songlistAdapter.getData()));

    // add a song to "Road" from the manager in mode 0
    Intent add = new Intent(main, SonglistManagerActivity.class).putExtra("INTENT_KEY", 0)
        .putExtra("INTENT_KEY2", song("s2", "Second"));
    SonglistManagerActivity chooser = Robolectric.buildActivity(SonglistManagerActivity.class, add).setup().get();
    idle();
    chooser.adapter.getOnItemClickListener().onItemClick(chooser.adapter, null, 1);
    idle();
    assertTrue(chooser.isFinishing());

    // rename "Road" from its row's menu (own list: mode 4)
    mine.songlistAdapter.getOnItemChildClickListener().onItemChildClick(mine.songlistAdapter, null, 1);
    idle();
    popupView().findViewById(2131362398).performClick();
    idle();
    typeAndSave("Highway");
    assertEquals(Arrays.asList("Rain", "Highway"), names(mine.songlistAdapter.getData()));

    // the details page of the own list shows its song
    mine.songlistAdapter.getOnItemClickListener().onItemClick(mine.songlistAdapter, null, 1);
    Intent details = shadowOf(main).getNextStartedActivity();
    SonglistDetailsActivity page = Robolectric.buildActivity(SonglistDetailsActivity.class, details).setup().get();
    idle();
    assertEquals(1, page.songAdapter.getData().size());
    assertEquals("Second", page.songAdapter.getData().get(0).getTitle());

    // reorder in the manager (mode 2): move the second list up, then save with the right button
    mine.clickView(root.findViewById(2131362356));
    Intent manage = shadowOf(main).getNextStartedActivity();
    SonglistManagerActivity manager = Robolectric.buildActivity(SonglistManagerActivity.class, manage).setup().get();
    idle();
    RecyclerView list = manager.mRecView;
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 800);
    RecyclerView.ViewHolder second = list.findViewHolderForAdapterPosition(1);
    RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
    BaseDraggableModule drag = manager.adapter.getDraggableModule();
    drag.onItemDragStart(second);
    drag.onItemDragMoving(second, first);
    drag.onItemDragEnd(second);
    manager.topBar.findViewById(R.id.tv_right).performClick();
    idle();
    // the manager reloads the stored order
    assertEquals(Arrays.asList("Highway", "Rain"), names(manager.adapter.getData()));

    // delete "Rain": check it, then the delete button
    manager.adapter.getOnItemChildClickListener().onItemChildClick(manager.adapter, null, 1);
    manager.findViewById(R.id.dui_group_ok).performClick();
    idle();
    assertEquals(Arrays.asList("Highway"), names(manager.adapter.getData()));
    assertEquals(Arrays.asList("Highway"), names(mine.songlistAdapter.getData()));
  }
}
