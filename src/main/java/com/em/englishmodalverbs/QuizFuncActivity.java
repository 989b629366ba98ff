/*
 * Runs a three-option multiple-choice quiz and shows banner and interstitial ads alongside it.
 * onCreate picks a layout and starts the ads. It then calls loadQuestions, which parses and
 * shuffles the questions, and initViews, which sizes the per-question arrays from that list and
 * shows the first question. Next and Prev save the checked answer into selected before moving
 * quesIndex. Finish scores selected against correctAns and offers review, retake or leaving. In
 * review mode showQuestion colours the chosen and correct answers. questList is static, so every
 * instance of this activity shares it.
 */
package com.em.englishmodalverbs;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuizFuncActivity extends AppCompatActivity {
	private int quesIndex =0;
	private TextView question;
	private RadioButton answer1;
	private RadioButton answer2;
	private RadioButton answer3;
	private RadioGroup answers;
	private TextView Finish;
	private TextView Prev;
	private AdView adView;
	private InterstitialAd mInterstitialAd;

	private TextView Next;
	/**
	 * Holds the chosen answer index (0 to 2) for each question, or -1 when no choice has been
	 * saved; it is indexed by quesIndex.
	 */
	private int[] selected = null;
	boolean review = false;
	private BufferedReader bReader = null;
	/**
	 * Filled lazily: showQuestion copies a question's CorrectAnswer here the first time that
	 * question is displayed, so questions never shown stay -1 and scoring skips them.
	 */
	private int[] correctAns = null;
	private static JSONArray questList;


	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		final Configuration conf = getResources().getConfiguration();

		final int minDeviceWidthDP = conf.smallestScreenWidthDp;

		// Uses the smallest width in dp to choose the layout and lock the orientation; for
		// example, 600 gives quiz_land and 360 gives quiz_port.
		if(minDeviceWidthDP>=480){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			setContentView(R.layout.quiz_land);
		}
		else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			setContentView(R.layout.quiz_port);
		}
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});
		adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		mInterstitialAd.loadAd(new AdRequest.Builder().build());
		// initViews must run after loadQuestions, because it sizes selected and correctAns from
		// the loaded list.
		try {
			loadQuestions();
		} catch (Exception e) {
			e.printStackTrace();
		}
		initViews();
	}
	private void loadQuestions() {
		try{
			// Reads the raw resource line by line and joins the lines without separators, then
			// parses the result as one JSON object whose "Questions" array becomes the list.
			bReader = new BufferedReader(new InputStreamReader(getBaseContext().getResources().openRawResource(R.raw.modques2)));
			StringBuilder total =  new StringBuilder();

			String line;
			while((line=bReader.readLine()) != null){
				total.append(line);
			}

			JSONObject root = new JSONObject(total.toString());
			questList = root.getJSONArray("Questions");

			Random rnd = new Random();
			rnd.setSeed(System.currentTimeMillis());
			// Shuffles in place by walking i down from the last index and swapping each element
			// with a random j in 0..i. With three questions, i=2 draws j from 0 to 2, then i=1
			// draws from 0 to 1. The time-based seed gives a different order on each load.
			for (int i = questList.length() - 1; i >= 0; i--)
			{
				int j = rnd.nextInt(i + 1);
				// Simple swap
				Object object = questList.get(j);
				questList.put(j, questList.get(i));
				questList.put(i, object);
			}


		}catch(Exception e){

			// Any read or parse error ends in a toast, and questList keeps whatever value it had
			// before.
			Toast.makeText(this, "Sorry, an exception has occurred", Toast.LENGTH_SHORT).show();

		}finally{
			// If the reader was never created, the close call throws here and ends in the same
			// toast.
			try {
				bReader.close();
			} catch (Exception e) {
				Toast.makeText(this, "Sorry, an exception has occurred", Toast.LENGTH_SHORT).show();
			}
		}
	}
	private void initViews() {

		TextView txt = findViewById(R.id.textView1);
		txt.setText("What type is this sentence?");
		question = findViewById(R.id.question);
		answer1 = findViewById(R.id.a1);
		answer2 = findViewById(R.id.a2);
		answer3 = findViewById(R.id.a3);
		answers = findViewById(R.id.answers);

		Finish = findViewById(R.id.Finish);
		Finish.setOnClickListener(finishListener);

		Prev = findViewById(R.id.Prev);		
		Prev.setOnClickListener(prevListener);

		Next = findViewById(R.id.Next);		
		Next.setOnClickListener(nextListener);
		// Both arrays are rebuilt and filled with -1 on every call, which is how Retake clears
		// saved choices and cached correct answers.
		selected = new int[getQuesList().length()];
		Arrays.fill(selected, -1 );	
		correctAns = new int[getQuesList().length()];
		Arrays.fill(correctAns, -1 );
		showQuestion(quesIndex, review );
	}
	/**
	 * Saves the current choice, then advances. The index is clamped at 14, so at most the first 15
	 * shuffled questions can be reached.
	 */
	private View.OnClickListener nextListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			setAnswer();
			quesIndex++;
			if (quesIndex >= 15) {
				quesIndex = 14;
			}
			showQuestion(quesIndex, review );
		}
	};
	/**
	 * Saves the last choice, then counts the matches where the correct answer is known. A question
	 * left at -1 in selected never matches a parsed correct index. The total is shown over a fixed
	 * 15.
	 */
	private View.OnClickListener finishListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			setAnswer();
			int score = 0;
			for (int i = 0; i < correctAns.length; i++) {
				if (correctAns[i] == -1)
					continue;
				if (correctAns[i] == selected[i]) {
					score++;
				}
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(QuizFuncActivity.this);
			builder.setTitle("Your Score is:");
			builder.setMessage(score + "  /  15");
			builder.setNegativeButton("Review", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// The field must be set here because showQuestion reads this.review, not its
					// parameter, when deciding whether to colour answers.
					review = true;
					quesIndex = 0;
					showQuestion(quesIndex, true);
				}
			});
			builder.setPositiveButton("Retake", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// initViews re-finds the views, rebinds the listeners, resets both arrays and
					// shows a question at the old quesIndex while review still holds its old
					// value; the next lines then clear review and show question 0.
					initViews();
					review = false;
					quesIndex = 0;
					showQuestion(quesIndex, false);
				}
			});
			builder.setNeutralButton("Home", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					review = false;
					dialog.dismiss();
					// The interstitial appears only if it has finished loading; onBackPressed then
					// leaves the activity either way.
					if (mInterstitialAd.isLoaded()) {
						mInterstitialAd.show();
					}
					onBackPressed();

				}
			});

			builder.show();
		}
	};
	private View.OnClickListener prevListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			setAnswer();
			quesIndex--;
			if (quesIndex < 0) { 
				quesIndex = 0;
			}
			showQuestion(quesIndex, review );
		}
	};
	/**
	 * Reads the quesIndex and review fields rather than the number and review parameters. Any
	 * exception, such as a malformed question, ends in a toast.
	 */
	private void showQuestion(int number, boolean review) {
		try {
			JSONObject jsonQuest = getQuesList().getJSONObject(quesIndex);
			String txtQuest = jsonQuest.getString("Question");


			if (correctAns[quesIndex] == -1) 
				correctAns[quesIndex] = Integer.parseInt(jsonQuest.getString("CorrectAnswer"));

			question.setText(txtQuest.toCharArray(), 0, txtQuest.length());
			// Clears the check and resets the colours before restoring the saved choice, so state
			// from the previous question does not carry over.
			answers.check(-1);
			answer1.setTextColor(Color.rgb(99,0,0));
			answer2.setTextColor(Color.rgb(99,0,0));
			answer3.setTextColor(Color.rgb(99,0,0));


			JSONArray jsonAnss = jsonQuest.getJSONArray("Answers");
			// Expects at least three entries in Answers; fewer throw and reach the catch below.
			String txtAns1 = jsonAnss.getJSONObject(0).getString("Answer");
			answer1.setText(txtAns1.toCharArray(),0, txtAns1.length() );
			String txtAns2 = jsonAnss.getJSONObject(1).getString("Answer");
			answer2.setText(txtAns2.toCharArray(),0, txtAns2.length() );

			String txtAns3 = jsonAnss.getJSONObject(2).getString("Answer");
			answer3.setText(txtAns3.toCharArray(),0, txtAns3.length() );


			if (selected[quesIndex] == 0) {
				answers.check(R.id.a1);
			}
			if (selected[quesIndex] == 1) {
				answers.check(R.id.a2);
			}
			if (selected[quesIndex] == 2) {
				answers.check(R.id.a3);
			}
			

			// At index 14, Finish replaces Next; below 14, Finish is hidden and Next is shown and
			// enabled.
			if (quesIndex == 14 ) {
				Next.setVisibility(View.GONE);
				Next.setEnabled(false);
				Finish.setVisibility(View.VISIBLE);
			}

			if (quesIndex < 14 ) {
				Finish.setVisibility(View.GONE);
				Next.setVisibility(View.VISIBLE);
				Next.setEnabled(true);
			}


			if (this.review ) {

				// A wrong choice turns red, then the correct answer turns green. When the choice
				// was right, only green shows. An unsaved choice (-1) gets no red.
				if (selected[quesIndex] != correctAns[quesIndex]) {
					// selected is not correct
					if (selected[quesIndex] == 0) {
						answer1.setTextColor(Color.RED);
					}
					if (selected[quesIndex] == 1) {
						answer2.setTextColor(Color.RED);
					}
					if (selected[quesIndex] == 2) {
						answer3.setTextColor(Color.RED);

					}
				}
				if (correctAns[quesIndex] == 0) {
					answer1.setTextColor(Color.GREEN);
				}
				if (correctAns[quesIndex] == 1) {
					answer2.setTextColor(Color.GREEN);
				}
				if (correctAns[quesIndex] == 2) {
					answer3.setTextColor(Color.GREEN);

				}
			}
			
		} catch (Exception e) {
			Toast.makeText(this, "Sorry, an exception has occurred", Toast.LENGTH_SHORT).show();

		}
	}
	/**
	 * Stores the index of the checked button; if none is checked, the earlier stored value stays.
	 */
	private void setAnswer() {
		if (answer1.isChecked() ) {
			selected[quesIndex] = 0;
		}
		if (answer2.isChecked() ) {
			selected[quesIndex] = 1;
		}
		if (answer3.isChecked() ) {
			selected[quesIndex] = 2;
		}

	}
	private static JSONArray getQuesList() {
		return questList;
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override 
	public boolean onOptionsItemSelected (MenuItem item){
		Intent intent ;
		// Share sends a plain-text message through a chooser. Rate and the other-apps item open
		// store pages, with the intent package set to the store app.
		switch( item.getItemId()){

		case R.id.menu_item_share:
			intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, "Subject here");
			intent.putExtra(Intent.EXTRA_TEXT, "Check out this: https://play.google.com/store/apps/details?id=com.em.englishmodalverbs&hl=en_US");

			startActivity(Intent.createChooser(intent, "Shearing Option")); 

			return true;

		case R.id.menu_item_rate:
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.em.englishmodalverbs&hl=en_US"));
			intent.setPackage("com.android.vending");
			startActivity(intent);
			return true;

		case R.id.menu_item_other:
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("https://play.google.com/store/search?q=Example%20Developer&c=apps"));
			intent.setPackage("com.android.vending");
			startActivity(intent);
			return true;

		default:

			return super.onOptionsItemSelected(item);
		}
	}
	@Override
	public void onPause()
	{
		// The null check covers calls made before onCreate assigns adView; pausing, resuming and
		// destroying the banner follow the activity lifecycle.
		if (adView != null)
			adView.pause();
		super.onPause();
	}

	@Override
	public void onResume()
	{
		if (adView != null)
			adView.resume();
		super.onResume();
	}

	@Override
	public void onDestroy()
	{
		if (adView != null)
			adView.destroy();
		super.onDestroy();
	}
}
