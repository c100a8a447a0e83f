// Stand-in for the EasyFloat library's (com.lzf.easyfloat.enums) when-to-show setting of a floating window.
package com.lzf.easyfloat.enums

enum class ShowPattern {
    /** Shown while the app is in the foreground and in the background. */
    ALL_TIME,

    /** Shown only while the app is in the foreground. */
    FOREGROUND
}
