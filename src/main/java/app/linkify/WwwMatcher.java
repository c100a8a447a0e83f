/*
 * Matches a WWW link when the three characters after index read "ww.". It returns null if the
 * prefix follows a dot or an alphanumeric, if nothing follows the prefix, or if the host has no
 * further dot.
 */
package app.linkify;

import app.download.DownloadUtilsKt;
import app.linkify.type.LinkType;

public final class WwwMatcher implements LinkMatcher {
   @Override
   public LinkSpec match(CharSequence text, int index, int rootIndex) {
      int afterPrefix = index + 4;
      // At least one character must follow the four-character prefix.
      if (afterPrefix < text.length()) {
         if (text.charAt(index + 1) == 'w' && text.charAt(index + 2) == 'w' && text.charAt(index + 3) == '.') {
            // "www." must not continue a word or a domain.
            if (index != rootIndex) {
               char before = text.charAt(index - 1);
               if (before == '.' || DownloadUtilsKt.isAlphanumeric(before)) {
                  index = -1;
               }
            }

            if (index == -1) {
               return null;
            }

            int end = DownloadUtilsKt.findTypeEnd(text, afterPrefix);
            int position = end;

            // The host after "www." needs at least one more dot.
            do {
               --position;
               if (position <= afterPrefix) {
                  end = -1;
                  break;
               }
            } while(text.charAt(position) != '.' || position <= afterPrefix);

            if (end == -1) {
               return null;
            }

            // end is inclusive here, so the span's exclusive end is end + 1.
            return new LinkSpec(LinkType.WWW, index, end + 1);
         }
      }

      return null;
   }
}
