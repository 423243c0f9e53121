/*
 * Joins LocationCallback with the c_2 interface so one anonymous subclass can implement both.
 */
package fusion;

import com.amap.location.fusion.c_2;

import callback.LocationCallback;

public abstract class AbstractLocationListener extends LocationCallback implements c_2 {
}
