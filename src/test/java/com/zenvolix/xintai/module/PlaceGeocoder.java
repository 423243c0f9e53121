package com.zenvolix.xintai.module;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/** The platform geocoder as a test feeds it: every geocoder answers with the addresses in PLACES. */
@Implements(Geocoder.class)
public class PlaceGeocoder {
    public static final List<Address> PLACES = new ArrayList<>();

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return new ArrayList<>(PLACES.subList(0, Math.min(maxResults, PLACES.size())));
    }
}
