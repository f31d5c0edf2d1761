package com.dalbenex.eyetests.activity;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Only the PersistableBundle variant of onCreate is overridden. The one-argument onCreate does not
 * pass through here.
 */
public abstract class BaseActivity extends AppCompatActivity {
	@Override
	public void onCreate(Bundle bundle, PersistableBundle persistableBundle) {
		com.borax12.materialdaterangepicker.a.a(this);
		super.onCreate(bundle, persistableBundle);
	}
}
