package com.alvoria.mobilepricespakistan.notifications;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Sends the GCM registration id to our server. It blocks, so call it off the UI thread.
 */
public final class ServerUtilities {

    public static void register(final Context context, String regId) {
        RequestParams params = new RequestParams();
        params.put("regId", regId);
        params.put("appId", VarUtil.appId);

        SyncHttpClient client = new SyncHttpClient();
        client.get(VarUtil.SERVER_URL, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                // A later launch sees the mark and does not send the id again.
                GCMRegistrar.setRegisteredOnServer(context, true);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
                Log.e(Utillities.TAG, "Registration on server failed: " + statusCode, error);
            }
        });
    }
}
