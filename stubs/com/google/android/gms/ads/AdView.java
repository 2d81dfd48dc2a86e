// Stand-in for Google Mobile Ads (an ad service, not rebuilt): only a field type here.
package com.google.android.gms.ads;

/**
 * A plain class, unlike Google's AdView, which is a ViewGroup.
 */
public class AdView {}
