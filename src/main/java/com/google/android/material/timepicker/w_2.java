package com.google.android.material.timepicker;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class w_2 extends GestureDetector.SimpleOnGestureListener {
    public final TimePickerView a;

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        // Returns true only when a callback handled the tap. Without one, the double tap is
        // reported as unconsumed.
        y_2 doubleTapCallback = this.a.i;
        if (doubleTapCallback != null) {
            doubleTapCallback.onDoubleTap();
            return true;
        }
        return false;
    }

    public w_2(TimePickerView timePickerView) {
        this.a = timePickerView;
    }
}
