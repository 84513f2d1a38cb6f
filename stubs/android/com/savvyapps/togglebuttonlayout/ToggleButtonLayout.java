/*
 * Stand-in for the togglebuttonlayout library's ToggleButtonLayout, which no registry here serves:
 * a row whose toggles are the child views written in the layout. A tap selects that toggle alone;
 * selected toggles are painted in the selected colour.
 */
package com.savvyapps.togglebuttonlayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ToggleButtonLayout extends LinearLayout {
    private int selectedColor = Color.LTGRAY;

    public ToggleButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public List<Toggle> getToggles() {
        List<Toggle> toggles = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            toggles.add(new Toggle(getChildAt(i)));
        }
        return toggles;
    }

    public void reset() {
        for (Toggle toggle : getToggles()) {
            toggle.setSelected(false);
        }
        paint();
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        paint();
    }

    private void paint() {
        for (Toggle toggle : getToggles()) {
            toggle.view.setBackgroundColor(toggle.isSelected() ? selectedColor : Color.parseColor("#EEEEEE"));
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
                v.setSelected(true);
                paint();
            }
        });
    }
}
