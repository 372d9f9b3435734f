/*
 * Checks CheckableWordAdapter's checkImportant under Robolectric: with one word flagged
 * if_important = 1 and one left at its default, checking important words must select only the
 * flagged word.
 */
package com.pelbelor.qiaokao.aphone.learn.adapter;

import com.pelbelor.qiaokao.aphone.learn.entity.rsp.WordInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CheckableWordAdapterTest {

    /** Checking the important words makes them the selection. */
    @Test
    public void importantWordsAreSelected() {
        WordInfo apple = new WordInfo();
        apple.word = "apple";
        apple.if_important = 1;
        WordInfo pear = new WordInfo();
        pear.word = "pear";
        // The adapter gets a mutable ArrayList holding apple and then pear, so the single selected
        // entry must be apple.
        CheckableWordAdapter adapter = new CheckableWordAdapter(0, new ArrayList<>(Arrays.asList(apple, pear)));

        adapter.checkImportant(true);
        List<WordInfo> selected = adapter.getSelectedWords();
        assertEquals(1, selected.size());
        assertEquals("apple", selected.get(0).word);
    }
}
