/*
 * A final implementation of zzd that declares no members of its own.
 */
package gms.stats;

import com.google.android.gms.stats.zzd;

public final class EmptyStatsListener implements zzd {
}
