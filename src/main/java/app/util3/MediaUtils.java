/*
 * Static helpers for capturing and showing media: a duration string built from milliseconds, a
 * two-color ColorStateList, a hex MD5 of a string, a MIME type looked up from a URL's extension, a
 * file URI that switches to FileProvider on newer platforms, and unique jpg or mp4 paths.
 * createImagePath and createVideoPath both go through createMediaPath. createMediaPath prepares
 * the directory and names the file from a millisecond timestamp plus md5 of a random UUID. The
 * methods keep no shared state.
 */
package app.util3;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.appcompat.widget.t0_2;
import androidx.core.content.FileProvider;

import com.yanzhenjie.album.provider.CameraFileProvider;

import graphics.DrawableHelper;

import text.StringConcat;

import java.io.File;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public final class MediaUtils {
   public static String formatDuration(long millis) {
      // Any remainder under a second is dropped. Example: 3,725,000 ms gives 3725 s, so hours is
      // 1, the remainder is 125, minutes is 2 and seconds is 5.
      long totalSeconds = millis / 1000L;
      int hours = (int)(totalSeconds / 3600L);
      long remainder = totalSeconds - (long)(hours * 3600);
      int minutes = (int)(remainder / 60L);
      int seconds = (int)(remainder - (long)(minutes * 60));
      // The hours piece and its separator are left out when hours is 0. Minutes and seconds use a
      // literal "00" when zero or negative and Integer.toString from 10 up. Values 1 to 9 are
      // passed with "0" to t0_2.ʻ. Input under 1000 ms therefore takes both "00" branches.
      return StringConcat.concat(hours > 0
            ? androidx.constraintlayout.widget.b_2.ʼ(hours >= 10 ? Integer.toString(hours) : t0_2.ʻ("0", hours), ":") : "",
            androidx.constraintlayout.widget.b_2.ʼ(minutes > 0 ? minutes >= 10 ? Integer.toString(minutes) : t0_2.ʻ("0", minutes)
            : "00", ":"), seconds > 0 ? seconds >= 10 ? Integer.toString(seconds) : t0_2.ʻ("0", seconds) : "00");
   }

   public static ColorStateList createColorStateList(int normalColor, int activeColor) {
      // ColorStateList uses the first entry whose state set matches, and an empty set matches any
      // state. The three specific state ids must therefore come before the empty sets, or
      // activeColor would never be picked.
      int[][] states = new int[][]{{16842912}, {16842919}, {16842913}, new int[0], new int[0], new int[0]};
      int[] colors = new int[]{activeColor, activeColor, activeColor, normalColor, normalColor, normalColor};
      return new ColorStateList(states, colors);
   }

   public static String md5(String text) {
      StringBuilder builder = new StringBuilder();

      int i;
      try {
         // getBytes uses the platform default charset, so for non-ASCII text the hash depends on
         // that charset.
         byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());

         for(i = 0; i < digest.length; ++i) {
            int value;
            appendHex: {
               value = digest[i];
               // Bytes are signed, and adding 256 maps -128..-1 to 128..255. Those values always
               // have two hex digits, so this path needs no padding.
               if (digest[i] < 0) {
                  value = digest[i] + 256;
                  break appendHex;
               }

               // Values 0..15 give a single hex digit. The leading zero keeps every byte at two
               // characters, so the 16-byte digest becomes 32 characters.
               if (value < 16) {
                  builder.append("0");
                  break appendHex;
               }
            }

            builder.append(Integer.toHexString(value));
         }
      } catch (Exception e) {
         // If MD5 is unavailable, the decimal hashCode is returned instead, so the caller gets a
         // non-hex string.
         text = Integer.toString(text.hashCode());
         return text;
      }

      text = builder.toString();
      return text;
   }

   public static String getMimeType(String url) {
      // Null and empty input become the empty string. Other input is lowercased so an extension
      // such as JPG matches MimeTypeMap's lowercase table.
      boolean empty = TextUtils.isEmpty(url);
      String fallback = "";
      if (empty) {
         url = fallback;
      } else {
         url = url.toLowerCase();
      }

      String extension = MimeTypeMap.getFileExtensionFromUrl(url);
      String result = extension;
      if (TextUtils.isEmpty(extension)) {
         result = fallback;
      }

      // An unknown or empty extension yields "" rather than null, and so does a known extension
      // whose MIME lookup comes back empty.
      if (!MimeTypeMap.getSingleton().hasExtension(result)) {
         result = "";
      } else {
         result = MimeTypeMap.getSingleton().getMimeTypeFromExtension(result);
         if (!TextUtils.isEmpty(result)) {
            return result;
         }

         result = fallback;
      }

      return result;
   }

   public static Uri getUri(Context context, File file) {
      Uri uri;
      if (Build.VERSION.SDK_INT < 24) {
         uri = Uri.fromFile(file);
      } else {
         int providerValue = CameraFileProvider.ˋˋ;
         uri = FileProvider.getUriForFile(context, context.getPackageName() + ".app.file.provider", file);
      }
      return uri;
   }

   public static String createImagePath(File directory) {
      return createMediaPath(directory, ".jpg");
   }

   public static String createVideoPath(File directory) {
      return createMediaPath(directory, ".mp4");
   }

   // Builds a unique, timestamped file path inside the directory, creating it if needed
   private static String createMediaPath(File directory, String suffix) {
      // A plain file at the directory's path is deleted first, so mkdirs can create the directory
      // in its place.
      if (directory.exists() && directory.isFile()) {
         directory.delete();
      }
      if (!directory.exists()) {
         directory.mkdirs();
      }
      // The timestamp has millisecond precision, and the md5 of a random UUID is appended, so two
      // calls in the same millisecond still get different names.
      String name = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.ENGLISH)
            .format(new Date(System.currentTimeMillis())) + "_" + md5(UUID.randomUUID().toString()) + suffix;
      return new File(directory, name).getAbsolutePath();
   }

   public static void tintDrawable(Drawable drawable, int color) {
      // mutate keeps the tint from spreading to other drawables that share the same constant
      // state.
      DrawableHelper.wrap(drawable.mutate()).setTint(color);
   }
}
