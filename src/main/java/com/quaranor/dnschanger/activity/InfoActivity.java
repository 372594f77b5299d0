/*
 * Wires two taps, each playing the push animation on the tapped view before acting: the back image
 * calls onBackPressed and the privacy row opens PrivacyPolicyActivity.
 */
package com.quaranor.dnschanger.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.quaranor.dnschanger.R;

/**
 * Settings screen: a back button and the privacy policy.
 */
public class InfoActivity extends AppCompatActivity {

    Animation push_animation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        // Loaded once in onCreate and shared by both click handlers, which only start it on the
        // tapped view.
        push_animation = AnimationUtils.loadAnimation(this, R.anim.button_push);

        findViewById(R.id.imageview_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(push_animation);
                onBackPressed();
            }
        });

        findViewById(R.id.linearlayout_privacy_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(push_animation);
                // The policy screen is pushed on top, so back from it returns here.
                startActivity(new Intent(InfoActivity.this, PrivacyPolicyActivity.class));
            }
        });
    }
}
