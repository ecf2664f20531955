/*
 * Lists the application's micro apps in a grid for the signed-in company, passing a loadId extra
 * (-1 when absent) to the adapter. The application's micro-apps-synced flag is set true in
 * onCreate and false in onDestroy, bracketing this screen's life. The list and adapter are rebuilt
 * on every onStart. Between onResume and onPause a local broadcast receiver listens for micro app
 * status updates and, when the reported status is 103, reloads the matching app from the database.
 */
package com.priralor.di.android.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.priralor.android.libs.appscoredb.domain.MicroApp;
import com.priralor.wellryde.R;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.AbstractDIActivity;
import unnamed.MicroAppAdapter;
import android.support.v4.content.LocalBroadcastManager;

public class MicroAppsGridActivity extends AbstractDIActivity{
    private LinearLayout topMenuBar,bottomMenuBar;
    private Button rightMenuButton;
    private GridView gridView;
    private List<MicroApp> microApps;
    private MicroAppAdapter adapter;
    private String companyCode2;
    private Integer loadId;
    private static Logger logger = LoggerFactory.getLogger(MicroAppsGridActivity.class);
    private MicroAppStatusReceiver statusReceiver;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.microapps_listview);
        bindViews();

        loadId = getIntent().getIntExtra("loadId",-1);

        setupTopMenu(topMenuBar, getResourceString(R.string.activity_title_microapps), getString(R.string.menuitem_back), null, true, false, new ToolbarClickListener());

        disableBottomMenuButton(bottomMenuBar, R.id.btn_microapps);

        // Requires a user session; getUserSession() is used here without a null check.
        companyCode2 = getUserSession().getCompanyCode();

        // The GridView shows this view in place of the grid whenever the adapter has no items.
        gridView.setEmptyView(findViewById(R.id.empty_grid_view));

        statusReceiver = new MicroAppStatusReceiver();

        getDIApplication().setMicroAppsSynced(true);
    }


    private void bindViews() {
        topMenuBar = findViewById(R.id.top_menu_bar);
        rightMenuButton = findViewById(R.id.top_right_menu_item);
        bottomMenuBar = findViewById(R.id.bottom_menu_bar);
        gridView = findViewById(R.id.microapps_gridview);

    }

    @Override
    protected void onStart() {
        super.onStart();
         // Re-read on every start, and the receiver works on this same list, so both always see
         // the list from the latest start.
         microApps = getDIApplication().getMicroApps();
        for(MicroApp microApp:microApps)
        {
            logger.info("MA:"+microApp);

        }
        // The registration URL with "/mamservice" removed is the base URL given to the adapter;
        // String.replace removes every occurrence, not just a trailing one.
        String urlPart = getClientService().getRegURL().replace("/mamservice","");
        adapter = new MicroAppAdapter(this,microApps,companyCode2,urlPart,loadId);
        gridView.setAdapter(adapter);
    }
    @Override
    protected void onResume(){
        super.onResume();
        IntentFilter filter = new IntentFilter("di.intent.action.microappStatus");
        // Registered only while resumed; by then onStart has filled microApps and adapter, which
        // onReceive uses.
        LocalBroadcastManager.getInstance(this).registerReceiver(statusReceiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(statusReceiver);
    }
    @Override
    protected void onDestroy(){
        super.onDestroy();
        getDIApplication().setMicroAppsSynced(false);
    }
    public class ToolbarClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            if (v.getVisibility() == View.VISIBLE && v.getId() == R.id.top_left_menu_item) {
                onBackPressed();
            } else if (v.getVisibility() == View.VISIBLE && v.getId() == R.id.top_right_menu_item) {

            }
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    class MicroAppStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Bundle bundle = intent.getExtras();
                // Defaults to 101 when the intent has no extras; with extras, a missing formStatus
                // reads as 0. The comparison with 103 unboxes the Integer, so it compares values.
                Integer status = Integer.valueOf(101);
                if (bundle != null) {
                    String guid = bundle.getString("FormGuid");
                    status = Integer.valueOf(bundle.getInt("formStatus"));
                    if(status == 103){
                        for (MicroApp microApp : microApps) {

                            // Every app whose UUID matches the form GUID, ignoring case, is
                            // reloaded from the database and the grid redrawn; a null GUID matches
                            // none.
                            if (microApp.getAppUUID().equalsIgnoreCase(guid)) {
                                getDatabaseHelper().getMicroAppDao().refresh(microApp);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                }
            } catch (Exception e) {
               // Any failure, such as an app with a null UUID, is logged and the grid stays as it
               // was.
               logger.error("Error while updating micro app grid",e);
            }
        }
    }
}
