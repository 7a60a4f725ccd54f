/*
 * Wraps one list of Data phone entries, created empty for appending.
 */
package com.alvoria.mobilepricespakistan.datastructures;

import java.util.ArrayList;

public class MobilesData {
	
	public ArrayList<Data> mobiles = new ArrayList<Data>();

}
