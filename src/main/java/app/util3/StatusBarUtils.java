/*
 * Adjusts the system bars of an Activity's window: bar colors, system UI visibility flags and a
 * dark status bar icon mode. setStatusBarDarkMode first tries a MIUI window method, then a Meizu
 * LayoutParams field, both through reflection with exceptions swallowed. In each of the three
 * outcomes it finishes by calling setLightNavBarIcons.
 */
package app.util3;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;

public final class StatusBarUtils {
   public static void setTransparentNavBar(Activity activity) {
      Window window = activity.getWindow();
      View decorView = window.getDecorView();
      // OR-ing keeps the visibility bits already set, and color 0 makes the navigation bar fully
      // transparent.
      decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 256 | 512);
      window.setNavigationBarColor(0);
   }

   /**
    * Returns whether flag 8192 was applied, which happens only on API 23 and above.
    */
   private static boolean setLightNavBarIcons(Window window) {
      if (Build.VERSION.SDK_INT >= 23) {
         View decorView = window.getDecorView();
         decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 8192);
         return true;
      } else {
         return false;
      }
   }

   public static void setNavigationBarColor(Activity activity, int color) {
      Window window = activity.getWindow();
      // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
      window.addFlags(Integer.MIN_VALUE);
      window.setNavigationBarColor(color);
   }

   public static void setStatusBarColor(Activity activity, int color) {
      Window window = activity.getWindow();
      // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
      window.addFlags(Integer.MIN_VALUE);
      window.setStatusBarColor(color);
   }

   /**
    * Returns true when either vendor path succeeds, at any API level. Otherwise it returns
    * whatever setLightNavBarIcons returns.
    */
   public static boolean setStatusBarDarkMode(Activity activity) {
      Window window = activity.getWindow();
      Class windowClass = window.getClass();
      boolean meizuApplied = false;
      boolean result = true;
      boolean miuiApplied = false;
      // MIUI exposes the dark status bar flag through setExtraFlags
      try {
         Class layoutParamsClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");
         // The field is static, so the object passed to getInt is ignored. setExtraFlags receives
         // the flag as both value and mask, which sets that bit.
         int darkModeFlag = layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParamsClass);
         Class[] parameterTypes = new Class[]{int.class, int.class};
         windowClass.getMethod("setExtraFlags", parameterTypes).invoke(window, darkModeFlag, darkModeFlag);
         miuiApplied = true;
      } catch (Exception e) {}
      if (miuiApplied) {
         setLightNavBarIcons(window);
      } else {
         // Meizu keeps the flag in a hidden LayoutParams field
         try {
            WindowManager.LayoutParams attributes = window.getAttributes();
            Field darkIconField = WindowManager.LayoutParams.class
                  .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlagsField = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkIconField.setAccessible(true);
            meizuFlagsField.setAccessible(true);
            // The static flag constant is OR-ed into this instance's meizuFlags. The setAttributes
            // call that follows is what makes the window apply the changed parameters.
            meizuFlagsField.setInt(attributes, darkIconField.getInt(null) | meizuFlagsField.getInt(attributes));
            window.setAttributes(attributes);
            meizuApplied = true;
         } catch (Exception e) {}
         if (meizuApplied) {
            setLightNavBarIcons(window);
         } else {
            result = setLightNavBarIcons(window);
         }
      }
      return result;
   }
}
