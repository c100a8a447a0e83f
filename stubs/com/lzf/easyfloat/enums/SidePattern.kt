// Stand-in for the EasyFloat library's (com.lzf.easyfloat.enums) drag-end behaviour of a floating window.
package com.lzf.easyfloat.enums

enum class SidePattern {
    /** Stays where it is dropped. */
    DEFAULT,

    /** Moves to the nearer screen side when dropped. */
    RESULT_SIDE
}
