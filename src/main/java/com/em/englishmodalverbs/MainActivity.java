package com.em.englishmodalverbs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher screen: one button a screen, each starting it; "Home" in the screens' dialogs comes
 * back here.
 */
public class MainActivity extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		opens(R.id.btnPractice, PracticeActivity.class);
		opens(R.id.btnPracticeFunc, PracticeFuncActivity.class);
		opens(R.id.btnQuiz, QuizActivity.class);
		opens(R.id.btnQuizFunc, QuizFuncActivity.class);
	}

	private void opens(int button, final Class<?> screen) {
		findViewById(button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, screen));
			}
		});
	}
}
