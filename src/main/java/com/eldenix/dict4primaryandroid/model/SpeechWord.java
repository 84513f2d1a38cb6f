package com.eldenix.dict4primaryandroid.model;

/**
 * One grid cell: a character of the phrase at sentenceIndex.
 */
public class SpeechWord {
    public char c;
    public int sentenceIndex;
    public boolean isPunctuation;
    public String punctuationName;
    /** The dictionary entry of c, or null when there is none. */
    public Word w;

    public SpeechWord(char c, int sentenceIndex) {
        this.c = c;
        this.sentenceIndex = sentenceIndex;
        punctuationName = SpeechPhrase.punctuationName(String.valueOf(c));
        isPunctuation = punctuationName != null;
        w = Word.getWordByWord(String.valueOf(c));
    }
}
