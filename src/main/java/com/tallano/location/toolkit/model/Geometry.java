package com.tallano.location.toolkit.model;

import java.io.Serializable;

/**
 * A GeoJSON geometry of a fence: its type name and its coordinates.
 */
public interface Geometry<T> extends MakeJSONObject, Serializable {

    String getType();

    T getCoordinates();

    void setCoordinates(T coordinates);
}
