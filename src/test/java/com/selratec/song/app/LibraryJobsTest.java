package com.selratec.song.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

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
}
