package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FormatUtilTest {
  @Test
  public void durationShowsHoursOnlyFromOneHour() {
    // 59,999 ms is 59 s after truncation; under one hour there is no hours field.
    assertEquals("00:59", FormatUtil.formatDuration(59999));
    // 3,725,000 ms is 1 h 2 min 5 s.
    assertEquals("01:02:05", FormatUtil.formatDuration(3725000));
  }

  @Test
  public void countSwitchesUnitsByMagnitude() {
    assertEquals("999", FormatUtil.formatCount(999));
    // 1500 gives two decimals in k. w is ten thousand: 125000 gives 12.5w and 3000000 gives 300w.
    assertEquals("1.50k", FormatUtil.formatCount(1500));
    assertEquals("12.5w", FormatUtil.formatCount(125000));
    assertEquals("300w", FormatUtil.formatCount(3000000));
  }
}
