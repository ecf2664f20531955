/*
 * Hosts an account tab and a profile tab that swap a UserAccountFragment or a UserProfileFragment
 * into one container. onCreate binds the tab views, attaches their listeners and then shows the
 * account fragment by default. It also offers thin public wrappers around inherited helpers for
 * the signature screen, the signature check and app file lookup, plus a name-joining helper.
 */
package com.priralor.di.android.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.priralor.wellryde.R;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.AbstractDIActivity;
import unnamed.UserAccountFragment;
import unnamed.UserProfileFragment;

public class UserAccountActivity extends AbstractDIActivity {
	private static Logger logger = LoggerFactory
			.getLogger(UserAccountActivity.class);

	private TextView profileTab;
	private TextView closeButton;
	private TextView accountTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_account);
		// Views must be found before updateAppUrls attaches listeners to them.
		setupLoadingDialog();
		updateAppUrls();
		// Shows the account fragment directly without selectTab, so the first tab highlight comes
		// from the layout.
		bindLocationService();
	}


	private void setupLoadingDialog() {
		accountTab = (TextView) findViewById(R.id.btn_account);
		profileTab = (TextView) findViewById(R.id.btn_profile);
		closeButton = (TextView) findViewById(R.id.btn_close);

	}

	private void updateAppUrls() {
		accountTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectTab(1);
			}
		});
		profileTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectTab(2);
			}
		});
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 1 selects the account tab and 2 the profile tab. Both tabs are restyled so that only one is
	 * highlighted before the fragment is swapped; any other value changes nothing.
	 */
	private void selectTab(int i) {
		switch (i) {
			case 1:
				accountTab.setBackgroundResource(R.drawable.ic_wr_user_account_selected_bg);
				profileTab.setBackgroundResource(R.color.White);
				accountTab.setTextColor(getResources().getColor(R.color.c_9));
				profileTab.setTextColor(getResources().getColor(R.color.c_32));
				bindLocationService();
				break;
			case 2:
				accountTab.setBackgroundResource(R.color.White);
				profileTab.setBackgroundResource(R.drawable.ic_wr_user_account_selected_bg);
				accountTab.setTextColor(getResources().getColor(R.color.c_32));
				profileTab.setTextColor(getResources().getColor(R.color.c_9));
				requestLocationSettings();
				break;
			default:
				break;
		}

	}
	private void bindLocationService() {
		logger.info("Opening UserAccountFragment.");
		// replace swaps out whatever fragment is in the container, so only one tab's fragment is
		// shown at a time.
		getSupportFragmentManager().beginTransaction().replace(R.id.layout_account_container, new UserAccountFragment()).commit();
	}

	private void requestLocationSettings() {
		logger.info("Opening UserProfileFragment.");
		getSupportFragmentManager().beginTransaction().replace(R.id.layout_account_container, new UserProfileFragment()).commit();
	}

	/**
	 * Joins the two names with a single space only when both are non-empty; TextUtils.isEmpty
	 * treats null as empty. For example, ("Ann", "Lee") gives "Ann Lee", ("", "Lee") gives "Lee",
	 * and two empty names give "".
	 */
	public String joinNames(String first, String last) {
		StringBuilder fullName = new StringBuilder();
		boolean showSpace = false;
		if (!TextUtils.isEmpty(first)) {
			showSpace = true;
			fullName.append(first);
		}
		if (!TextUtils.isEmpty(last)) {
			if (showSpace)
				fullName.append(" ");
			fullName.append(last);
		}

		return fullName.toString();
	}
	/** Opens the driver-signature screen; from here it returns to this screen. */
	public void showSignatureScreen(boolean goHomeActivityScreen) {
		startSignatureActivity(goHomeActivityScreen);
	}

	public boolean isDriverSigned() {
		return isDriverSignatureAvailable();
	}

	/**
	 * Static pass-through to the inherited getAppFile with the same arguments.
	 */
	public static File getDocumentFile(Context context, String fileFolder, String filename, boolean mustExist) {
		return getAppFile(context, fileFolder, filename, mustExist);
	}

	@Override
	public void refreshLoadListUi() {
		super.refreshLoadListUi();
		// Only a profile fragment in the container reloads its picture; an account fragment there
		// is left as it is.
		Fragment frag = getSupportFragmentManager().findFragmentById(R.id.layout_account_container);
		if(frag!=null&&frag instanceof UserProfileFragment)
			((UserProfileFragment)frag).loadProfileImage("ProfilePicture");
	}
}
