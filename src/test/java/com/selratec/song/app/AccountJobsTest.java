package com.selratec.song.app;

import static com.selratec.song.app.StartJobsTest.app;
import static com.selratec.song.app.StartJobsTest.runUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.bts.song.lyric.free.music.download.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.selratec.song.activity.activity.EditInfoActivity;
import com.selratec.song.activity.activity.FanKuiActivity;
import com.selratec.song.activity.activity.LoginActivity;
import com.selratec.song.activity.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import app.playback.LoginUtils;

/** J14 (account) and J15 (song request) from the app's start, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
  @Rule
  public final AppHost.Servers servers = new AppHost.Servers();

  private static void tap(View view) {
    view.performClick();
    shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
  }

  /** The next activity the screen started of the given class (the start's system intents skipped). */
  static Intent started(Activity from, Class<?> type) {
    for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
      if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
        return next;
      }
    }
    throw new AssertionError(type.getSimpleName() + " not started");
  }

  /** Logs in from the drawer's login row as the stand-in's user Ann. */
  public static void logInAsAnn(MainActivity main) throws InterruptedException {
    tap(main.mLoginView);
    Class<LoginActivity> type = LoginActivity.class;
    LoginActivity login = Robolectric.buildActivity(type, started(main, type)).setup().get();
    login.mEtEmail.setText("ann@mail.example");
    login.mEtPassword.setText("secret1");
    tap(login.mTvOk);
    runUntil(() -> login.isFinishing());
    AppHost.settle(); // the Mine tab's sync of Ann's lists and favourites is in
  }

  @Test
  public void j15SongRequestReachesTheBackendAndEmptyFieldsAreRefused() throws Exception {
    MainActivity main = AppHost.startMain();
    runUntil(() -> app().userEntity != null);
    tap(main.findViewById(R.id.ll_feedback));
    Intent opened = started(main, FanKuiActivity.class);
    FanKuiActivity form = Robolectric.buildActivity(FanKuiActivity.class, opened).setup().get();

    tap(form.topBar.mTvRight);
    assertEquals(form.getString(R.string.feedback_song_name_hint), ShadowToast.getTextOfLatestToast());
    form.mEtContent.setText(" Paper Moon ");
    tap(form.topBar.mTvRight);
    assertEquals(form.getString(R.string.feedback_singername_hint), ShadowToast.getTextOfLatestToast());
    assertEquals(0, servers.backend.songRequests.size());

    form.mEtEmail.setText("Lena Marsh");
    tap(form.topBar.mTvRight);
    runUntil(() -> form.isFinishing());
    assertEquals(1, servers.backend.songRequests.size());
    JsonObject request = servers.backend.songRequests.get(0).getAsJsonObject();
    assertEquals("Paper Moon", request.get("title").getAsString());
    assertEquals("Lena Marsh", request.get("artist").getAsString());
    assertEquals(app().userEntity.getId(), request.get("userid").getAsString());
    assertEquals(form.getString(R.string.feedback_submit_success), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void j14LoginShowsTheUserInTheDrawerAndSignOutClearsIt() throws Exception {
    Application context = RuntimeEnvironment.getApplication();
    MainActivity main = AppHost.startMain();
    runUntil(() -> app().userEntity != null);
    tap(main.mLoginView);
    LoginActivity login = Robolectric.buildActivity(
        LoginActivity.class,
        started(main, LoginActivity.class)).setup().get();

    tap(login.mTvOk);
    assertEquals(login.getString(R.string.email_empty), ShadowToast.getTextOfLatestToast());
    login.mEtEmail.setText("ann@mail.example");
    login.mEtPassword.setText("wrong");
    tap(login.mTvOk);
    runUntil(() -> servers.backend.received("/Btsmus/login").stream().anyMatch(r -> r.cipher.get("password").getAsString().equals("wrong")));
    Thread.sleep(200);
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(!login.isFinishing()); // the stand-in refused the wrong password
    servers.backend.users.get(0).getAsJsonObject().addProperty("resourcetype", 2); // Ann, not the device account
    login.mEtPassword.setText("secret1");
    tap(login.mTvOk);
    runUntil(() -> login.isFinishing());
    assertEquals("u1", app().userEntity.getId());
    assertTrue(LoginUtils.getBoolean(context, "USER_LOGIN"));
    // the login rule reads the signed-in user's resourcetype: 2 keeps MUMA_B and turns media type 1 into 4
    assertTrue(LoginUtils.getBoolean(context, "MUMA_B"));
    assertEquals(4, app().firstEntity.getMediaType());
    assertEquals("Ann", main.mTvName.getText().toString());

    tap(main.mSignoutView);
    // the device's own session comes back in Ann's place, and the drawer shows it with Log in
    runUntil(() -> app().getUserEntity() != null && !"u1".equals(app().getUserEntity().getId()));
    assertTrue(!LoginUtils.getBoolean(context, "USER_LOGIN"));
    assertEquals(app().userEntity.getName(), main.mTvName.getText().toString());
    assertEquals(View.VISIBLE, main.mLoginView.getVisibility());
  }

  @Test
  public void j14ForgottenPasswordIsChangedWithTheCodeSentByEmail() throws Exception {
    MainActivity main = AppHost.startMain();
    runUntil(() -> app().userEntity != null);
    tap(main.mLoginView);
    Class<LoginActivity> type = LoginActivity.class;
    LoginActivity login = Robolectric.buildActivity(type, started(main, type)).setup().get();
    tap(login.mTvLoginExistAccount);
    Intent forgotIntent = started(login, type);
    assertEquals(2, forgotIntent.getIntExtra("INTENT_KEY", 0));
    LoginActivity forgot = Robolectric.buildActivity(type, forgotIntent).setup().get();

    tap(forgot.mTvSend);
    assertEquals(forgot.getString(R.string.email_empty), ShadowToast.getTextOfLatestToast());
    forgot.mEtEmail.setText("ann@mail.example");
    ConnectivityManager network = forgot.getSystemService(ConnectivityManager.class);
    NetworkInfo online = network.getActiveNetworkInfo();
    shadowOf(network).setActiveNetworkInfo(null); // offline: the send is refused with the network error
    tap(forgot.mTvSend);
    assertEquals(forgot.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
    shadowOf(network).setActiveNetworkInfo(online);
    tap(forgot.mTvSend);
    runUntil(() -> forgot.getString(R.string.send_success).equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(60, forgot.countdown);
    tap(forgot.mTvSend);
    assertEquals(forgot.getString(R.string.send_timer, 60), ShadowToast.getTextOfLatestToast());
    String code = servers.backend.codes.get("ann@mail.example");

    forgot.mEtNewPassword.setText("newpass1");
    tap(forgot.mTvOk);
    assertEquals(forgot.getString(R.string.verifi_empty), ShadowToast.getTextOfLatestToast());
    forgot.mEtVerifi.setText(code);
    tap(forgot.mTvOk);
    runUntil(() -> forgot.getString(R.string.edit_success).equals(ShadowToast.getTextOfLatestToast()));
    assertEquals("newpass1", servers.backend.users.get(0).getAsJsonObject().get("password").getAsString());
    assertEquals(0, started(forgot, type).getIntExtra("INTENT_KEY", -1));
  }

  @Test
  public void j14ProfileEditIsSavedOnTheBackendAndShownBack() throws Exception {
    MainActivity main = AppHost.startMain();
    runUntil(() -> app().userEntity != null);
    logInAsAnn(main);

    tap(main.findViewById(R.id.tv_change));
    Class<EditInfoActivity> editType = EditInfoActivity.class;
    EditInfoActivity edit = Robolectric.buildActivity(editType, started(main, editType)).setup().get();
    assertEquals("Ann", edit.mTvName.getText().toString());
    tap(edit.findViewById(2131363063)); // the name row
    edit.modifyTextPopup.mEtName.setText("Ann Lee");
    tap(edit.modifyTextPopup.getContentView().findViewById(R.id.tv_submit));
    tap(edit.findViewById(2131363071)); // the sex row
    tap(edit.sexPopup.getContentView().findViewById(2131362977)); // man
    assertEquals(edit.getString(R.string.sex_man), edit.mTvSex.getText().toString());
    tap(edit.findViewById(2131362313)); // the avatar: the picker opens; confirmed with none picked, it changes nothing
    SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>());
    assertFalse(edit.avatarChanged);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the picker takes no fast double tap
    tap(edit.findViewById(2131362313)); // then it hands back one picture
    File picture = File.createTempFile("face", ".png");
    byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 13, (byte) 0xff, (byte) 0xd8};
    Files.write(picture.toPath(), bytes);
    LocalMedia media = new LocalMedia();
    media.setPath(Uri.fromFile(picture).toString());
    media.setFileName(picture.getName());
    SelectorProviders.getInstance().getSelectorConfig().onResultCallListener
        .onResult(new ArrayList<>(Collections.singletonList(media)));
    tap(edit.findViewById(2131362994)); // save
    runUntil(() -> edit.isFinishing());

    JsonObject held = servers.backend.users.get(0).getAsJsonObject();
    assertEquals("Ann Lee", held.get("name").getAsString());
    assertEquals("0", held.get("sex").getAsString());
    String logo = "https://media.example/pics/logo-u1-" + picture.getName(); // sent as the multipart part "logo"
    assertEquals(logo, held.get("logo").getAsString());
    assertArrayEquals(bytes, servers.backend.social.pictures.get("logo-u1-" + picture.getName()));
    assertEquals(logo, app().userEntity.getLogo());
    assertEquals(edit.getString(R.string.edit_success), ShadowToast.getTextOfLatestToast());
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("Ann Lee", main.mTvName.getText().toString());
    assertTrue(LoginUtils.getString(edit, "USER_DATA", "").contains("Ann Lee"));
  }

  @Test
  public void j14PasswordChangeNeedsMatchingNewPasswordsAndTheOldOne() throws Exception {
    MainActivity main = AppHost.startMain();
    runUntil(() -> app().userEntity != null);
    logInAsAnn(main);
    tap(main.mBindView); // a logged-in user's bind row opens the password change
    Class<LoginActivity> type = LoginActivity.class;
    Intent opened = started(main, type);
    assertEquals(3, opened.getIntExtra("INTENT_KEY", -1));
    LoginActivity change = Robolectric.buildActivity(type, opened).setup().get();

    change.mEtPassword.setText("nope");
    change.mEtNewPassword.setText("abc123");
    change.mEtNewPasswordAgain.setText("abc124");
    tap(change.mTvOk);
    assertEquals(change.getString(R.string.password_noeq), ShadowToast.getTextOfLatestToast());
    change.mEtNewPasswordAgain.setText("abc123");
    tap(change.mTvOk);
    runUntil(() -> servers.backend.received("/Btsmus/modifyPasswd").size() == 1);
    Thread.sleep(200);
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(!change.isFinishing()); // the stand-in refused the wrong old password
    change.mEtPassword.setText("secret1");
    tap(change.mTvOk);
    runUntil(() -> change.isFinishing());
    assertEquals("abc123", servers.backend.users.get(0).getAsJsonObject().get("password").getAsString());
    assertEquals("abc123", LoginUtils.getString(change, "USER_PASSWORD", ""));
  }

  @Test
  public void j14CancelAccountFromTheDrawerRemovesItAndSignsOut() throws Exception {
    MainActivity main = AppHost.startMain();
    runUntil(() -> app().userEntity != null);
    logInAsAnn(main);
    tap(main.findViewById(R.id.ll_logout));
    ((AlertDialog) ShadowDialog.getLatestDialog())
        .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    runUntil(() -> app().getUserEntity() != null && !"u1".equals(app().getUserEntity().getId())
        && servers.backend.received("/Btsmus/delaccount").size() == 1);
    Thread.sleep(200);
    shadowOf(Looper.getMainLooper()).idle();
    for (JsonElement user : servers.backend.users) {
      assertTrue(!"u1".equals(user.getAsJsonObject().get("id").getAsString())); // Ann's account is gone
    }
    assertTrue(!LoginUtils.getString(main, "USER_DATA", "").contains("u1")); // the device's session is stored
    assertTrue(!LoginUtils.getBoolean(main, "USER_LOGIN"));
  }

  @Test
  public void j14DeviceAccountBindsAnEmailWithTheSentCode() throws Exception {
    MainActivity main = AppHost.startMain();
    runUntil(() -> app().userEntity != null);
    String deviceUser = app().userEntity.getId();
    tap(main.mBindView); // not yet an e-mail login: the row opens the binding
    Class<LoginActivity> type = LoginActivity.class;
    Intent opened = started(main, type);
    assertEquals(1, opened.getIntExtra("INTENT_KEY", -1));
    LoginActivity bind = Robolectric.buildActivity(type, opened).setup().get();

    bind.mEtEmail.setText("bo@mail.example");
    tap(bind.mTvSend);
    runUntil(() -> bind.getString(R.string.send_success).equals(ShadowToast.getTextOfLatestToast()));
    bind.mEtPassword.setText("pass99");
    tap(bind.mTvOk);
    assertEquals(bind.getString(R.string.verifi_empty), ShadowToast.getTextOfLatestToast());
    bind.mEtVerifi.setText(servers.backend.codes.get("bo@mail.example"));
    tap(bind.mTvOk);
    runUntil(() -> bind.isFinishing());
    JsonObject held = null;
    for (JsonElement user : servers.backend.users) {
      held = deviceUser.equals(user.getAsJsonObject().get("id").getAsString()) ? user.getAsJsonObject() : held;
    }
    assertEquals("bo@mail.example", held.get("email").getAsString());
    assertEquals("pass99", held.get("password").getAsString());
    assertTrue(LoginUtils.getBoolean(main, "USER_LOGIN"));
    assertEquals("bo@mail.example", app().userEntity.getEmail());
  }
}
