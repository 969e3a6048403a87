/*
 * Reads the status bar height and switches status bar icons between dark and light. The height
 * comes from the system dimension resource, else window insets on Android 11 and later, else 24
 * dp. The icon mode tries MIUI window flags by reflection, then Flyme layout flags by reflection,
 * then platform system UI flags on M and later, and below M only lays a half-transparent view over
 * the status bar; each step runs only if the earlier ones did not succeed, and the return code
 * names the step that took effect.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.playback.LoginUtils;

public final class StatusBar {
  /** 返回状态栏高度（像素） */
  public static int getStatusBarHeight(Context ctx) {
    final Resources resources = ctx.getResources();
    // 读取系统资源中的状态栏高度
    int result = resources.getIdentifier("status_bar_height", "dimen", "android");
    // getIdentifier returns 0 when the resource does not exist, so only a positive id is read.
    if (0 < result) {
      return resources.getDimensionPixelSize(result);
    }
    // Android 11+ 从窗口的系统栏插图读取状态栏高度
    if (Build.VERSION_CODES.R <= Build.VERSION.SDK_INT) {
      return ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getCurrentWindowMetrics()
          .getWindowInsets()
          .getInsetsIgnoringVisibility(android.view.WindowInsets.Type.systemBars()).top;
    }
    // 返回默认的24dp状态栏高度
    return (int) android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, 24, android.content.res.Resources.getSystem().getDisplayMetrics());
  }

  /** 设置状态栏图标为深色（true）或浅色（false）
   @return 1=MIUI, 2=Flyme，3=M版本native, 4=低于M版本（仅加半透明背景，无法修改状态栏图标颜色）
   **/
  public static int setStatusBarDarkMode(Activity activity, boolean dark) {
    int ret1 = 0, ret2 = 0, ret3 = 0, ret4 = 0;
    // MIUI
    if (0 == ret1) {
      Window window = activity.getWindow();
      if (null != window) {
        try { // 利用反射设置MIUI状态栏图标颜色
          Class<?> clazz = window.getClass();
          // Where this MIUI class or field is absent the reflection throws, the catch resets ret1
          // to 0 and the Flyme attempt runs.
          Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
          Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
          int darkModeFlag = field.getInt(layoutParams);
          Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
          if (dark) {
            extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//修改为深色
          } else {
            extraFlagField.invoke(window, 0, darkModeFlag);// 清除黑色字体
          }

          ret1 = 1;
          // After the MIUI flag is set, M and later also get platform flags: LIGHT_STATUS_BAR for
          // dark icons, left out for light ones.
          if (Build.VERSION_CODES.M <= Build.VERSION.SDK_INT) {
            if (dark) {
              activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                      | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
              activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
          }

        } catch (Exception e) {
          ret1 = 0;
        }
      }
    }
    // Flyme
    if (0 == ret1) {
      Window window = activity.getWindow();
      if (window != null) {
        try {
          WindowManager.LayoutParams lp = window.getAttributes();
          Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
          Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
          darkFlag.setAccessible(true);
          meizuFlags.setAccessible(true);
          // The flag bit is a static field, read with a null receiver; only that bit is toggled in
          // meizuFlags, and setAttributes applies the changed params.
          int bit = darkFlag.getInt(null);
          int value = meizuFlags.getInt(lp);
          if (dark) {
            value |= bit;
          } else {
            value &= ~bit;
          }
          meizuFlags.setInt(lp, value);
          window.setAttributes(lp);
          // Any reflection failure above skips this line, leaving ret2 at 0.
          ret2 = 2;
        } catch (Exception e) {
        }
      }
    }
    // ret3 is nonzero when either vendor path worked, and then the platform branches below are
    // skipped.
    ret3 = ret1 != 0 ? ret1 : ret2;
    // Android M+
    if (0 == ret3) {
      if (Build.VERSION_CODES.M <= Build.VERSION.SDK_INT) {
        // true时状态栏文字深色，false时文字浅色
        ret4 = 3;
        // When the IS_ACTION_BAR flag read through LoginUtils is set, the layout goes immersive
        // and also hides the navigation bar; in both layouts LIGHT_STATUS_BAR is what makes the
        // icons dark.
        if (LoginUtils.getBoolean(activity, "IS_ACTION_BAR")) {
          // 沉浸式全屏，同时隐藏导航栏
          if (dark) { // 状态栏深色图标
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
          } else { // 状态栏浅色图标
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
          }
        } else {
          if (dark) {// 状态栏深色图标
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
          } else { // 状态栏浅色图标
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
          }
        }
      }

      else { // 低于 Android M：在状态栏位置放一个半透明背景视图
        ret4 = 4;
        ViewGroup content = (ViewGroup) activity.getWindow().getDecorView();
        // 0xFF * 0.5F is 127.5, truncated to 127, so the colour is 0x7F000000, black at about half
        // opacity; it is never 0, so that check always passes.
        int backColor = (int) (0xFF * 0.5F) << 24 | 0x000000;

        // A later call below M finds the view added earlier under this id and only recolours it
        // instead of adding another.
        View statusBarView = content.findViewById(android.R.id.custom); // 复用android.R.id.custom，为空说明首次进入

        if (null == statusBarView && backColor != 0) {  // 首次调用
          statusBarView = new View(content.getContext());
          statusBarView.setId(android.R.id.custom);
          // The view spans the full width and is as tall as getStatusBarHeight reports.
          ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(content.getContext()));
          content.addView(statusBarView, params);
        }
        if (statusBarView != null) { // 设置背景色
          statusBarView.setBackgroundColor(backColor);
        }
      }
    }
    // ret4 is set on every path where ret3 is 0, so the result is always one of 1 to 4.
    return ret3 != 0 ? ret3 : ret4;
  }
}
