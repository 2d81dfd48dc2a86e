// Stand-in for the Appodeal ad SDK (an ad service, not rebuilt): an initialisation error.
package com.appodeal.ads.initializing;

public class ApdInitializationError {}
