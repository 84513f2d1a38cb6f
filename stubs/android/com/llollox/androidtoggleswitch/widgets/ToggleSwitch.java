/*
 * Stand-in for the androidtoggleswitch library's ToggleSwitch, which no registry here serves: a
 * row whose options are the child views written in the layout. One option is checked at a time;
 * a tap checks it and tells the OnChangeListener its position.
 */
package com.llollox.androidtoggleswitch.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ToggleSwitch extends LinearLayout {
    public interface OnChangeListener {
        void onToggleSwitchChanged(int position);
    }

    private OnChangeListener onChangeListener;

    public ToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnChangeListener(OnChangeListener listener) {
        onChangeListener = listener;
    }

    public void setCheckedPosition(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View option = getChildAt(i);
            option.setSelected(i == position);
            option.setBackgroundColor(i == position ? Color.parseColor("#EC864D") : Color.parseColor("#E0E0E0"));
            if (option instanceof TextView) {
                ((TextView) option).setTextColor(i == position ? Color.WHITE : Color.BLACK);
            }
        }
    }

    @Override
    public void onViewAdded(final View child) {
        super.onViewAdded(child);
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = indexOfChild(v);
                setCheckedPosition(position);
                if (onChangeListener != null) {
                    onChangeListener.onToggleSwitchChanged(position);
                }
            }
        });
    }
}
