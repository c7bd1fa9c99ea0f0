// Stand-in for IndicatorSeekBar's SeekParams (not served by any registry here).
package com.warkiz.widget;

public class SeekParams {
    public float progressFloat;
}
