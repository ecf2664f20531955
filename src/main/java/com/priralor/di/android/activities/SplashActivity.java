package com.priralor.di.android.activities;

import android.content.Intent;
import android.os.Bundle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.FragmentActivityBase;

/**
 * The launcher screen, also opened by the location service's notification. It needs no session:
 * it hands over to LoginActivity, which shows the login form or resumes the stored session, and
 * closes.
 */
public class SplashActivity extends FragmentActivityBase {

	private static Logger logger = LoggerFactory.getLogger(SplashActivity.class);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		logger.info("OnCreate: opening the login screen.");
		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}
}
