// Stand-in for SmartRefreshLayout's (com.scwang.smart.refresh.layout.constant) header styles: Translate moves the
// header down with the content.
package com.scwang.smart.refresh.layout.constant;

public class SpinnerStyle {
    public static final SpinnerStyle Translate = new SpinnerStyle();

    protected SpinnerStyle() {
    }
}
