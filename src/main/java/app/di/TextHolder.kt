/*
 * Mutable holder for one String that starts empty and any caller may overwrite.
 */
package app.di

class TextHolder {
  var text: String = ""
}
