/*
 * Holds the app's custom C2D_MESSAGE permission name as a compile-time string constant.
 */
package com.welvera.koala.android;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.welvera.koala.berker.android.permission.C2D_MESSAGE";
  }
}
