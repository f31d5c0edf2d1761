/*
 * Runs the shared UiHelper activity setup before the platform onCreate, so each subclass gets it
 * by calling super.onCreate.
 */
package com.dalbenex.eyetests.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Every screen's one-argument onCreate passes through here.
 */
public abstract class BaseActivity extends AppCompatActivity {
	@Override
	protected void onCreate(Bundle bundle) {
		com.borax12.materialdaterangepicker.UiHelper.setUpActivity(this);
		super.onCreate(bundle);
	}
}
