// Stand-in for the ad service's SDK, which no registry here serves: a banner that is never shown.
package com.google.android.gms.ads;

/**
 * Not a View here, unlike the SDK's AdView.
 */
public class AdView {
}
