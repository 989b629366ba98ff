/*
 * Runs a drag-and-drop practice session. Each item shows a sentence and three function labels, and
 * the learner drags one label onto a target view to learn whether it is right. onCreate picks a
 * layout by screen width and starts the banner and interstitial ads. loadQuestions then parses and
 * shuffles the raw JSON into the static questList, and initViews binds the views and shows the
 * first item. The field quesIndex, moved by Next and reset by Retake, selects the entry that
 * showQuestion displays. corantxt holds that entry's correct label text, which onDrag compares
 * against on each drop.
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

public class PracticeFuncActivity extends AppCompatActivity implements
View.OnTouchListener, View.OnDragListener{
	/**
	 * text1 to text3 are the draggable options, text5 is the drop target and tVquest shows the
	 * sentence.
	 */
	TextView textView1, text1, text2, text3, text5, tVquest;
	private Button btnNext, btnFinish;
	AdView adView;
	private InterstitialAd mInterstitialAd;
	/**
	 * Static, so the shuffled list is shared by every instance of this activity and replaced each
	 * time onCreate runs loadQuestions.
	 */
	private static JSONArray questList;
	private BufferedReader bReader = null;
	/**
	 * One slot per question, -1 until showQuestion first visits it and stores that entry's
	 * CorrectAnswer index, which addresses one of the three answers.
	 */
	private int[] correctAns = null;
	private int quesIndex = 0;
	/**
	 * Text of the correct option for the item on screen; drops are judged by string equality with
	 * it, not by which view was dragged.
	 */
	private String corantxt;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		/* For different display dimensions */
		Configuration configuration = getResources().getConfiguration();
        
		// Screens whose smallest side is at least 480dp get the locked landscape layout, and
		// others the locked portrait one; for example, a 360dp phone gets portrait.
		if ( (configuration.smallestScreenWidthDp >= 480) ) { // lands
			//set the screen mode to landscape in any case
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        	setContentView(R.layout.practice_land);
		}
			
		else { //set the screen mode to portrait any case
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			setContentView(R.layout.practice_port);
		}
		
		// The completion callback is empty, and the ad loads below are issued without waiting for
		// it.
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
			// Must run before initViews, which sizes correctAns from the loaded list and shows the
			// first item.
			loadQuestions();
		} catch (Exception e) {
			e.printStackTrace();
		}
	    
	    initViews();
		
	}

	/**
	 * Binds views and listeners, then refills correctAns with -1 for every question, so a repeated
	 * call also discards the cached answer keys before showQuestion redraws.
	 */
	private void initViews() {
		// set font to all page
		final Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Vineitc.ttf");
		textView1 = findViewById(R.id.textView1);
		textView1.setTypeface(font);
		textView1.setText("What function does this sentence express?");

		tVquest = findViewById(R.id.tVquest);

		
		text1 = findViewById(R.id.text1);
		text2 = findViewById(R.id.text2);
		text3 = findViewById(R.id.text3);
		text5 = findViewById(R.id.text5);
		
		btnNext = findViewById(R.id.btnNext);
		btnFinish = findViewById(R.id.btnFinish);
		
		//set buttons listeners
		btnNext.setOnClickListener(nextListener);
		btnFinish.setOnClickListener(finishListener);
		
		text1.setOnTouchListener(this);
		text2.setOnTouchListener(this);
		text3.setOnTouchListener(this);
		// Only text5 accepts drops; the three options only start drags.
		text5.setOnDragListener(this);
		
		correctAns = new int[getQuesList().length()];
		Arrays.fill(correctAns, -1);
		
		showQuestion(0);
		
	}
	/**
	 * Returns true for every event, including ACTION_DRAG_STARTED, which the framework requires
	 * before it delivers ACTION_DROP to this listener.
	 */
	@Override
	public boolean onDrag(View v, DragEvent event) {
		
		final int action = event.getAction();
		if(action == DragEvent.ACTION_DROP){
			// The local state is the option view that onTouch passed when starting the drag, so
			// this tells which option was dropped.
			final TextView cView = (TextView)event.getLocalState();//the dragged option
			final TextView tView = (TextView)v;//to be changed
			cView.setVisibility(View.VISIBLE);//always show it
			
			// On a match, every option whose text differs from corantxt is hidden, leaving the
			// correct one highlighted green; a miss only marks the target red, so the learner can
			// drag again.
			if(cView.getText().toString().equals(corantxt)){//right text
				//change target view text & background to indicate correction
				tView.setText("Yes, "+cView.getText()+" is the correct answer.");
				tView.setBackgroundColor(Color.GREEN);
				//change correct view to indicate correction
				cView.setVisibility(View.VISIBLE);
				cView.setBackgroundColor(Color.GREEN);
				//set invisible for non correct options
				if(!text1.getText().toString().equals(corantxt)) 
					text1.setVisibility(View.INVISIBLE);
				if(!text2.getText().toString().equals(corantxt)) 
					text2.setVisibility(View.INVISIBLE);
				if(!text3.getText().toString().equals(corantxt)) 
					text3.setVisibility(View.INVISIBLE);
			}else{//false text
				tView.setText("Sorry, try again!");
				tView.setBackgroundColor(Color.RED);
				cView.setVisibility(View.VISIBLE);
			}
		}
		return true;
	}
	/**
	 * Starts a drag as soon as a finger touches an option, passing the view itself as local state
	 * and no clip data; the event is consumed only for ACTION_DOWN.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		final int action = event.getAction();
		if(action == MotionEvent.ACTION_DOWN){
			View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
			//startDrag for api < 24
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				v.startDragAndDrop(null, shadowBuilder, v, 0);
			} else {
				v.startDrag(null, shadowBuilder, v, 0);
			}

		    return true;
		} else {
			return false;
		}
	}
	
	
	/* Navigation between questions Buttons Listeners Area*/

	//Next button Listener
	private View.OnClickListener nextListener = new Button.OnClickListener(){
		// Advances one item and stops at index 14, the last of the 15-item session; showQuestion
		// then swaps Next for Finish.
		public void onClick(View v){
			quesIndex++;
			if(quesIndex >= 15) quesIndex = 14;

			showQuestion(quesIndex);
			
		}
		
	};
	
	//Finish button Listener
	private View.OnClickListener finishListener = new Button.OnClickListener(){
		public void onClick(View v){
			
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(PracticeFuncActivity.this);
	        alertDialog.setTitle("Fine!");
	        alertDialog.setMessage("That was a 15 item practice session. " +
					"Restart the activity from Main to get a new set of items.");
	        alertDialog.setPositiveButton("Retake",
	                new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int which) {

							// initViews clears correctAns and redraws the item at the old
							// quesIndex; only the showQuestion after resetting quesIndex returns
							// to the first item. The list is not reloaded, so the same shuffled
							// order repeats.
							initViews();
							quesIndex=0;
							showQuestion(0);
	                    }
	                });
	        alertDialog.setNegativeButton("Home",
	                new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int which) {
	                    	dialog.dismiss();
							// The interstitial is shown only if its load has finished; otherwise
							// the screen closes without it.
							if (mInterstitialAd.isLoaded()) {
								mInterstitialAd.show();
							} 
							
	                    	onBackPressed();
	                    }
	                });
	        alertDialog.show();
			
			
		}
	};
	/* Navigation between questions Buttons Listeners Area-end*/
	
	@Override
    public void onPause() {
        // The banner is paused, resumed and destroyed together with the activity so it follows the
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
      
      
    /* Questions data base part*/
	//set questions data base
  	private void loadQuestions() throws Exception {
  		try {
  		InputStream isr = getBaseContext().getResources().openRawResource(R.raw.modques2);
  		
  		// Reads the whole raw resource into one string with line breaks dropped; JSON parsing
  		// treats the lost line breaks as whitespace.
  		bReader = new BufferedReader(
  				new InputStreamReader(isr));
  		String line = null;

		StringBuilder sb = new StringBuilder();
		while((line = bReader.readLine()) != null) {
			sb.append(line);
		}
		
		JSONObject o = new JSONObject(sb.toString());
		questList = o.getJSONArray("Questions");
		
		//Mix questList
		Random r = new Random();
		// In-place Fisher–Yates shuffle: each position i, walking from the end down, swaps with a
		// random index in 0..i. For example, with 3 items i=2 picks j from 0..2, i=1 picks from
		// 0..1, and i=0 always swaps with itself.
		for (int i = questList.length() - 1; i >= 0; i--){
		 int j = r.nextInt(i + 1);
		 Object object = questList.get(j);
		 questList.put(j, questList.get(i));
		 questList.put(i, object);
		}
		
		
  		}
  		catch(Exception e) {
  			// Failures are reported with a toast and not rethrown, so the catch in onCreate does
  			// not see them.
  			Toast.makeText(this, "Sorry, an exception has occurred", Toast.LENGTH_SHORT).show();
  		} finally {
  			try {
				bReader.close();
			} catch (Exception e) {
				Toast.makeText(this, "Sorry, an exception has occurred", Toast.LENGTH_SHORT).show();
			}
  		}
  	}
  	
    /**
     * Draws the entry at the field quesIndex; the parameter is not read, so callers set the field
     * first. Any JSON or index error ends the method with a toast, leaving the views as far as
     * they were updated.
     */
    private void showQuestion(int quesIndex) {
    	try{
    		JSONObject obj  = getQuesList().getJSONObject(this.quesIndex);
    		String s = obj.getString("Question");
    		tVquest.setText(s);

			// CorrectAnswer is parsed only on the first visit and then cached; it indexes the
			// Answers array, so 1 means the second option.
			if (correctAns[this.quesIndex] == -1){
				s = obj.getString("CorrectAnswer");
				correctAns[this.quesIndex] = Integer.parseInt(s);
			}

			JSONArray answers = obj.getJSONArray("Answers");

			s = answers.getJSONObject(0).getString("Answer");
			char[] stringchars = s.toCharArray();
			text1.setText(stringchars, 0, s.length());
			
			s = answers.getJSONObject(1).getString("Answer");
			stringchars = s.toCharArray();
			text2.setText(stringchars, 0, s.length());
			
			s = answers.getJSONObject(2).getString("Answer");
			stringchars = s.toCharArray();
			text3.setText(stringchars, 0, s.length());

			//correct text (function)
			corantxt = answers.getJSONObject(correctAns[this.quesIndex]).getString("Answer");

			//In case they were hidden
			text1.setVisibility(View.VISIBLE);
			text1.setBackgroundColor(ContextCompat.getColor(this, R.color.LightSalmon));

			text2.setVisibility(View.VISIBLE);
			text2.setBackgroundColor(ContextCompat.getColor(this, R.color.LightSalmon));

			text3.setVisibility(View.VISIBLE);
			text3.setBackgroundColor(ContextCompat.getColor(this, R.color.LightSalmon));

			text5.setBackgroundColor(ContextCompat.getColor(this, R.color.LightSalmon));
			text5.setText("What's the answer?");
			
			
			// At index 14 Finish replaces Next; below 14, Next is shown and Finish is hidden.
			if(this.quesIndex == 14){
				btnNext.setVisibility(View.GONE);
				btnNext.setEnabled(false);
				btnFinish.setVisibility(View.VISIBLE);
				btnFinish.setEnabled(true);
			}
			
			if(this.quesIndex < 14){
				btnNext.setVisibility(View.VISIBLE);
				btnNext.setEnabled(true);
				btnFinish.setVisibility(View.GONE);
			}
			
    	}catch (Exception e) {
    		Toast.makeText(this, "Sorry, an exception has occurred at showing quest", Toast.LENGTH_SHORT).show();
		}

	}
    private  static JSONArray getQuesList(){
    	return questList;
    }
    /* Questions data base part-end*/
    
}
