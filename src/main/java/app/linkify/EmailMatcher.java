/*
 * Finds an email address around the '@' at atIndex. It scans left, no further than rootIndex, for
 * the local part, and right to the end of the text for the domain. It returns an EMAIL span from
 * start to end + 1, or null when either side is empty. With strictDomain the domain also needs a
 * dot followed by at least one valid character.
 */
package app.linkify;

import app.download.DownloadUtilsKt;
import app.linkify.type.LinkType;

public final class EmailMatcher implements LinkMatcher {
   private final boolean strictDomain;

   public EmailMatcher(boolean strictDomain) {
      this.strictDomain = strictDomain;
   }

   @Override
   public final LinkSpec match(CharSequence text, int atIndex, int rootIndex) {
      // Walk backwards from '@' over the local part; a dot may not follow '@' or another dot.
      int start = -1;
      // Starting as true means a dot directly before '@' ends the scan at once.
      boolean afterDot = true;
      for (int i = atIndex - 1; i >= rootIndex; --i) {
         char c = text.charAt(i);
         boolean localPartChar;
         if (DownloadUtilsKt.isAlphanumeric(c) || c >= 128 || c == '!' || c == '-' || c == '/' || c == '=' || c == '?' || c == '*' || c == '+') {
            localPartChar = true;
         } else {
            switch(c) {
            case '#':
            case '$':
            case '%':
            case '&':
            case '\'':
            case '^':
            case '_':
            case '`':
            case '{':
            case '|':
            case '}':
            case '~':
               localPartChar = true;
               break;
            default:
               localPartChar = false;
            }
         }

         if (localPartChar) {
            start = i;
            afterDot = false;
         } else {
            if (c != '.' || afterDot) {
               break;
            }

            afterDot = true;
         }
      }

      if (start == -1) {
         return null;
      }

      // Walk forwards from '@' over the domain labels; a label may not start with '-' nor end with it.
      boolean labelStart = true;
      boolean labelEndValid = false;
      int firstDot = -1;
      int end = -1;
      for (int i = atIndex + 1; i < text.length(); ++i) {
         char c = text.charAt(i);
         if (labelStart) {
            // The first character of each label must be alphanumeric or non-ASCII; anything else
            // ends the domain.
            if (!DownloadUtilsKt.isAlphanumeric(c) && c < 128) {
               break;
            }

            labelStart = false;
         } else {
            if (c == '.') {
               if (!labelEndValid) {
                  break;
               }

               if (firstDot == -1) {
                  firstDot = i;
               }

               labelStart = true;
               continue;
            }

            // Hyphens do not move end either, so a trailing hyphen is dropped, and a dot right
            // after a hyphen stops the scan.
            if (c == '-') {
               labelEndValid = false;
               continue;
            }

            if (!DownloadUtilsKt.isAlphanumeric(c) && c < 128) {
               break;
            }
         }

         end = i;
         labelEndValid = true;
      }

      // firstDot > end happens when the only dot is trailing. In "a@b." the dot is recorded but
      // end stays on 'b', so strict mode rejects it.
      if (this.strictDomain && (firstDot == -1 || firstDot > end)) {
         end = -1;
      }

      if (end == -1) {
         return null;
      }

      return new LinkSpec(LinkType.EMAIL, start, end + 1);
   }
}
