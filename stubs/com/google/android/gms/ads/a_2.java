package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener under its second name; see AdListener.
 */
public abstract class a_2 extends AdListener {
}
