/*
 * Displays private_policy.html from the app's assets in the WebView of the activity_policy layout;
 * nothing else is loaded.
 */
package com.talnotec.fitness.loseweightin30days.activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.talnotec.fitness.loseweightin30days.R;

public class PolicyActivity extends AppCompatActivity {

    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);

        webView = (WebView) findViewById(R.id.webView);
        webView.loadUrl("file:///android_asset/private_policy.html");
    }
}
