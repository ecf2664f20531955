/*
 * Opens the terms of use screen when the logged-in user has a terms of use record with no accepted
 * time. It acts only when the application, a user session and a data source exist and the data
 * source is not finishing; the screen is started through the data source with the record's id,
 * LoginActivity as the caller name and true.
 */
package com.priralor.di.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.priralor.di.android.DeliverItApplication;
import com.priralor.di.android.domain.AppTou;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Broadcast receiver that opens the terms of use screen when the current user
 * has not yet accepted the terms of use.
 */
public class TouBroadCastReceiver extends BroadcastReceiver
{
    private static Logger logger = LoggerFactory.getLogger(TouBroadCastReceiver.class);

    @Override
    public void onReceive(Context context, Intent intent)
    {
        DeliverItApplication deliverItApplication = DeliverItApplication.getInstance();
        if( deliverItApplication != null && deliverItApplication.getUserSession() != null && deliverItApplication.getDataSource() != null && !deliverItApplication.getDataSource().isFinishing() )
        {
            try
            {
                final Integer userId = deliverItApplication.getUserSession().getUserId();
                AppTou appTou = deliverItApplication.getDbHelper2().getAppTouDao().countByMessageId(userId);
                // A null result means there is no record for the user, and nothing opens.
                if(appTou != null && appTou.getAcceptedDTTM() == null)
                {
                    deliverItApplication.getDataSource().startTermsOfUseActivity(appTou.getTouId().intValue(), "LoginActivity", true);
                }
            }
            catch (Exception e)
            {
                logger.info("Exception while manipulating TouBroadCastReceiver onReceive method.");
            }
        }
    }
}
