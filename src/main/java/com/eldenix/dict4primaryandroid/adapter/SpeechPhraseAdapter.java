/*
 * Turns a list of sentences into grid cells: addData builds one SpeechPhrase per sentence and one
 * SpeechWord per char, tagging each cell with its sentence index. Binding makes each cell a square
 * sized from the screen width and gridSize. It hides every character except punctuation when
 * showWord is off, and highlights the cells whose sentence index equals currentIndex unless
 * resetColor is set. The setters only change fields, so the caller must refresh the adapter for
 * them to show. Cell clicks report the adapter position to the listener.
 */
package com.eldenix.dict4primaryandroid.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldenix.dict4primaryandroid.R;
import com.eldenix.dict4primaryandroid.model.SpeechPhrase;
import com.eldenix.dict4primaryandroid.model.SpeechWord;

import java.util.ArrayList;
import java.util.List;

/**
 * The dictation grid: one square cell per character of every phrase, the cells of the current
 * phrase highlighted.
 */
public class SpeechPhraseAdapter extends RecyclerView.Adapter<SpeechPhraseAdapter.ViewHolder> {

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    private final ItemClickListener itemClickListener;
    /**
     * Flat over all sentences; a position in this list is the adapter position.
     */
    private final List<SpeechPhrase> speechPhrases = new ArrayList<>();
    private final List<SpeechWord> speechWords = new ArrayList<>();
    private int currentIndex = 0;
    /**
     * While true, no cell is highlighted, whatever currentIndex is.
     */
    private boolean resetColor = true;
    private boolean showWord = true;
    /**
     * Cells per row; getScrollTOPosition also uses it as the offset of one row.
     */
    private int gridSize = 6;

    public SpeechPhraseAdapter(Context context, ItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    public void addData(List<String> sentences) {
        // Both lists are replaced, not appended to.
        speechPhrases.clear();
        speechWords.clear();
        for (int i = 0; i < sentences.size(); i++) {
            String sentence = sentences.get(i);
            speechPhrases.add(new SpeechPhrase(sentence));
            // Spaces and punctuation get cells too; each SpeechWord looks up its own Word.
            for (char c : sentence.toCharArray()) {
                speechWords.add(new SpeechWord(c, i));
            }
        }
        notifyDataSetChanged();
    }

    public SpeechPhrase getSpeechPhrase(int index) {
        return speechPhrases.get(index);
    }

    public int getSpeechPhraseCount() {
        return speechPhrases.size();
    }

    public SpeechWord getSpeechWord(int position) {
        return speechWords.get(position);
    }

    /**
     * Like the other setters, this takes effect at the next bind; it does not notify the adapter.
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setResetColor(boolean resetColor) {
        this.resetColor = resetColor;
    }

    public void setShowWord(boolean showWord) {
        this.showWord = showWord;
    }

    public void setGridSize(int gridSize) {
        this.gridSize = gridSize;
    }

    /** The first cell of phrase index, one row earlier so the row above stays in sight. */
    public int getScrollTOPosition(int index) {
        // Linear scan for the first cell of the phrase. For example, gridSize 6 with the first
        // cell at 14 gives 8; an index with no cells gives 0.
        for (int position = 0; position < speechWords.size(); position++) {
            if (speechWords.get(position).sentenceIndex == index) {
                return Math.max(0, position - gridSize);
            }
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return speechWords.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_speech_word, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SpeechWord speechWord = speechWords.get(position);
        // The width is split evenly: a 1080 px screen with gridSize 6 gives 180 px cells with 90
        // px text, and integer division drops any remainder.
        int size = context.getResources().getDisplayMetrics().widthPixels / gridSize;
        holder.cell.getLayoutParams().height = size;
        holder.cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * 0.5f);
        // Punctuation stays visible even when the characters are hidden.
        holder.cell.setText(showWord || speechWord.isPunctuation ? String.valueOf(speechWord.c) : "");
        boolean current = !resetColor && speechWord.sentenceIndex == currentIndex;
        holder.cell.setBackgroundColor(current ? Color.parseColor("#FFCC80") : Color.WHITE);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView cell;

        ViewHolder(View itemView) {
            super(itemView);
            cell = itemView.findViewById(R.id.cell);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(getAdapterPosition());
                }
            });
        }
    }
}
