package com.eldenix.dict4primaryandroid.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves the same spacing on every side of each grid cell.
 */
public class SpeechWordItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public SpeechWordItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
