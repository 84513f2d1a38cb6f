/*
 * Stand-in for the togglebuttonlayout library's Toggle, which no registry here serves: one option
 * of a ToggleButtonLayout; its state is the selected state of the option's view.
 */
package com.savvyapps.togglebuttonlayout;

import android.view.View;

public class Toggle {
    final View view;

    Toggle(View view) {
        this.view = view;
    }

    public boolean isSelected() {
        return view.isSelected();
    }

    public void setSelected(boolean selected) {
        view.setSelected(selected);
    }
}
