/*
 * Hosts the dictation preference screen, built from dictation_setting_preference, as a fragment
 * that fills the window content.
 */
package com.eldenix.dict4primaryandroid.activity;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.eldenix.dict4primaryandroid.R;

/**
 * The dictation settings; the dictation screen reads them again when it resumes.
 */
public class DictationSettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.setting);
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingFragment())
                    .commit();
        }
    }

    public static class SettingFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // The preferences read and write the default shared preferences under the keys that
            // the XML defines.
            setPreferencesFromResource(R.xml.dictation_setting_preference, rootKey);
        }
    }
}
