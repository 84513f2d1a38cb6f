package com.eldenix.dict4primaryandroid.activity;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.eldenix.dict4primaryandroid.model.Word;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Word.load(this);
    }

    /**
     * Stand-in for the analytics call: no analytics service is served here, so the screen name is
     * only logged.
     */
    protected void trackScreenName(String screenName) {
        Log.d("dict4p", "screen: " + screenName);
    }
}
