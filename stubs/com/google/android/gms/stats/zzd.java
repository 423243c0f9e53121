// Stand-in for a Google Play services stats listener type (R8 name zzd); no Play services here.
package com.google.android.gms.stats;

public interface zzd {
}
