package com.em.englishmodalverbs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

/** What the screen tests share: the answer key of a question file, and taps as a user makes them. */
final class Screens {

    private Screens() {
    }

    /** The questions of a raw question file, as read by the screens. */
    static JSONArray questions(Activity activity, int raw) throws Exception {
        try (InputStream in = activity.getResources().openRawResource(raw)) {
            String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            return new JSONObject(text).getJSONArray("Questions");
        }
    }

    /** Each question's text mapped to the index of its correct answer. */
    static Map<String, Integer> answerKey(Activity activity, int raw) throws Exception {
        JSONArray questions = questions(activity, raw);
        Map<String, Integer> key = new HashMap<>();
        for (int i = 0; i < questions.length(); i++) {
            JSONObject question = questions.getJSONObject(i);
            key.put(question.getString("Question"), Integer.parseInt(question.getString("CorrectAnswer")));
        }
        return key;
    }

    /** Taps a view and lets the main looper run what the tap posted. */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps Next until the 15th item, where Finish takes its place. */
    static void walkToLast(View next, View finish) {
        for (int item = 0; item < 15 && next.getVisibility() == View.VISIBLE; item++) {
            tap(next);
        }
        assertEquals(View.VISIBLE, finish.getVisibility());
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void tapDialogButton(int which) {
        Dialog dialog = latestDialog();
        View button = dialog instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(which)
                : ((android.app.AlertDialog) dialog).getButton(which);
        tap(button);
    }
}
