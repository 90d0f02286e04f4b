// Stand-in for Google Play services' ConnectionResult (the app uses it as a type only).
package com.google.android.gms.common;

public class ConnectionResult {
}
