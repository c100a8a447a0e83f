// Stand-in for the IndicatorSeekBar library's (com.warkiz.widget) listener: while seeking, touch start and touch end.
package com.warkiz.widget;

public interface OnSeekChangeListener {
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
