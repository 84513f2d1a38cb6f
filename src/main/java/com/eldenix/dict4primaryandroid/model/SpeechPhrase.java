package com.eldenix.dict4primaryandroid.model;

/**
 * One element of the split text: a phrase ending in a punctuation mark, a plain phrase, or a
 * single space.
 */
public class SpeechPhrase {
    /** Each mark the split uses, with the name it is spoken by; "……" comes before "…". */
    static final String[][] PUNCTUATION = {
            {"……", "省略號"}, {"…", "省略號"}, {"—", "破折號"},
            {"，", "逗號"}, {"。", "句號"}, {"、", "頓號"}, {"；", "分號"}, {"：", "冒號"},
            {"？", "問號"}, {"！", "感嘆號"}, {"「", "開引號"}, {"」", "關引號"},
            {"『", "開雙引號"}, {"』", "關雙引號"}, {"《", "開書名號"}, {"》", "關書名號"},
            {"〈", "開篇名號"}, {"〉", "關篇名號"}, {"（", "開括號"}, {"）", "關括號"}};

    public String phrase;
    public boolean isSpace;
    /** A space is a split mark too, so a space phrase has hasPunctuation set. */
    public boolean hasPunctuation;
    public String phraseTransformed;

    public SpeechPhrase(String phrase) {
        this.phrase = phrase;
        isSpace = phrase.equals(" ");
        hasPunctuation = isSpace;
        phraseTransformed = phrase;
        for (String[] mark : PUNCTUATION) {
            if (phraseTransformed.contains(mark[0])) {
                hasPunctuation = true;
                phraseTransformed = phraseTransformed.replace(mark[0], mark[1]);
            }
        }
    }

    /** The spoken name of a punctuation mark, or null when c is none. */
    public static String punctuationName(String c) {
        for (String[] mark : PUNCTUATION) {
            if (mark[0].equals(c)) {
                return mark[1];
            }
        }
        return null;
    }
}
