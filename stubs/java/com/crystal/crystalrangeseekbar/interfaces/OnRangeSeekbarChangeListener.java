// Stand-in for the crystal range seek bar's OnRangeSeekbarChangeListener (not served here):
// valueChanged(selected min, selected max).
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarChangeListener {
    void valueChanged(Number minValue, Number maxValue);
}
