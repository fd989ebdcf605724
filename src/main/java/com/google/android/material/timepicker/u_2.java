package com.google.android.material.timepicker;

import com.evnelia.bollywoodringtone2024.R;

/**
 * Shared toggle listener: type 0 casts the target to TimePickerView, and any other type casts it
 * to t. A type and target that don't match throw ClassCastException on the first event, not at
 * construction.
 */
public final class u_2 implements j0.g_2 {
    public final int a;
    public final Object b;

    public u_2(int type, Object target) {
        this.a = type;
        this.b = target;
    }

    @Override // j0.g_2
    public final void a(int checkedId, boolean isChecked) {
        int type = this.a;
        Object target = this.b;
        switch (type) {
            case 0:
                TimePickerView timePickerView = (TimePickerView) target;
                // An event for a button losing its checked state does nothing. Only the newly
                // checked id is acted on.
                if (!isChecked) {
                    int ignored = TimePickerView.j;
                    timePickerView.getClass();
                    break;
                } else {
                    z_2 periodChangeListener = timePickerView.g;
                    // With no listener set, the period change is dropped without error.
                    if (periodChangeListener != null) {
                        // 1 when the PM button is checked, otherwise 0
                        ((o_2) periodChangeListener).c.d(checkedId == R.id.material_clock_period_pm_button ? 1 : 0);
                        break;
                    }
                }
                break;
            default:
                t clockSelectionController = (t) target;
                clockSelectionController.getClass();
                if (isChecked) {
                    // Same PM-to-1 mapping as case 0, but with no null guard.
                    clockSelectionController.c.d(checkedId == R.id.material_clock_period_pm_button ? 1 : 0);
                    break;
                }
                break;
        }
    }
}
