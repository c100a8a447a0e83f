// Stand-in for the EasyFloat library's (com.lzf.easyfloat.interfaces) callbacks of a floating window.
package com.lzf.easyfloat.interfaces

import android.view.View

class FloatCallbacks {
    internal var createResult: ((isCreated: Boolean, message: String?, view: View?) -> Unit)? = null

    inner class Builder {
        /** Told whether the window could be created (it cannot without the overlay permission). */
        fun createResult(action: (isCreated: Boolean, message: String?, view: View?) -> Unit) {
            createResult = action
        }
    }
}
