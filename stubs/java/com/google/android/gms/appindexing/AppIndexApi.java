package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for the App Indexing API's calls (the real library is not served): start records a
 * view on the client's AppIndex.API part, end removes the same view. A client built without
 * AppIndex.API is refused by the real GoogleApiClient.
 */
public final class AppIndexApi {

    public void start(GoogleApiClient client, Action action) {
        client.zza(AppIndex.CLIENT).views.add(action);
    }

    public void end(GoogleApiClient client, Action action) {
        client.zza(AppIndex.CLIENT).views.remove(action);
    }
}
