// Stand-in for Google Play services' ShowFirstParty marker annotation; no Play services here.
package com.google.android.gms.common.internal;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface ShowFirstParty {
}
