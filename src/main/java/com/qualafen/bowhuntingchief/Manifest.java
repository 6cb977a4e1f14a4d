/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.qualafen.bowhuntingchief;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.qualafen.bowhuntingchief.permission.C2D_MESSAGE";
    }
}
