/*
 * Binds each string of a list to a TextView inflated from item_string, for any RecyclerView that
 * needs a plain horizontal or vertical text list.
 */
package com.eldenix.dict4primaryandroid.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldenix.dict4primaryandroid.R;

import java.util.List;

/**
 * Shows a list of strings, one TextView (layout item_string) each; serves the pronunciation and
 * phrase lists of the detail screen.
 */
public class StringListAdapter extends RecyclerView.Adapter<StringListAdapter.ViewHolder> {

    private final List<String> items;

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list need a notify call
     * on the adapter before they show.
     */
    public StringListAdapter(List<String> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_string, parent, false);
        // The cast requires the root of item_string to be a TextView; any other root throws
        // ClassCastException here.
        return new ViewHolder((TextView) view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.textView.setText(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        ViewHolder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }
}
