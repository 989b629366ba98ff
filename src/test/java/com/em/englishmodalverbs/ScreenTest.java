/*
 * Checks every screen under set conditions rather than through a session. One test uses a
 * wide-screen qualifier, one steps through the lifecycle, and one reads both question files
 * directly. The lifecycle test reads the banner's state after each step. The file test checks the
 * shape the sessions rely on: at least fifteen items, three answers each, and a correct index from
 * 0 to 2.
 */
package com.em.englishmodalverbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.google.android.gms.ads.AdView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** What every screen rests on: its layout for the screen size, its ads and its question file. */
@RunWith(RobolectricTestRunner.class)
public class ScreenTest {

    private static final List<Class<? extends Activity>> SCREENS = List.of(PracticeActivity.class,
            PracticeFuncActivity.class, QuizActivity.class, QuizFuncActivity.class);

    /**
     * The sw480dp qualifier sets the smallest screen width to 480dp, and every screen must then
     * ask for landscape.
     */
    @Test
    @Config(qualifiers = "sw480dp")
    public void wideScreensGetTheLandscapeLayouts() {
        for (Class<? extends Activity> screen : SCREENS) {
            Activity activity = Robolectric.setupActivity(screen);
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
            // The landscape layouts put the question and its options in two columns.
            int question = screen.getSimpleName().startsWith("Practice") ? R.id.tVquest : R.id.question;
            int options = screen.getSimpleName().startsWith("Practice") ? R.id.text1 : R.id.answers;
            // assertNotSame compares the two parents by identity, so sharing one container fails
            // the test.
            assertNotSame(activity.findViewById(question).getParent(), activity.findViewById(options).getParent());
        }
    }

    @Test
    public void bannerFollowsTheScreensLifecycle() {
        for (Class<? extends Activity> screen : SCREENS) {
            // Only create runs at first, so the banner must already be loading before start and
            // resume.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).create();
            AdView banner = controller.get().findViewById(R.id.adView);
            assertEquals("loading", banner.getState());
            controller.start().resume();
            assertEquals("resumed", banner.getState());
            controller.pause();
            assertEquals("paused", banner.getState());
            // Stop is not checked on its own, and destroy is the last state the screen asks of the
            // banner.
            controller.stop().destroy();
            assertEquals("destroyed", banner.getState());
        }
    }

    @Test
    public void questionFilesHoldASessionOfThreeAnswerItems() throws Exception {
        Activity activity = Robolectric.setupActivity(QuizActivity.class);
        // One quiz activity reads both files, since the read needs only the app's resources.
        for (int raw : new int[] {R.raw.modques, R.raw.modques2}) {
            JSONArray questions = Screens.questions(activity, raw);
            assertTrue(questions.length() >= 15);
            for (int i = 0; i < questions.length(); i++) {
                JSONObject question = questions.getJSONObject(i);
                assertTrue(question.getString("Question").length() > 0);
                assertEquals(3, question.getJSONArray("Answers").length());
                // CorrectAnswer is stored as a string and parsed as the answer key parses it, so a
                // non-number throws NumberFormatException and fails the test.
                int correct = Integer.parseInt(question.getString("CorrectAnswer"));
                assertTrue(correct >= 0 && correct <= 2);
            }
        }
    }
}
