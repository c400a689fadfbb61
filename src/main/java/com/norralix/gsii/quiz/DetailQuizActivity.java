/*
 * Shows one quiz from the serialized Quiz in the launching intent: its title becomes both the
 * screen title and a heading, and its description becomes the body. The button then closes the
 * screen with RESULT_OK, so a caller that started it for a result is told the quiz was finished.
 * The gamification screen answers such a result by loading its challenges again.
 */
package com.norralix.gsii.quiz;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.norralix.gsii.R;
import com.norralix.gsii.quiz.model.Quiz;

/**
 * Shows the quiz it is handed in the "quiz" extra; Finish ends it with RESULT_OK.
 */
public class DetailQuizActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        // The extra is required: with no "quiz" extra this is null and the next line throws.
        Quiz quiz = (Quiz) getIntent().getSerializableExtra("quiz");
        setTitle(quiz.getTitle());
        ((TextView) findViewById(R.id.detail_title)).setText(quiz.getTitle());
        ((TextView) findViewById(R.id.detail_body)).setText(quiz.getDesc());

        Button finish = findViewById(R.id.detail_button);
        finish.setVisibility(View.VISIBLE);
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
