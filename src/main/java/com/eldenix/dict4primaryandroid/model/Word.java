/*
 * Parses the words JSON resource once into Word objects and indexes them in two static maps, one
 * by character and one by rid. load reads the whole stream into memory, decodes it as UTF-8 and
 * fills both maps. The lookups return null until load has run. Any read or parse error aborts load
 * with IllegalStateException.
 */
package com.eldenix.dict4primaryandroid.model;

import android.content.Context;

import com.eldenix.dict4primaryandroid.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One character of the dictionary, read from res/raw/words.json. load(Context) must run once
 * before the first lookup; BaseActivity does it.
 */
public class Word {
    public String rid, n, bs, cj, structure, eng, remarks, specialForm;
    public int l;
    public List<String> pth = new ArrayList<>();
    public List<String> yue = new ArrayList<>();
    /** phrases.get(k - 1) holds the phrases of grade Pk, k = 1..6. */
    public List<List<String>> phrases = new ArrayList<>();

    /**
     * Shared by all callers; a non-null byWord also serves as the loaded flag.
     */
    private static Map<String, Word> byWord;
    private static Map<String, Word> byRid;

    /**
     * synchronized together with the early return, so repeated calls from several screens parse
     * the file only once.
     */
    public static synchronized void load(Context context) {
        if (byWord != null) {
            return;
        }
        byWord = new HashMap<>();
        byRid = new HashMap<>();
        try (InputStream in = context.getResources().openRawResource(R.raw.words)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // read returns -1 at end of stream, which ends the loop.
            for (int r; (r = in.read(buf)) > 0; ) {
                out.write(buf, 0, r);
            }
            JSONArray all = new JSONArray(out.toString("UTF-8"));
            for (int i = 0; i < all.length(); i++) {
                JSONObject o = all.getJSONObject(i);
                Word w = new Word();
                // rid and n are required: getString throws if either is missing, which fails the
                // whole load. The opt fields default to "" or 0.
                w.rid = o.getString("rid");
                w.n = o.getString("n");
                w.bs = o.optString("bs");
                w.l = o.optInt("l");
                w.cj = o.optString("cj");
                w.structure = o.optString("structure");
                w.eng = o.optString("eng");
                w.remarks = o.optString("remarks");
                w.specialForm = o.optString("specialForm");
                w.pth = strings(o.optJSONArray("pth"));
                w.yue = strings(o.optJSONArray("yue"));
                for (int k = 1; k <= 6; k++) {
                    w.phrases.add(strings(o.optJSONArray("P" + k)));
                }
                // A duplicate character or rid replaces the earlier entry in that map.
                byWord.put(w.n, w);
                byRid.put(w.rid, w);
            }
        } catch (Exception e) {
            throw new IllegalStateException("words.json can't be read", e);
        }
    }

    private static List<String> strings(JSONArray a) {
        List<String> list = new ArrayList<>();
        // A missing array yields an empty list, never null.
        for (int i = 0; a != null && i < a.length(); i++) {
            list.add(a.optString(i));
        }
        return list;
    }

    public static Word getWordByWord(String word) {
        return byWord == null ? null : byWord.get(word);
    }

    public static Word getWordByRid(String rid) {
        return byRid == null ? null : byRid.get(rid);
    }
}
