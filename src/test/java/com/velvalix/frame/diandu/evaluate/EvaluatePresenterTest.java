/*
 * Builds the evaluation screen from one group of two sentences and records each one through the
 * presenter, checking that every sentence is scored and that a total follows. toggleTest starts
 * recording a sentence and, called again, stops it; while recording, the mine button is disabled,
 * and it comes back once the score has arrived.
 */
package com.velvalix.frame.diandu.evaluate;

import android.content.Intent;
import android.view.View;

import com.velvalix.frame.diandu.Books;
import com.velvalix.frame.diandu.PRSDKManager;
import com.velvalix.frame.diandu.bean.EvaluateGroup;
import com.velvalix.frame.diandu.bean.EvaluateSentence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EvaluatePresenterTest {

    private static EvaluateSentence sentence(String id, String text) {
        EvaluateSentence s = new EvaluateSentence();
        s.setS_id(id);
        s.setText(text);
        return s;
    }

    @Test
    public void recordsScoresEachSentenceThenTheTotal() throws Exception {
        Books.serve();
        EvaluateGroup group = new EvaluateGroup();
        List<EvaluateSentence> list = new ArrayList<>();
        list.add(sentence("s1", "how are you"));
        list.add(sentence("s2", "fine thank you"));
        group.setSentences(list);
        ArrayList<EvaluateGroup> groups = new ArrayList<>();
        groups.add(group);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluateActivityHD.class)
                .putParcelableArrayListExtra("groups", groups);
        final EvaluateActivityHD screen = Robolectric.buildActivity(EvaluateActivityHD.class, intent).setup().get();
        Books.until(() -> screen.shareButton.getVisibility() == View.VISIBLE);

        for (int i = 0; i < 2; i++) {
            screen.presenter.toggleTest(screen.sentences, i);
            assertFalse(screen.mineButton.isEnabled());
            // Two seconds of looper time pass between starting and stopping the recording.
            ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
            screen.presenter.toggleTest(screen.sentences, i);
            Books.until(() -> screen.mineButton.isEnabled());
            assertTrue(screen.sentences.get(i).isHasFinish());
        }
        // The screen adds a third entry after the two sentences, holding the total.
        EvaluateSentence total = screen.sentences.get(2);
        assertTrue(total.isHasFinish());
        // The total is the mean of the truncated scores, with a half rounded up: for "80.6" and
        // "75.2", (80 + 75 + 1) / 2 = 78.
        int expected = (int) ((int) Double.parseDouble(screen.sentences.get(0).getScore())
                + (int) Double.parseDouble(screen.sentences.get(1).getScore()) + 1) / 2;
        assertEquals(expected, total.getTotalScore());
    }
}
