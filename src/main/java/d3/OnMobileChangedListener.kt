package d3

/** Told the phone field's text (see PhoneTextWatcher.text) after each edit. */
fun interface OnMobileChangedListener {
    fun onMobileChanged(mobile: String)
}
