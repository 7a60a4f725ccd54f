/*
 * Declares one constant: the app's own C2D_MESSAGE permission name.
 */
package com.alvoria.mobilepricespakistan;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.alvoria.mobilepricespakistan.permission.C2D_MESSAGE";
    }
}
