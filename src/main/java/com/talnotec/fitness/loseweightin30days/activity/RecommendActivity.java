package com.talnotec.fitness.loseweightin30days.activity;

import android.os.Bundle;

import b.b.k.n;

import com.talnotec.fitness.loseweightin30days.R;

/**
 * Only shows activity_recommend; it has no logic of its own.
 */
public class RecommendActivity extends n {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
    }
}
