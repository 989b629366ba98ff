/*
 * The quiz tests take a screen through a full session with radio buttons. The session checks that
 * a choice survives moving back and forth, and scores one right and one wrong answer out of
 * fifteen. It then reviews the answers by their colors and retakes with every choice cleared. The
 * menu test clicks each options-menu item on both quiz screens and inspects the intent each click
 * started, without resolving it.
 */
package com.em.englishmodalverbs;

import static com.em.englishmodalverbs.Screens.answerKey;
import static com.em.englishmodalverbs.Screens.latestDialog;
import static com.em.englishmodalverbs.Screens.tap;
import static com.em.englishmodalverbs.Screens.tapDialogButton;
import static com.em.englishmodalverbs.Screens.walkToLast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The two multiple-choice quiz screens and their options menu, driven as a user drives them. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /**
     * Text color an option keeps in review when it is neither the right answer nor the wrong
     * choice.
     */
    private static final int PLAIN = Color.rgb(99, 0, 0);

    @Test
    public void modalQuizKeepsChoicesScoresReviewsAndRetakes() throws Exception {
        quizSession(QuizActivity.class, R.raw.modques, "Complete with the best option.");
    }

    @Test
    public void functionQuizKeepsChoicesScoresReviewsAndRetakes() throws Exception {
        quizSession(QuizFuncActivity.class, R.raw.modques2, "What type is this sentence?");
    }

    @Test
    public void menuRatesShowsOtherAppsAndShares() {
        for (Class<? extends Activity> screen : List.of(QuizActivity.class, QuizFuncActivity.class)) {
            // Each screen is set up fresh, and its shadow records started intents, so each click's
            // intent is read back in click order.
            ShadowActivity quiz = shadowOf(Robolectric.setupActivity(screen));

            quiz.clickMenuItem(R.id.menu_item_rate);
            Intent rate = quiz.getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, rate.getAction());
            assertEquals("com.android.vending", rate.getPackage());
            // The id is read as a query parameter of the data URI, so only the app id in the link
            // is pinned, not the rest of the URI.
            assertEquals("com.em.englishmodalverbs", rate.getData().getQueryParameter("id"));

            quiz.clickMenuItem(R.id.menu_item_other);
            Intent other = quiz.getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, other.getAction());
            assertEquals("com.android.vending", other.getPackage());
            assertEquals("/store/search", other.getData().getPath());

            quiz.clickMenuItem(R.id.menu_item_share);
            Intent chooser = quiz.getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // Sharing goes through a chooser, so the send intent itself is the chooser's
            // EXTRA_INTENT extra.
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals("text/plain", share.getType());
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.em.englishmodalverbs"));
        }
    }

    private static void quizSession(Class<? extends Activity> screen, int raw, String heading) throws Exception {
        Activity activity = Robolectric.setupActivity(screen);
        assertEquals(heading, ((TextView) activity.findViewById(R.id.textView1)).getText().toString());
        Map<String, Integer> key = answerKey(activity, raw);
        TextView question = activity.findViewById(R.id.question);
        RadioButton[] options = {activity.findViewById(R.id.a1), activity.findViewById(R.id.a2),
                activity.findViewById(R.id.a3)};
        View prev = activity.findViewById(R.id.Prev);
        View next = activity.findViewById(R.id.Next);
        View finish = activity.findViewById(R.id.Finish);

        // Item 1 answered right, item 2 wrong, the rest left open: the score is 1.
        String first = question.getText().toString();
        int firstRight = key.get(first);
        tap(options[firstRight]);
        tap(next);
        String second = question.getText().toString();
        int secondRight = key.get(second);
        // Adding 1 modulo 3 always gives a wrong index: right 0 gives 1, and right 2 gives 0.
        int secondWrong = (secondRight + 1) % 3;
        // A new item starts with nothing checked, so item 1's choice must not carry over to item
        // 2.
        assertFalse(options[0].isChecked() || options[1].isChecked() || options[2].isChecked());
        tap(options[secondWrong]);

        // Going back and then forward again checks that each item keeps its own choice.
        tap(prev);
        assertEquals(first, question.getText().toString());
        assertTrue(options[firstRight].isChecked());
        tap(next);
        assertTrue(options[secondWrong].isChecked());

        walkToLast(next, finish);
        tap(finish);
        assertEquals("Your Score is:", title());
        // The double spaces around the slash are part of the expected text.
        assertEquals("1  /  15", message());

        // The negative button opens a review from item 1. There the right option turns green, a
        // wrong choice red, and every other option keeps PLAIN.
        tapDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(first, question.getText().toString());
        assertEquals(Color.GREEN, options[firstRight].getCurrentTextColor());
        assertEquals(PLAIN, options[(firstRight + 1) % 3].getCurrentTextColor());
        tap(next);
        assertEquals(Color.RED, options[secondWrong].getCurrentTextColor());
        assertEquals(Color.GREEN, options[secondRight].getCurrentTextColor());

        walkToLast(next, finish);
        tap(finish);
        // The positive button retakes the quiz, clearing the choices and review colors, so leaving
        // every item open scores 0 out of 15.
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(first, question.getText().toString());
        assertFalse(options[firstRight].isChecked());
        assertEquals(PLAIN, options[firstRight].getCurrentTextColor());
        tap(next);
        assertEquals(second, question.getText().toString());
        assertFalse(options[secondWrong].isChecked());
        assertEquals(PLAIN, options[secondWrong].getCurrentTextColor());
        walkToLast(next, finish);
        tap(finish);
        assertEquals("0  /  15", message());
    }

    private static String title() {
        // The title is found by the AppCompat id, and a dialog laid out without that id would give
        // null here.
        return ((TextView) latestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    private static String message() {
        return ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString();
    }
}
