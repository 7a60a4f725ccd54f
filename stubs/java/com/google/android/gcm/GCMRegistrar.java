package com.google.android.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.UUID;

/**
 * Stand-in for Google's GCM client library (the real one is not served and GCM itself is gone).
 * register issues a registration id, keeps it in the app's SharedPreferences and hands it to the
 * app's GCMIntentService as GCM would; the registered-on-server mark is kept beside it.
 */
public final class GCMRegistrar {

    private static final String PREFERENCES = "com.google.android.gcm";
    private static final String PROPERTY_REG_ID = "regId";
    private static final String PROPERTY_ON_SERVER = "onServer";

    private GCMRegistrar() {
    }

    /** Every device this stand-in runs on can take part: there is no Google service to look for. */
    public static void checkDevice(Context context) {
    }

    /** The app must declare the intent service that registration results are handed to. */
    public static void checkManifest(Context context) {
        try {
            context.getPackageManager().getServiceInfo(intentService(context), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Application does not declare " + intentService(context).getClassName(), e);
        }
    }

    /** Issues an id the first time and keeps it; each call hands the kept id to the app's service. */
    public static void register(Context context, String... senderIds) {
        String regId = getRegistrationId(context);
        if (regId.equals("")) {
            regId = UUID.randomUUID().toString();
            preferences(context).edit().putString(PROPERTY_REG_ID, regId).apply();
        }
        Intent intent = new Intent(GCMBaseIntentService.ACTION_REGISTRATION);
        intent.setComponent(intentService(context));
        intent.putExtra(GCMBaseIntentService.EXTRA_REGISTRATION_ID, regId);
        context.startService(intent);
    }

    public static String getRegistrationId(Context context) {
        return preferences(context).getString(PROPERTY_REG_ID, "");
    }

    public static boolean isRegisteredOnServer(Context context) {
        return preferences(context).getBoolean(PROPERTY_ON_SERVER, false);
    }

    public static void setRegisteredOnServer(Context context, boolean flag) {
        preferences(context).edit().putBoolean(PROPERTY_ON_SERVER, flag).apply();
    }

    private static ComponentName intentService(Context context) {
        return new ComponentName(context.getPackageName(), context.getPackageName() + ".GCMIntentService");
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
