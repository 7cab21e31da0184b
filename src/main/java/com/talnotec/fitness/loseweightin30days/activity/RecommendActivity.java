/*
 * Shows the activity_recommend layout and nothing else, with no listeners set and no intent extras
 * read.
 */
package com.talnotec.fitness.loseweightin30days.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.talnotec.fitness.loseweightin30days.R;

public class RecommendActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
    }
}
