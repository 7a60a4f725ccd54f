/*
 * Static helpers for user feedback: a broadcast that carries a message string, a long toast, a
 * string-resource lookup, a status-bar notification that opens FrontPage, and a one-button alert
 * titled with the app name. The only shared state is the notification id, which stays at zero.
 */
package com.alvoria.mobilepricespakistan.notifications;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.alvoria.mobilepricespakistan.FrontPage;
import com.alvoria.mobilepricespakistan.R;

public class Utillities {
	
	public static final String EXTRA_MESSAGE = "message";
	public static final String DISPLAY_MESSAGE_ACTION = "com.example.worknotification.utillities.utillities.DISPLAY_MESSAGE";
	public static final String TAG = "AppVendor GCM";
	
	/**
	 * Receivers must register for DISPLAY_MESSAGE_ACTION and read the text from the EXTRA_MESSAGE
	 * extra; the broadcast reaches any registered receiver.
	 */
	public static void displayMessage(Context context, String message) {
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		context.sendBroadcast(intent);
	}
	
	public static void showToast(Context context, String msg){
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * An id with no matching string makes getString throw Resources.NotFoundException.
	 */
	public static String getStr(Activity activity, int id){
		return activity.getResources().getString(id);
	}
	
	/**
	 * Never changed here, so every notification posts under id 0 and replaces the previous one
	 * instead of stacking.
	 */
	private static int NOTIFY_ID = 0;

	/**
	 * Tapping the notification starts FrontPage with the phone id in "extra", which opens that
	 * phone; with no id it opens FrontPage alone.
	 */
	public static void showNotification(String title, String text, String id, Context context){
			// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and overwrites its
			// extra, so a tap always carries the newest id.
			NotificationCompat.Builder builder;
			
		    // Create new builder
		    builder = new NotificationCompat.Builder(context);

		    // Set properties of builder
		    builder.setContentTitle(title)

		           .setContentText(text)

		           .setSmallIcon(R.drawable.appicon)

		           .setContentIntent(PendingIntent.getActivity(context, 0,
		                   new Intent(context, FrontPage.class).putExtra("extra", id), PendingIntent.FLAG_UPDATE_CURRENT))
		           
		           .build();
		    // Get Service manager
		    NotificationManager mgr =
		    (NotificationManager) context.getSystemService(
		    Context.NOTIFICATION_SERVICE);

		    // Publish notification from built notification

		    mgr.notify(NOTIFY_ID, builder.build());
		   }
	
	/**
	 * Back presses do not cancel the dialog; only its Ok button closes it.
	 */
	public static void alertBuilder(Activity activity, String msg){
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
		 
		 // set title
		 alertDialogBuilder.setTitle(getStr(activity, R.string.app_name));
		 // set dialog message
		 alertDialogBuilder
			.setMessage(msg)
			.setCancelable(false)
			.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {
				dialog.dismiss();
			}
		  });

		    // create alert dialog
		    final AlertDialog alertDialog = alertDialogBuilder.create();

		    // show it
		    alertDialog.show();
	}

}
