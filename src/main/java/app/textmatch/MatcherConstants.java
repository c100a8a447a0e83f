/*
 * Holds a package-private int constant that its static initializer sets to zero.
 */
package app.textmatch;

final class MatcherConstants {

   public static final int VALUE;

   static {
      VALUE = 0;
   }
}
