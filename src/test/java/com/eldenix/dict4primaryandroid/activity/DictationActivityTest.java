package com.eldenix.dict4primaryandroid.activity;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldenix.dict4primaryandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DictationActivityTest {

    @Test
    public void opensWithOneCellPerCharacterOfTheDefaultText() {
        DictationActivity activity = Robolectric.buildActivity(DictationActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        String defaultText = "按動朗讀按鈕，文字會轉成語音讀出。點擊編輯文字能夠更改文字。 範例，《斷章》，卞之琳: 你站在橋上看風景，看風景的人在樓上看你，明月裝飾了你的窗，你裝飾了別人的夢。";
        assertEquals(defaultText.length(), grid.getAdapter().getItemCount());
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    }
}
