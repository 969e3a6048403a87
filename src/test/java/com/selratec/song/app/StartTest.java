package com.selratec.song.app;

import static org.junit.Assert.assertFalse;

import com.selratec.song.activity.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
  @Test
  public void appStartsThroughLoadingIntoMain() {
    MainActivity main = AppHost.startMain();
    assertFalse(main.isFinishing());
  }
}
