// Stand-in for Google Mobile Ads (an ad service, not rebuilt): handed to the listener.
package com.google.android.gms.ads.initialization;

/**
 * Empty here; the real type is an interface offering getAdapterStatusMap.
 */
public class InitializationStatus {}
