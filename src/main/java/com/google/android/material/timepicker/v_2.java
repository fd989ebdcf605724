package com.google.android.material.timepicker;

import android.view.View;

import com.evnelia.bollywoodringtone2024.R;

/**
 * Type 0 routes the click to the TimePickerView's listener, and any other type routes it to t.
 */
public final class v_2 implements View.OnClickListener {
    public final int b;
    public final Object c;

    public v_2(int type, Object target) {
        this.b = type;
        this.c = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.b;
        Object target = this.c;
        switch (type) {
            case 0:
                a0_2 selectionChangeListener = ((TimePickerView) target).h;
                if (selectionChangeListener != null) {
                    // The view's selection_type tag must be an Integer. A missing tag passes null,
                    // and any other type throws ClassCastException.
                    selectionChangeListener.c((Integer) view.getTag(R.id.selection_type));
                    return;
                }
                return;
            default:
                ((t) target).c((Integer) view.getTag(R.id.selection_type));
                return;
        }
    }
}
