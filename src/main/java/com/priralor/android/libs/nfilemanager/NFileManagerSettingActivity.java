/*
 * Shows the library's settings screen by setting its settings layout as the content of a
 * PreferenceActivity.
 */
package com.priralor.android.libs.nfilemanager;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class NFileManagerSettingActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nfilemanager_settings);
	}
}
