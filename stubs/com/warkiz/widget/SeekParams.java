// Stand-in for the IndicatorSeekBar library's (com.warkiz.widget) seek event: the bar, its value, and whether a
// person moved it.
package com.warkiz.widget;

public class SeekParams {
    public IndicatorSeekBar seekBar;
    public int progress;
    public float progressFloat;
    public boolean fromUser;

    SeekParams(IndicatorSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
