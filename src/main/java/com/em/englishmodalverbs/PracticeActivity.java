/*
 * Runs a drag-and-drop quiz on modal verbs with banner and interstitial ads. onCreate picks a
 * layout by screen width, starts the ads, and loads and shuffles questions from a raw JSON
 * resource into the static questList; initViews then wires the views and shows the first item.
 * Touching one of three answer views starts a drag, and dropping it on text5 compares its text
 * with corantxt, which showQuestion sets for the current item. Next moves quesIndex forward up to
 * 14, and Finish then offers a dialog to retake the set or go back.
 */
package com.em.englishmodalverbs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class PracticeActivity extends AppCompatActivity implements View.OnTouchListener, View.OnDragListener
{

    AdView adView;
    private InterstitialAd mInterstitialAd;

    TextView textView1;
    TextView tVquest;
    TextView text1;
    TextView text2;
    TextView text3;
    TextView text5;
    private Button btnNext;
    private Button btnFinish;

    /**
     * Kept as a field so the finally block in loadQuestions can close it.
     */
    private BufferedReader bReader = null;
    /**
     * Static, so it is shared by every instance of this activity and replaced each time
     * loadQuestions runs in onCreate.
     */
    private static JSONArray questList;
    /**
     * Holds one answer index per question; -1 means not yet read from the JSON, and initViews
     * sizes and fills it to match questList.
     */
    private int[] correctAns = null;
    private int quesIndex = 0;
    /**
     * Text of the correct choice for the question on screen; onDrag compares the dropped view's
     * text against it.
     */
    private String corantxt;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Configuration config = getResources().getConfiguration();
        // For example, a 600dp-wide device gets the landscape layout and a 360dp phone gets
        // portrait; the orientation is fixed so that layout stays in use.
        if(config.smallestScreenWidthDp >= 480)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            setContentView(R.layout.practice_land);
        }
        else
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setContentView(R.layout.practice_port);
        }

        MobileAds.initialize(this, new OnInitializationCompleteListener()
        {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus)
            {
            }
        });

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        try
        {
            // Questions must be loaded before initViews, which sizes correctAns from questList and
            // shows the first item.
            loadQuestions();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        initViews();
    }

    private void initViews()
    {
        Typeface face;
        face = Typeface.createFromAsset(getAssets(), "fonts/Vineitc.ttf");

        textView1 = findViewById(R.id.textView1);
        textView1.setTypeface(face);
        textView1.setText("Fill in the blank with the best modal.");

        tVquest = findViewById(R.id.tVquest);

        text1 = findViewById(R.id.text1);
        text2 = findViewById(R.id.text2);
        text3 = findViewById(R.id.text3);
        text5 = findViewById(R.id.text5);

        btnNext = findViewById(R.id.btnNext);
        btnFinish = findViewById(R.id.btnFinish);

        btnNext.setOnClickListener(nextListener);
        btnFinish.setOnClickListener(finishListener);

        text1.setOnTouchListener(this);
        text2.setOnTouchListener(this);
        text3.setOnTouchListener(this);

        text5.setOnDragListener(this);
        // Resetting this array clears the answer indexes read for any earlier set.
        correctAns = new int[getQuesList().length()];
        Arrays.fill(correctAns, -1);
        showQuestion(0);
    }

    /**
     * Only ACTION_DROP is handled; returning true for every event keeps text5 receiving the drag
     * through to the drop.
     */
    @Override
    public boolean onDrag(View v, DragEvent event)
    {
        if (event.getAction() == DragEvent.ACTION_DROP)
        {
            // The dragged TextView arrives as the local state passed to the drag call in onTouch.
            TextView view = (TextView) event.getLocalState();
            TextView dropTarget = (TextView) v;

            view.setVisibility(View.VISIBLE);

            if(view.getText().toString().equals(corantxt))
            {
                dropTarget.setText("Yes, " + view.getText() + " is the correct answer.");
                dropTarget.setBackgroundColor(Color.GREEN);
                view.setVisibility(View.VISIBLE);
                view.setBackgroundColor(Color.GREEN);
                // After a correct drop only the matching choice stays visible; a wrong drop leaves
                // all three shown so the user can try again.
                if (!text1.getText().toString().equals(corantxt))
                {text1.setVisibility(View.INVISIBLE);}
                if (!text2.getText().toString().equals(corantxt))
                {text2.setVisibility(View.INVISIBLE);}
                if (!text3.getText().toString().equals(corantxt))
                {text3.setVisibility(View.INVISIBLE);}
            }
            else{
                dropTarget.setText("Sorry, try again!");
                dropTarget.setBackgroundColor(Color.RED);
                view.setVisibility(View.VISIBLE);
            }
        }
        return true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        // A press starts a drag at once and consumes the touch; other actions return false.
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            // startDragAndDrop exists from API 24 (N); older versions use startDrag with the same
            // arguments. The clip data is null, so the drag carries only the view itself as local
            // state.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                view.startDragAndDrop(null /* data to be dragged */, shadowBuilder, /* drag shadow */
                        view, 0);
            else
                view.startDrag(null, shadowBuilder, view, 0);

            return true;
        }

        return false;
    }

    private void loadQuestions() throws Exception
    {

        try
        {
            // Reads the raw resource line by line and joins the lines without separators before
            // parsing them as one JSON object holding a "Questions" array.
            InputStream iStream = getBaseContext().getResources().openRawResource(R.raw.modques);
            bReader = new BufferedReader(new InputStreamReader(iStream));
            StringBuilder builder = new StringBuilder();

            String aDataRow = "";
            // Read data
            while ((aDataRow = bReader.readLine()) != null) {
                builder.append(aDataRow);
            }
            questList = new JSONObject(builder.toString()).getJSONArray("Questions");
            // Shuffle the array of questions
            Random random = new Random();
            // Fisher–Yates shuffle done in place on the JSONArray. With 3 items: i=2 swaps slot 2
            // with a random slot in 0..2, i=1 swaps slot 1 with slot 0 or 1, and i=0 always swaps
            // slot 0 with itself.
            for (int i = (questList.length() - 1); i >= 0; i--) {
                int j = random.nextInt(i + 1);
                Object object = questList.get(j);
                questList.put(j, questList.get(i));
                questList.put(i, object);
            }
        }
        catch (Exception e)
        {
            // A read or parse failure is shown as a toast here instead of reaching the catch in
            // onCreate.
            Toast.makeText(this, "Sorry, an exception has occurred", Toast.LENGTH_SHORT).show();
        }
        finally
        {
            try
            {
                bReader.close();
            }
            catch (Exception e)
            {
                Toast.makeText(this, "Sorry, an exception has occurred", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void showQuestion(int quIndex)
    {

        try
        {
            // The item shown is read from the field quesIndex; the quIndex argument is not used.
            JSONObject objQuestion = getQuesList().getJSONObject(quesIndex);
            String question = objQuestion.getString("Question");
            tVquest.setText(question);

            // -1 marks an answer index not yet read; initViews fills the array with -1.
            if (correctAns[quesIndex] == -1) {
                String correctAnswer = objQuestion.getString("CorrectAnswer");
                // The answer index is parsed once per question and cached, then used below to pick
                // the correct choice's text out of Answers.
                correctAns[quesIndex] = Integer.parseInt(correctAnswer);
            }

            JSONArray answers = objQuestion.getJSONArray("Answers");
            // Exactly the first three entries of Answers are read, one for each choice view.
            String ans1 = answers.getJSONObject(0).getString("Answer");
            text1.setText(ans1.toCharArray(), 0, ans1.length());
            String ans2 = answers.getJSONObject(1).getString("Answer");
            text2.setText(ans2.toCharArray(), 0, ans2.length());
            String ans3 = answers.getJSONObject(2).getString("Answer");
            text3.setText(ans3.toCharArray(), 0, ans3.length());

            corantxt = answers.getJSONObject(correctAns[quesIndex]).getString("Answer");

            // Every choice and the drop box are reset to visible and LightSalmon because onDrag
            // may have hidden or recoloured them for the previous item.
            text1.setVisibility(View.VISIBLE);
            text1.setBackgroundColor(ContextCompat.getColor(this, R.color.LightSalmon));

            text2.setVisibility(View.VISIBLE);
            text2.setBackgroundColor(ContextCompat.getColor(this, R.color.LightSalmon));

            text3.setVisibility(View.VISIBLE);
            text3.setBackgroundColor(ContextCompat.getColor(this, R.color.LightSalmon));

            text5.setBackgroundColor(ContextCompat.getColor(this, R.color.LightSalmon));
            text5.setText("What's the answer?");

            // Index 14 is the fifteenth and last item, so Finish replaces Next; for example,
            // clicking Next on index 13 moves to 14 and shows Finish.
            if (quesIndex == 14) {
                btnNext.setVisibility(View.GONE);
                btnNext.setEnabled(false);
                btnFinish.setVisibility(View.VISIBLE);
                btnFinish.setEnabled(true);
            }
            if (quesIndex < 14) {
                btnNext.setVisibility(View.VISIBLE);
                btnNext.setEnabled(true);
                btnFinish.setVisibility(View.GONE);
            }
        }
        catch (Exception exception)
        {
            // A missing key, a bad index or a parse error in the JSON leaves the screen as it was
            // and shows this toast.
            Toast.makeText(this, "Sorry, an exception has occurred at showing quest", Toast.LENGTH_SHORT).show();
        }
    }

    private static JSONArray getQuesList()
    {
        return questList;
    }

    private View.OnClickListener nextListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Clamped so quesIndex never goes past 14, the last of the 15 practice items.
            quesIndex++;
            if (quesIndex >= 15) // number of practice items
            {
                quesIndex = 14;
            }
            showQuestion(quesIndex);
        }
    };

    private View.OnClickListener finishListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            AlertDialog.Builder alert = new AlertDialog.Builder(PracticeActivity.this);
            alert.setTitle("Fine!");
            alert.setMessage("That was a 15 item practice session. Restart the activity from Main to get a new set of items.");
            alert.setPositiveButton("Retake", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id)
                {
                    // Отговора е ДА // it is yes so we restart the questions
                    initViews();
                    quesIndex = 0;
                    showQuestion(0);
                }
            });
            alert.setNegativeButton("Home", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // Отговора е НЕ // So we restart main activity
                    dialog.dismiss();

                    // The interstitial is shown only if its load has finished; otherwise the user
                    // leaves without an ad.
                    if (mInterstitialAd.isLoaded())
                    {
                        mInterstitialAd.show();
                    }

                    // Goes back as the Back key would, which by default finishes this activity.
                    onBackPressed();
                }}
            );
            // Отворя диалога за давания съвет // Opens the dialog we just made
            alert.show();
        }
    };

    @Override
    public void onPause() {
        // The banner ad is paused, resumed and destroyed in step with the activity's lifecycle
        // callbacks.
        if (adView != null) { adView.pause(); }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (adView != null) { adView.resume(); }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (adView != null) { adView.destroy(); }
        super.onDestroy();
    }

}
