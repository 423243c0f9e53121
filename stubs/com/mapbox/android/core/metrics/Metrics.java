// Stand-in for mapbox core's Metrics interface (a counted value over a time span); the project implements it.
package com.mapbox.android.core.metrics;

public interface Metrics {
    long getStart();

    long getEnd();

    long getValue();

    void add(long value);
}
