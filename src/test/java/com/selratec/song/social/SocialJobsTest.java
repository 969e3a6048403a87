package com.selratec.song.social;

import static com.selratec.song.app.StartJobsTest.runUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bts.song.lyric.free.music.download.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.library.musicplay.BaseApp;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;
import com.selratec.song.activity.activity.LoginActivity;
import com.selratec.song.activity.activity.MainActivity;
import com.selratec.song.activity.activity.MineDynamicActivity;
import com.selratec.song.activity.activity.MsgListActivity;
import com.selratec.song.activity.activity.CollActivity;
import com.selratec.song.activity.activity.MyZhuYeActivity;
import com.selratec.song.activity.activity.OtherHomePageActivity;
import com.selratec.song.activity.activity.PingLunActivity;
import com.selratec.song.activity.view.PlayerView;
import com.selratec.song.activity.activity.PlayActivity;
import com.selratec.song.activity.activity.ShareActivity;
import com.selratec.song.activity.activity.ShareSonglistActivity;
import com.selratec.song.activity.fragment.FriendsFragment;
import com.selratec.song.activity.fragment.HomePagerFragment;
import com.selratec.song.app.App;
import com.selratec.song.app.AppHost;
import com.selratec.song.entity.FriendEntity;
import com.selratec.song.entity.UserEntity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;

/** J16 comments, J17 the social pages, J18 sharing a post, from the app's start against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest {
  @Rule
  public final AppHost.Servers servers = new AppHost.Servers();

  static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  static void tap(View view) {
    // Fails here if the view has no click listener, so a wrong view is caught at the tap.
    assertTrue(view.performClick());
    idle(); // ButterKnife takes one click per frame
  }


  static App app() {
    return (App) BaseApp.getInstance();
  }

  /** Starts the activity that the screen started last of the given class. */
  static <T extends Activity> T open(Activity from, Class<T> type) {
    // Drains the started intents in order and builds the first one of the given class. Intents of
    // other classes before it are dropped, and it throws if none matches.
    for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
      if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
        return Robolectric.buildActivity(type, next).setup().get();
      }
    }
    throw new AssertionError(type.getSimpleName() + " not started");
  }

  /** The app's start, then a login from the drawer as the stand-in's user Ann (u1). */
  static MainActivity startAndLogIn() throws InterruptedException {
    MainActivity main = AppHost.startMain();
    // The drawer's login view is tapped only once the app holds a user entity.
    runUntil(() -> app().userEntity != null);
    tap(main.mLoginView);
    LoginActivity login = open(main, LoginActivity.class);
    login.mEtEmail.setText("ann@mail.example");
    login.mEtPassword.setText("secret1");
    tap(login.mTvOk);
    runUntil(() -> login.isFinishing());
    assertEquals("u1", app().userEntity.getId());
    return main;
  }

  /** The row's child view with the id, after the list has laid its rows out. */
  static View row(RecyclerView list, int position, int id) {
    // Rows outside the measured area get no view holder. The assert below then fails, naming the
    // row.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 1920);
    RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
    assertNotNull("row " + position, holder);
    // An id of 0 stands for the row itself, for row clicks.
    return id == 0 ? holder.itemView : holder.itemView.findViewById(id);
  }

  static String text(View view) {
    return ((TextView) view).getText().toString();
  }

  /**
   * Returns the first element whose key has the given string value, or null if none does. Every
   * element must be an object carrying the key.
   */
  private JsonObject held(Iterable<JsonElement> list, String key, String value) {
    for (JsonElement element : list) {
      if (element.getAsJsonObject().get(key).getAsString().equals(value)) {
        return element.getAsJsonObject();
      }
    }
    return null;
  }

  /**
   * Null while nothing plays. A RemoteException from the service fails the test.
   */
  static String currentSong(MainActivity main) {
    try {
      return main.musicService.getCurrentMusic() == null ? null : main.musicService.getCurrentMusic().getId();
    } catch (android.os.RemoteException e) {
      throw new AssertionError(e);
    }
  }

  /** The play screen of the first song of the find page, playing it alone. */
  static PlayActivity playFirstFindSong(MainActivity main) throws InterruptedException {
    runUntil(() -> main.findFragment.musicAdapter.getData().size() > 0);
    List<MusicEntity> queue = new ArrayList<>();
    queue.add(main.findFragment.musicAdapter.getItem(0));
    main.playList(queue, 0);
    idle();
    // Built without an intent, the screen shows the service's current song.
    PlayActivity play = Robolectric.buildActivity(PlayActivity.class).setup().get();
    idle();
    return play;
  }

  @Test
  public void j16CommentOnASongIsSeenInLatestAndLikedAndAPostIsDeletedFromItsComments() throws Exception {
    MainActivity main = startAndLogIn();
    PlayActivity play = playFirstFindSong(main);
    assertEquals("s1", play.currentMusic.getId());
    tap(play.findViewById(R.id.iv_play_next));
    PingLunActivity comments = open(play, PingLunActivity.class);
    runUntil(() -> comments.commentAdapter.getData().size() == 1);
    assertEquals("That intro", comments.commentAdapter.getItem(0).getContent());
    assertEquals(comments.getString(R.string.comment_size, 1), comments.topBar.mTvMidTitle.getText().toString());

    // Send: the popup's text goes to the stand-in and the new comment heads the list.
    runUntil(() -> comments.commentPopup.isShowing());
    tap(comments.commentPopup.getContentView().findViewById(2131362352)); // nothing typed: refused
    assertTrue(ShadowToast.showedToast(comments.getString(R.string.send_comment_toast))); // a play error of the song may follow
    assertTrue(servers.backend.received("/Btsmus/comments").isEmpty());
    comments.commentPopup.mEtName.setText("Best song of the week");
    tap(comments.commentPopup.getContentView().findViewById(2131362352));
    runUntil(() -> comments.commentAdapter.getData().size() == 2);
    assertEquals("Best song of the week", comments.commentAdapter.getItem(0).getContent());
    assertEquals(comments.getString(R.string.comment_size, 2), comments.topBar.mTvMidTitle.getText().toString());
    JsonObject sent = held(servers.backend.social.comments, "content", "Best song of the week");
    assertEquals("u1", sent.get("authorid").getAsString());
    assertEquals("s1", sent.get("mediaid").getAsString());

    // Hot puts the comment with two likes first; latest puts the new one first.
    tap(comments.mTvHot);
    runUntil(() -> comments.commentAdapter.getData().size() == 2);
    assertEquals("That intro", comments.commentAdapter.getItem(0).getContent());
    tap(comments.mTvLast);
    runUntil(() -> comments.commentAdapter.getData().size() == 2 && comments.commentAdapter.getItem(0).getContent().equals("Best song of the week"));

    // Like the own comment: the row counts it and the stand-in holds it.
    tap(row(comments.mRecView, 0, R.id.iv_like));
    assertEquals("1", text(row(comments.mRecView, 0, R.id.tv_like_num)));
    runUntil(() -> sent.getAsJsonArray("likes").size() == 1);
    assertEquals("u1", sent.getAsJsonArray("likes").get(0).getAsJsonObject().get("userid").getAsString());
    // Lets the remaining posted work finish before switching pages.
    idle();

    // A post's comments (Ann's own post f0 from the feed): like it, then delete it.
    main.mPager.setCurrentItem(1);
    idle();
    runUntil(() -> main.friendsFragment.adapter.getData().size() == 3);
    assertEquals("f1", main.friendsFragment.adapter.getItem(0).getId()); // newest first; Cleo (no friend) is not in the feed
    // Row 1 is Ann's post f0, below f1.
    tap(row(main.friendsFragment.mRecView, 1, 2131362395));
    PingLunActivity post = open(main, PingLunActivity.class);
    assertEquals("f0", post.friendEntity.getId());
    runUntil(() -> post.commentAdapter.getData().size() == 1);
    assertEquals("Which ones?", post.commentAdapter.getItem(0).getContent());
    tap(post.findViewById(2131362389));
    assertEquals("2", post.mTvLikeNum.getText().toString());
    // f0 already had one like, so Ann's makes two.
    runUntil(() -> held(servers.backend.social.posts, "id", "f0").getAsJsonArray("likes").size() == 2);
    tap(post.findViewById(2131362306));
    assertEquals(post.getString(R.string.delete), post.editPopup.mDeleteReport.getText().toString());
    tap(post.editPopup.mDeleteReport);
    runUntil(() -> post.isFinishing());
    assertNull(held(servers.backend.social.posts, "id", "f0"));
    assertTrue(ShadowToast.showedToast(post.getString(R.string.delete_success)));
    runUntil(() -> main.friendsFragment.adapter.getData().size() == 2);
    assertEquals("f1", main.friendsFragment.adapter.getItem(0).getId());
  }

  @Test
  public void j18ShareWithAPictureAndAPickedSongIsSeenInTheFeedAndInMyPosts() throws Exception {
    MainActivity main = startAndLogIn();
    PlayActivity play = playFirstFindSong(main);
    tap(play.findViewById(R.id.iv_collection)); // s1 becomes a favourite, which the picker lists
    runUntil(() -> PlayActivity.isFavorite(play.currentMusic));
    tap(play.findViewById(R.id.iv_pl));
    ShareActivity share = open(play, ShareActivity.class);
    assertEquals("Morning Road", share.mTvName.getText().toString());

    // Without an attachment the post is refused, as the presenter says.
    tap(share.findViewById(R.id.iv_delete));
    // Removing the attached song shows the add group again.
    assertEquals(View.VISIBLE, share.mAddGroup.getVisibility());
    tap(share.topBar.mTvRight);
    assertTrue(ShadowToast.showedToast(share.getString(R.string.share_content_toast))); // a play error of the song may follow
    assertTrue(servers.backend.received("/Btsmus/share").isEmpty());

    // The song picked again in ShareSonglistActivity, from the favourites.
    tap(share.mAddGroup);
    ShareSonglistActivity picker = open(share, ShareSonglistActivity.class);
    // Favourites load in the background, and s1 is the only one.
    runUntil(() -> picker.collMusic != null);
    assertEquals(1, picker.collMusic.size());
    tap(picker.findViewById(2131362038));
    tap(row(picker.mRecMusic, 0, 0));
    assertTrue(picker.isFinishing());
    // Robolectric does not deliver results by itself, so the picker's result code and intent are
    // handed to share as the answer to the request share made.
    shadowOf(share).receiveResult(shadowOf(share).getNextStartedActivityForResult().intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    assertEquals("Morning Road", share.mTvName.getText().toString());

    // One picture from the gallery (the selector hands its pick to the screen's listener).
    tap(row(share.mRecView, 0, R.id.iv_add));
    File picture = File.createTempFile("sunset", ".png");
    byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 13, (byte) 0xff, (byte) 0xd8};
    Files.write(picture.toPath(), bytes);
    LocalMedia media = new LocalMedia();
    media.setPath(Uri.fromFile(picture).toString());
    media.setRealPath(picture.getPath());
    media.setFileName(picture.getName());
    ArrayList<LocalMedia> picked = new ArrayList<>();
    picked.add(media);
    // Calls the selector's result listener directly, as a gallery pick would.
    SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
    idle();
    assertEquals(2, share.picAdapter.getData().size()); // the picture and the add slot

    // The stored post holds the text without its surrounding spaces.
    share.mEtView.setText("  Sunset drive  ");
    tap(share.topBar.mTvRight);
    runUntil(() -> share.isFinishing());
    assertTrue(ShadowToast.showedToast(share.getString(R.string.share_success))); // a play error of the picked song may follow
    Backend.Received sent = servers.backend.received("/Btsmus/share").get(0);
    assertEquals("2", sent.cipher.get("type").getAsString());
    JsonObject post = held(servers.backend.social.posts, "content", "Sunset drive");
    assertEquals("s1", post.get("mediaid").getAsString());
    String pic = post.getAsJsonArray("pics").get(0).getAsString();
    // Pictures are kept under the last path segment of their url.
    assertArrayEquals(bytes, servers.backend.social.pictures.get(pic.substring(pic.lastIndexOf('/') + 1)));

    // In the feed (refreshed by the post's event), newest first, with its picture and song.
    main.mPager.setCurrentItem(1);
    // The three earlier posts plus the new one.
    runUntil(() -> main.friendsFragment.adapter.getData().size() == 4);
    FriendEntity first = main.friendsFragment.adapter.getItem(0);
    assertEquals("Sunset drive", first.getContent());
    assertEquals(pic, first.getPics());
    assertEquals("Morning Road", text(row(main.friendsFragment.mRecView, 0, R.id.tv_title)));
    assertEquals("Ann", text(row(main.friendsFragment.mRecView, 0, R.id.tv_name)));

    // And in my posts, from the Mine tab.
    main.mineFragment.clickView(main.mineFragment.getView().findViewById(2131363050));
    MineDynamicActivity mine = open(main, MineDynamicActivity.class);
    // My posts: the new one and f0.
    runUntil(() -> mine.friendAdapter.getData().size() == 2);
    assertEquals("Sunset drive", mine.friendAdapter.getItem(0).getContent());
    tap(row(mine.mRecView, 0, 2131362306)); // my post: its menu deletes it on the backend
    tap(mine.editPopup.mDeleteReport);
    runUntil(() -> held(servers.backend.social.posts, "content", "Sunset drive") == null);
  }

  @Test
  public void j17FeedLikedReportedAndPlayedThenAnotherUsersPageMyPageMessagesAndVisitors() throws Exception {
    MainActivity main = startAndLogIn();
    main.mPager.setCurrentItem(1);
    FriendsFragment feed = main.friendsFragment;
    runUntil(() -> feed.adapter.getData().size() == 3);
    assertEquals("Ben", text(row(feed.mRecView, 0, R.id.tv_name)));
    assertEquals("Paper Moon", text(row(feed.mRecView, 0, R.id.tv_title)));

    tap(row(feed.mRecView, 0, 2131362389)); // like Ben's post
    assertEquals("2", text(row(feed.mRecView, 0, R.id.tv_like_num)));
    // f1 had one like, and Ann's makes two.
    runUntil(() -> held(servers.backend.social.posts, "id", "f1").getAsJsonArray("likes").size() == 2);
    tap(row(feed.mRecView, 0, 2131362306)); // not Ann's post: report it
    assertEquals(main.getString(R.string.report), text(feed.editPopup.mDeleteReport));
    tap(feed.editPopup.mDeleteReport);
    runUntil(() -> servers.backend.social.reports.size() == 1);
    assertEquals("f1", servers.backend.social.reports.get(0).getAsJsonObject().get("id").getAsString());
    tap(row(feed.mRecView, 0, 2131362052)); // the attached song plays
    runUntil(() -> "s2".equals(currentSong(main)));

    // Ben's page: his song lists and his posts; the stand-in counts the visit.
    tap(row(feed.mRecView, 0, R.id.iv_logo));
    OtherHomePageActivity ben = open(main, OtherHomePageActivity.class);
    assertEquals("Ben", ben.mTvName.getText().toString());
    assertEquals("Paper Moon", ((PlayerView) ben.playerView).titleView.getText().toString()); // the bar under his page
    HomePagerFragment lists = (HomePagerFragment) ben.fragments.get(0);
    HomePagerFragment posts = (HomePagerFragment) ben.fragments.get(1);
    runUntil(() -> lists.songlistAdapter.getData().size() == 3); // his favourites entry and two lists
    assertEquals("Fresh Finds", ((SongListEntity) lists.songlistAdapter.getItem(1)).getName());
    // The tab layout's first child holds the tabs. Child 1 is the posts tab.
    tap(((android.view.ViewGroup) ben.commonTabLayout.getChildAt(0)).getChildAt(1)); // the posts tab
    runUntil(() -> posts.friendListAdapter.getData().size() == 2);
    assertEquals("f1", posts.friendListAdapter.getItem(0).getId());
    for (int i = 0; i < 2; i++) { // each report names the row tapped
      tap(row(posts.mRecView, i, 2131362306));
      tap(posts.friendEditPopup.mDeleteReport);
      // One report already came from the feed, so after row i the count is i + 2. The lambda needs
      // this effectively final copy.
      int reports = i + 2;
      runUntil(() -> servers.backend.social.reports.size() == reports);
    }
    // Index 2 is the report of the second row, Ben's post f3.
    assertEquals("f3", servers.backend.social.reports.get(2).getAsJsonObject().get("id").getAsString());
    tap(row(posts.mRecView, 0, 2131362395)); // its comments
    PingLunActivity postComments = open(ben, PingLunActivity.class);
    runUntil(() -> postComments.commentAdapter.getData().size() == 1);
    assertEquals("Lovely", postComments.commentAdapter.getItem(0).getContent());
    // Ann's visit is counted once under her id.
    assertEquals(1, held(servers.backend.social.visits, "userid", "u1").get("visits").getAsInt());

    // My page's counters: one post, its like and comment as two messages, one visitor (Ben).
    main.mineFragment.clickView(main.mineFragment.getView().findViewById(2131362313));
    MyZhuYeActivity me = open(main, MyZhuYeActivity.class);
    // Waits on the visitor count before reading the other counters.
    runUntil(() -> me.mTvVisitorsNum.getText().toString().equals("1"));
    assertEquals("1", me.mTvFriendsNum.getText().toString());
    assertEquals("2", me.mTvNoticesNum.getText().toString());
    tap(me.findViewById(2131362038)); // "Collected N songs"
    open(me, CollActivity.class);

    tap(me.findViewById(2131363066));
    MsgListActivity messages = open(me, MsgListActivity.class);
    runUntil(() -> messages.msgAdapter.getData().size() == 2);
    assertEquals("Which ones?", messages.msgAdapter.getItem(0).getContent()); // Ben's comment, then his like
    assertEquals(1, (int) messages.msgAdapter.getItem(1).getType());
    tap(row(messages.mRecView, 0, 0)); // the post it is about, loaded by its id
    PingLunActivity about = open(messages, PingLunActivity.class);
    runUntil(() -> about.friendEntity != null && about.commentAdapter.getData().size() == 1);
    assertEquals("First night with the new headphones", about.mTvContent.getText().toString());
    // Visitors open from my page, not from the messages.
    tap(me.findViewById(2131363083));
    MsgListActivity visitors = open(me, MsgListActivity.class);
    runUntil(() -> visitors.visitorAdapter.getData().size() == 1);
    assertEquals("Ben", visitors.visitorAdapter.getItem(0).getName());
    // Ben has visited twice.
    assertEquals(2, visitors.visitorAdapter.getItem(0).getVisits());
    tap(row(visitors.mRecView, 0, 0));
    // The visitor row opens Ben's page, with his user entity under "INTENT_KEY".
    assertEquals("u2", ((UserEntity) open(visitors, OtherHomePageActivity.class).getIntent().getParcelableExtra("INTENT_KEY")).getId());
  }
}
