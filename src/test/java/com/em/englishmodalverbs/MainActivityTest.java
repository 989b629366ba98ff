/*
 * Resolves the launcher intent through the package manager and builds the activity it names. For
 * each of the four buttons in turn, the test taps it, takes the intent it started and builds that
 * screen from the intent. It then walks the screen to its last item with the shared helpers and
 * leaves through the dialog button that goes home. The launcher screen must still be running once
 * every screen is done.
 */
package com.em.englishmodalverbs;

import static com.em.englishmodalverbs.Screens.tap;
import static com.em.englishmodalverbs.Screens.tapDialogButton;
import static com.em.englishmodalverbs.Screens.walkToLast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: the manifest's launcher entry opens MainActivity, which opens each screen; Home
 * in a screen's Finish dialog leaves it for the launcher again.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherOpensEachScreenAndHomeComesBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // setPackage keeps the lookup to this app, so the assertion checks this manifest's
        // launcher entry.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ResolveInfo entry = context.getPackageManager().resolveActivity(launch, 0);
        assertEquals(MainActivity.class.getName(), entry.activityInfo.name);
        // The class is loaded from the resolved name, so the activity under test is exactly what
        // the manifest launches.
        Activity main = Robolectric.buildActivity(Class.forName(entry.activityInfo.name).asSubclass(Activity.class),
                launch).setup().get();

        int[] buttons = {R.id.btnPractice, R.id.btnPracticeFunc, R.id.btnQuiz, R.id.btnQuizFunc};
        Class<?>[] screens = {PracticeActivity.class, PracticeFuncActivity.class, QuizActivity.class,
                QuizFuncActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            tap(main.findViewById(buttons[i]));
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            // Robolectric only records a started intent, so the screen is built here from the
            // captured one.
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), opened).setup().get();

            // Indices 2 and 3 are the quiz screens, which use other view ids and a neutral home
            // button instead of a negative one.
            boolean quiz = i >= 2;
            View finish = screen.findViewById(quiz ? R.id.Finish : R.id.btnFinish);
            walkToLast(screen.findViewById(quiz ? R.id.Next : R.id.btnNext), finish);
            tap(finish);
            // Tapping Finish only opens a dialog, so the screen must not be finishing before a
            // dialog button is tapped.
            assertFalse(screen.isFinishing());
            tapDialogButton(quiz ? DialogInterface.BUTTON_NEUTRAL : DialogInterface.BUTTON_NEGATIVE);
            assertTrue(screen.isFinishing());
        }
        assertFalse(main.isFinishing());
    }
}
