package com.google.android.gms.appindexing;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.zzf;
import com.google.android.gms.common.internal.zzp;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for Google's App Indexing API (the real library is not served). API is an Api that the
 * real GoogleApiClient.Builder accepts; its part of the client keeps the views that AppIndexApi starts
 * until they end. The real client connects only where Google Play services are installed (not under
 * Robolectric, where connect ends in SERVICE_MISSING); this part then connects at once.
 */
public final class AppIndex {

    public static final Api.zzc<Client> CLIENT = new Api.zzc<Client>();

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<Api.ApiOptions.NoOptions>("AppIndex.API",
            new Api.zza<Client, Api.ApiOptions.NoOptions>() {
                @Override
                public Client zza(Context context, Looper looper, zzf settings, Api.ApiOptions.NoOptions options,
                                  GoogleApiClient.ConnectionCallbacks callbacks,
                                  GoogleApiClient.OnConnectionFailedListener failedListener) {
                    return new Client(looper);
                }
            }, CLIENT);

    public static final AppIndexApi AppIndexApi = new AppIndexApi();

    private AppIndex() {
    }

    /** The API's client inside a GoogleApiClient. */
    public static final class Client implements Api.zzb {
        public final List<Action> views = new ArrayList<Action>();
        private final Handler handler;
        private boolean connected;

        Client(Looper looper) {
            handler = new Handler(looper);
        }

        /** Connects at once and answers on the client's looper, as the real client expects. */
        @Override
        public void zza(final GoogleApiClient.zza callback) {
            connected = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.zza(new ConnectionResult(ConnectionResult.SUCCESS));
                }
            });
        }

        @Override
        public void disconnect() {
            connected = false;
        }

        @Override
        public boolean isConnected() {
            return connected;
        }

        @Override
        public void zza(zzp account, Set scopes) {
        }

        @Override
        public boolean zzmE() {
            return false;
        }

        @Override
        public boolean zznb() {
            return false;
        }

        @Override
        public Intent zznc() {
            return null;
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
            writer.println(prefix + "views: " + views.size());
        }

        @Override
        public IBinder zzoT() {
            return null;
        }
    }
}
