package com.alvoria.mobilepricespakistan;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.alvoria.mobilepricespakistan.notifications.ServerUtilities;
import com.alvoria.mobilepricespakistan.notifications.Utillities;
import com.alvoria.mobilepricespakistan.notifications.VarUtil;

/**
 * Receives what GCM hands back: the registration id goes to our server, a message is broadcast to
 * the open FrontPage and shown as a notification that opens the phone it names.
 */
public class GCMIntentService extends GCMBaseIntentService {

    public GCMIntentService() {
        super(VarUtil.SENDER_ID);
    }

    @Override
    protected void onRegistered(Context context, String registrationId) {
        ServerUtilities.register(context, registrationId);
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        String message = intent.getStringExtra(Utillities.EXTRA_MESSAGE);
        Utillities.displayMessage(context, message);
        // The phone the message names comes as its "extra" data field.
        Utillities.showNotification(context.getString(R.string.app_name), message, intent.getStringExtra("extra"), context);
    }

    @Override
    protected void onError(Context context, String errorId) {
        Log.e(Utillities.TAG, "GCM error: " + errorId);
    }
}
