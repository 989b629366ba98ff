/*
 * Both tests run one shared session on a practice screen. The session reads the screen's question
 * file into an answer key, drops a wrong option and then the right one on the answer box, walks
 * all fifteen items, and retakes from the Finish dialog. It relies on the first question shown
 * being a key entry. It also relies on the options being indexed 0 to 2 in the same order as that
 * question's answers.
 */
package com.em.englishmodalverbs;

import static com.em.englishmodalverbs.Screens.answerKey;
import static com.em.englishmodalverbs.Screens.latestDialog;
import static com.em.englishmodalverbs.Screens.tap;
import static com.em.englishmodalverbs.Screens.tapDialogButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.DragEvent;
import android.view.View;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.DragEventBuilder;

/** The two drag-and-drop practice screens, driven as a user drives them. */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest {

    @Test
    public void modalPracticeJudgesDropsWalksFifteenItemsAndRetakes() throws Exception {
        practiceSession(PracticeActivity.class, R.raw.modques, "Fill in the blank with the best modal.");
    }

    @Test
    public void functionPracticeJudgesDropsWalksFifteenItemsAndRetakes() throws Exception {
        practiceSession(PracticeFuncActivity.class, R.raw.modques2, "What function does this sentence express?");
    }

    private static void practiceSession(Class<? extends Activity> screen, int raw, String heading) throws Exception {
        Activity activity = Robolectric.setupActivity(screen);
        TextView title = activity.findViewById(R.id.textView1);
        assertEquals(heading, title.getText().toString());

        Map<String, Integer> key = answerKey(activity, raw);
        TextView question = activity.findViewById(R.id.tVquest);
        TextView box = activity.findViewById(R.id.text5);
        TextView[] options = {activity.findViewById(R.id.text1), activity.findViewById(R.id.text2),
                activity.findViewById(R.id.text3)};
        String first = question.getText().toString();
        // If the shown text is not a question's exact string, key.get returns null and the
        // unboxing fails at once.
        int right = key.get(first);
        // (right + 1) % 3 is never the right option: with right = 2 it picks option 0, and (right
        // + 2) % 3 then picks option 1, the other wrong one.
        TextView wrong = options[(right + 1) % 3];

        drop(box, wrong);
        assertEquals("Sorry, try again!", box.getText().toString());
        assertEquals(Color.RED, background(box));
        // A wrong drop hides nothing, so the user can try again with any option.
        assertEquals(View.VISIBLE, options[(right + 2) % 3].getVisibility());

        drop(box, options[right]);
        assertEquals("Yes, " + options[right].getText() + " is the correct answer.", box.getText().toString());
        assertEquals(Color.GREEN, background(box));
        assertEquals(View.VISIBLE, options[right].getVisibility());
        // After a right drop both wrong options are hidden and only the chosen one stays visible.
        assertEquals(View.INVISIBLE, wrong.getVisibility());
        assertEquals(View.INVISIBLE, options[(right + 2) % 3].getVisibility());

        View next = activity.findViewById(R.id.btnNext);
        View finish = activity.findViewById(R.id.btnFinish);
        Set<String> seen = new HashSet<>();
        seen.add(first);
        // Fourteen taps of Next reach items 2 to 15. Finish must stay hidden before each tap, and
        // each new item resets the box prompt and shows the hidden option again.
        for (int item = 2; item <= 15; item++) {
            assertEquals(View.GONE, finish.getVisibility());
            tap(next);
            seen.add(question.getText().toString());
            assertEquals("What's the answer?", box.getText().toString());
            assertEquals(View.VISIBLE, wrong.getVisibility());
        }
        // Fifteen distinct texts show that no question repeated within the session.
        assertEquals(15, seen.size());
        assertEquals(View.GONE, next.getVisibility());
        assertEquals(View.VISIBLE, finish.getVisibility());

        tap(finish);
        TextView message = latestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("That was a 15 item practice session."));
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The retake starts from the same first question, with Next back in place of Finish and
        // the box no longer green.
        assertEquals(first, question.getText().toString());
        assertEquals(View.VISIBLE, next.getVisibility());
        assertEquals(View.GONE, finish.getVisibility());
        assertNotEquals(Color.GREEN, background(box));
    }

    /**
     * No drag is started: only the drop is delivered to the box, with the option passed as the
     * event's local state.
     */
    private static void drop(TextView box, TextView option) {
        box.dispatchDragEvent(DragEventBuilder.newBuilder()
                .setAction(DragEvent.ACTION_DROP).setLocalState(option).build());
    }

    /**
     * The cast expects a plain ColorDrawable background, and any other drawable throws
     * ClassCastException.
     */
    private static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }
}
