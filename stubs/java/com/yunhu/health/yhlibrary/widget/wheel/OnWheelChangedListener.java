// Stand-in for the maker's shared library: listener of the wheel's current item.
package com.yunhu.health.yhlibrary.widget.wheel;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
