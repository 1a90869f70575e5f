// Stand-in for Google Mobile Ads' AdSize (the ad service can't be had here).
package com.google.android.gms.ads;

/**
 * No width or height here, unlike the library's AdSize.
 */
public final class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();
	public static final AdSize MEDIUM_RECTANGLE = new AdSize();

	private AdSize() {}
}
