// Stand-in for Google Play services' Api (Play Games sign-in can't be had here).
package com.google.android.gms.common.api;

public final class Api {
	public Api() {}
}
