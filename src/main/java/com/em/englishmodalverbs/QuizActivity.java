/*
 * Runs a 15-item multiple-choice quiz with three radio options per question, shows a score at the
 * end and offers a review pass that colours right and wrong choices. onCreate chooses a layout by
 * screen width, starts the ads, loads and shuffles the raw JSON questions into the static
 * questList, then initViews binds the views and the per-question arrays. Each Next or Prev press
 * first calls setAnswer to store the checked option at the current quesIndex, then moves the index
 * and calls showQuestion, which restores that question's stored choice. The review flag, set from
 * the score dialog, makes showQuestion mark answers in colour.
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

public class QuizActivity extends AppCompatActivity{
	/* Questions data Members*/
	private static JSONArray questList;
	private int quesIndex = 0;
	/**
	 * Chosen option index per question (0 to 2), or -1 while nothing has been stored; filled by
	 * setAnswer.
	 */
	private int [] selected = null;
	/**
	 * When true, showQuestion colours the stored choice and the correct option; Review sets it,
	 * and Retake and Home clear it.
	 */
	boolean review = false;
	private BufferedReader bReader = null;
	/* Questions data Members-end*/
	
	/* Display Members*/
	private TextView question, Next, Prev, Finish;
	private RadioGroup answers;
	private RadioButton answer1, answer2, answer3;
	private AdView adView;
	private InterstitialAd mInterstitialAd;
	/**
	 * CorrectAnswer per question, cached the first time the question is shown; -1 marks questions
	 * never shown, which the score skips.
	 */
	private int[] correctAns = null;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/* For different display dimensions */
		Configuration configuration = getResources().getConfiguration();
		
		// Screens whose smallest side is at least 480dp get the locked landscape layout, and the
		// rest get the locked portrait one.
		if ( (configuration.smallestScreenWidthDp >= 480) ) { // lands
			//set the screen mode to landscape in any case
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        	setContentView(R.layout.quiz_land);
		}
			
		else { //set the screen mode to portrait any case
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			setContentView(R.layout.quiz_port); 
		}
	
	    MobileAds.initialize(this, new OnInitializationCompleteListener() {
	        @Override
	        public void onInitializationComplete(InitializationStatus initializationStatus) {}
	    });
	    
	    // Gets the ad view defined in the layout.
	    adView = findViewById(R.id.adView);
	
	    AdRequest adRequest = new AdRequest.Builder().build();
	
	    // Start loading the ad in the background.
	    adView.loadAd(adRequest);
	  //Load ad.
	    mInterstitialAd = new InterstitialAd(this);
	    mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	    mInterstitialAd.loadAd(new AdRequest.Builder().build());
	    
		
		try {
			loadQuestions();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		initViews();
		
	}
	
	/* Questions data base part*/
	//set questions data base
  	private void loadQuestions(){
  		try {
  		// Lines are joined without separators before parsing; any failure shows a toast instead of
  		// propagating.
  		bReader = new BufferedReader(
  				new InputStreamReader(getBaseContext().getResources().openRawResource(R.raw.modques)));
  		String line = null;

		StringBuilder sb = new StringBuilder();
		while((line = bReader.readLine()) != null) {
			sb.append(line);
		}
		
		JSONObject o = new JSONObject(sb.toString());
		questList = o.getJSONArray("Questions");
		
		//Mix questList
		Random r = new Random();
		// Seeding with the current time gives a different order on each load.
		r.setSeed(System.currentTimeMillis());
		// Fisher–Yates shuffle in place: position i, walking from the end down, swaps with a
		// random index in 0..i.
		for (int i = questList.length() - 1; i >= 0; i--){
		 int j = r.nextInt(i + 1);
		 Object object = questList.get(j);
		 questList.put(j, questList.get(i));
		 questList.put(i, object);
		}
		
		
  		}
  		catch(Exception e) {
  			Toast.makeText(this, "Sorry, an exception has occurred", Toast.LENGTH_SHORT).show();
  		} finally {
  			try {
				bReader.close();
			} catch (Exception e) {
				Toast.makeText(this, "Sorry, an exception has occurred", Toast.LENGTH_SHORT).show();
			}
  		}
  	}
  	
	/* Questions data base part-end*/
	private void initViews() {
	
		final TextView textView1 = findViewById(R.id.textView1);
		
		
		textView1.setText("Complete with the best option.");
		
		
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
		
		// Both arrays are sized to the whole list and reset to -1, so calling initViews again
		// discards earlier choices and cached keys.
		selected = new int[getQuesList().length()];
		Arrays.fill(selected,-1);
		
		correctAns = new int[getQuesList().length()];
		Arrays.fill(correctAns, -1);
		
		// Uses quesIndex and review as they stand; on first launch that means index 0 with review
		// off.
		showQuestion(quesIndex, review);
		
	}
	
	/* Navigation between questions Buttons Listeners Area*/

	//Next button Listener
	private View.OnClickListener nextListener = new TextView.OnClickListener(){
		public void onClick(View v){
			// The current choice is stored before the index moves, because showQuestion clears the
			// radio group.
			setAnswer();
			quesIndex++;
			// Index 14 is the last of the 15 questions, so Next never goes past it.
			if(quesIndex >= 15) quesIndex = 14;
			showQuestion(quesIndex,review);
			
		}
		
	};
	
	//Finish button Listener
	private View.OnClickListener finishListener = new TextView.OnClickListener(){
		public void onClick(View v){
						
			// Records the last question's choice so that it counts in the score.
			setAnswer();
			int score = 0;
			// A question scores only if its key was cached and equals the stored choice. An
			// unanswered question keeps -1, so it never matches a key of 0 to 2. For example, 12
			// matches show "12  /  15".
			for(int i=0; i<correctAns.length; i++) {
				if(correctAns[i] != -1 && correctAns[i]==selected[i]) 
					score++;
			}
			
			//Build Alert Dialog
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(QuizActivity.this);
	 
	        // Setting Dialog Title
	        alertDialog.setTitle("Your Score is:");
	 
	        // Setting Dialog Message
	        alertDialog.setMessage(score + "  /  15");
	 
	        // Setting Negative "Review" Button
	        alertDialog.setNegativeButton("Review",
	                new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int which) {
	                    	review = true;
	                    	// show first question with correct answers
	                    	quesIndex = 0;//reset q index
	                    	// showQuestion reads the review field set just above, so that field,
	                    	// not the argument, turns the colouring on.
	                    	showQuestion(quesIndex, true);
	                    }
	                });
	 
	        // Setting Positive "Retake" Button
	        alertDialog.setPositiveButton("Retake",
	                new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int which) {

	                    	// initViews clears both arrays and redraws with the old index and
	                    	// review flag; the lines after it reset both and redraw question 0.
	                    	// The question order is kept, because the list is not reloaded.
	                    	initViews();
	                    	review = false;
	                    	quesIndex = 0;//reset q index
	                    	showQuestion(quesIndex,false);
	                    }
	                });
	 
	        alertDialog.setNeutralButton("Home",
	                new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int which) {
	                    	review = false;
	                    	dialog.dismiss();
							// The interstitial is shown only when its load has completed;
							// otherwise the screen closes without it.
							if (mInterstitialAd.isLoaded()) {
								mInterstitialAd.show();
							} 
							
	                    	onBackPressed();
	                    }
	                });
	 
	        // Showing Alert Message
	        alertDialog.show();
			
			
		}
		
	};
	
	//Prev button listener
	private View.OnClickListener prevListener = new TextView.OnClickListener(){
		public void onClick(View v){
			setAnswer();
			// Stops at the first question instead of going negative.
			quesIndex--;
			
			if(quesIndex < 0)
				quesIndex = 0;
			
			showQuestion(quesIndex,review);
			
		}
	};
	
	/* Navigation between questions Buttons Listeners Area-end*/
	
	//set RadioButtons to retrieve selections Method
	private void setAnswer() {
	
		// If no button is checked, the stored value stays unchanged, so an earlier choice is never
		// cleared here.
		if(answer1.isChecked())
			selected[quesIndex] = 0;
		if(answer2.isChecked())
			selected[quesIndex] = 1;
		if(answer3.isChecked())
			selected[quesIndex] = 2;
		
	}
	
	//set Text in screen
	private void showQuestion(int quesIndex, boolean review) {
		try{
			// Reads the field quesIndex and, further down, the field review; neither parameter is
			// used.
			JSONObject obj  = getQuesList().getJSONObject(this.quesIndex);
			String s = obj.getString("Question");
			
			if (correctAns[this.quesIndex] == -1){
				correctAns[this.quesIndex] = Integer.parseInt(obj.getString("CorrectAnswer"));
			}
			
			char[] stringchars = s.toCharArray();
			question.setText(stringchars, 0, s.length());

			// The group and text colours are cleared first so that the previous question's choice
			// or review colouring does not carry over.
			answers.check(-1);
			//put the default color to answers in case changed on Review
			answer1.setTextColor(Color.rgb(99, 0, 0));
			answer2.setTextColor(Color.rgb(99, 0, 0));
			answer3.setTextColor(Color.rgb(99, 0, 0));
			
			JSONArray answerArray = obj.getJSONArray("Answers");
			s = answerArray.getJSONObject(0).getString("Answer");
			stringchars = s.toCharArray();
			answer1.setText(stringchars, 0, s.length());
			
			s = answerArray.getJSONObject(1).getString("Answer");
			stringchars = s.toCharArray();
			answer2.setText(stringchars, 0, s.length());
			
			s = answerArray.getJSONObject(2).getString("Answer");
			stringchars = s.toCharArray();
			answer3.setText(stringchars, 0, s.length());
			
			// Restores the choice stored for this question, if any, so moving back and forth keeps
			// earlier answers.
			if(selected[this.quesIndex] == 0)
				answers.check(R.id.a1);
			if(selected[this.quesIndex] == 1)
				answers.check(R.id.a2);
			if(selected[this.quesIndex] == 2)
				answers.check(R.id.a3);
			
			
			if(this.quesIndex == 14){
				Next.setVisibility(View.GONE);
				Next.setEnabled(false);
				Finish.setVisibility(View.VISIBLE);
			}
			
			if(this.quesIndex < 14){
				Finish.setVisibility(View.GONE);
				Next.setVisibility(View.VISIBLE);
				Next.setEnabled(true);
			}
			
			if(this.review){
				
				// An unanswered question (-1) differs from the key but matches no option, so it
				// only gets the correct option in green.
				if(selected[this.quesIndex] != correctAns[this.quesIndex]){
					
					//mark the wrong selected answers with red color 
					if(selected[this.quesIndex] == 0)
						answer1.setTextColor(Color.RED);
					if(selected[this.quesIndex] == 1)
						answer2.setTextColor(Color.RED);
					if(selected[this.quesIndex] == 2)
						answer3.setTextColor(Color.RED);
					
				}
				
				//mark the correct answers with green color
				if(correctAns[this.quesIndex] == 0)
					answer1.setTextColor(Color.GREEN);
				if(correctAns[this.quesIndex] == 1)
					answer2.setTextColor(Color.GREEN);
				if(correctAns[this.quesIndex] == 2)
					answer3.setTextColor(Color.GREEN);
				
			}
			
			
			
		}catch (Exception e) {
			Toast.makeText(this, "Sorry, an exception has occurred", Toast.LENGTH_SHORT).show();
		}

	}

	private static JSONArray getQuesList(){
		return questList;
	}
	
	/*"options" menu section, buttons on Action Bar*/
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Rate and Other open store pages, limited by setPackage to the store app; Share offers a
		// plain-text message through a system chooser.
		switch (item.getItemId()){
		case R.id.menu_item_rate:
			//perform rate action
			
			Intent intent1 = new Intent(Intent.ACTION_VIEW);
			intent1.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.em.englishmodalverbs&hl=en_US"));
			intent1.setPackage("com.android.vending");
			startActivity(intent1);
			return true;
			
		case R.id.menu_item_other:
			//perform others action
			
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("https://play.google.com/store/search?q=Sample%20Developer&c=apps"));
			intent.setPackage("com.android.vending");
			startActivity(intent);
			return true;
			
		case R.id.menu_item_share:
			//perform share action
			Intent intent2 = new Intent(Intent.ACTION_SEND);
			intent2.setType("text/plain");
			intent2.putExtra(Intent.EXTRA_SUBJECT, "Subject here");
			intent2.putExtra(Intent.EXTRA_TEXT, "Check out this: https://play.google.com/store/apps/details?id=com.em.englishmodalverbs&hl=en_US");
			startActivity(Intent.createChooser(intent2, "Shearing Option"));
			
			return true;

		default: return super.onOptionsItemSelected(item);
		}
			
	}
	/*"options" menu section, buttons on Action Bar.-end*/

	  @Override
	  public void onPause() {
	    // The banner is paused, resumed and destroyed alongside the activity so it follows the
	    // activity lifecycle.
	    if (adView != null) {
	      adView.pause();
	    }
	    super.onPause();
	  }

	  @Override
	  public void onResume() {
	    if (adView != null) {
	      adView.resume();
	    }
	    super.onResume();
	  }

	  /** Called before the activity is destroyed. */
	  @Override
	  public void onDestroy() {
	    if (adView != null) {
	      adView.destroy();
	    }
	    super.onDestroy();
	  }
}
