/*
 * Holds fixed app settings: the app id, the sender id and the registration endpoint URL.
 */
package com.alvoria.mobilepricespakistan.notifications;

public class VarUtil {
	public static final String appId = "YOUR_APP_ID";
	public static final String SENDER_ID = "YOUR_SENDER_ID";
	
	public static final String SERVER_URL = "http://www.registration.example/Registeration.asmx/AddRegisteration";
}
