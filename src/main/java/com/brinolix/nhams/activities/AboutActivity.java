/*
 * Shows the app's version name, read from the package manager, and closes when the back button is
 * tapped.
 */
package com.brinolix.nhams.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brinolix.nhams.R;
import com.brinolix.nhams.util.VersionUtil;

/**
 * 关于
 *
 */
public class AboutActivity extends Activity implements View.OnClickListener {

	private ImageButton back;
	private TextView version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		back = (ImageButton) findViewById(R.id.about_back);
		version = (TextView) findViewById(R.id.about_version);
		version.setText(VersionUtil.getVersionName(this));
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Ignores which view was clicked, because the back button is the only view wired to this
		// listener.
		finish();
	}
}
