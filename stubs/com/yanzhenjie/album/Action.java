// Stand-in for the Album library's (com.yanzhenjie.album) result callback: receives what the picker returns.
package com.yanzhenjie.album;

public interface Action<T> {
    void onAction(T result);
}
