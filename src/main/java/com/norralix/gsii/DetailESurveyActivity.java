/*
 * Fills the detail layout with the survey's name, as both the window title and the heading, and
 * with its description as the body.
 */
package com.norralix.gsii;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.norralix.gsii.model.ESurvey;

/**
 * Shows the e-survey it is handed in the "esurvey" extra.
 */
public class DetailESurveyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        // The survey arrives whole as a Serializable extra, as MapESurveysFragment puts it, so
        // nothing is read from the database here.
        ESurvey eSurvey = (ESurvey) getIntent().getSerializableExtra("esurvey");
        setTitle(eSurvey.getName());
        ((TextView) findViewById(R.id.detail_title)).setText(eSurvey.getName());
        ((TextView) findViewById(R.id.detail_body)).setText(eSurvey.getDesc());
    }
}
