/*
 * The explanation text is set from an HTML string resource and the button listener is attached
 * once in onCreate. Only the allowed callback moves on; denial and the granted-list callback defer
 * to the base class and leave this screen open.
 */
package com.priralor.di.android.activities;

import android.os.Bundle;
import android.view.View;

import com.priralor.di.android.view.WRTextView;
import com.priralor.wellryde.R;

import java.util.List;

import unnamed.AbstractDIActivity;
import unnamed.PermissionHelper;
import unnamed.PermissionSet;
import android.support.v4.text.HtmlCompat;

/**
 * Explains the location permission. Proceed requests the permissions from
 * PermissionSet.getLocationPermissions(). Once they are allowed the start screen opens and this screen
 * closes.
 */
public class LocationPermissionActivity extends AbstractDIActivity {
    private WRTextView proceedButton,descriptionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_location_permission);

        bindViews();

        updateAppUrls();
    }

    private void bindViews() {
        proceedButton = findViewById(R.id.loc_proceed);
        descriptionText = findViewById(R.id.id_locper_desc);
        // Flag 0 selects the legacy HTML parsing mode.
        descriptionText.setText(HtmlCompat.fromHtml(getString(R.string.loc_perm_desc), 0));
    }

    private void updateAppUrls()
    {
        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap asks again, so the user can retry after a denial.
                PermissionHelper.requestPermissions(LocationPermissionActivity.this,
                        LocationPermissionActivity.this, PermissionSet.getLocationPermissions());
            }
        });
    }

    @Override
    public void onPermissionsDenied() {
        super.onPermissionsDenied();
    }

    @Override
    public void onPermissionsAllowed(String... permissions) {
        super.onPermissionsAllowed(permissions);

        navigateToStartScreen();

        // Finishing after navigation removes this screen from the back stack.
        finish();
    }

    @Override
    public void onPermissionsGranted(List<String> permissions) {
        super.onPermissionsGranted(permissions);
    }
}
