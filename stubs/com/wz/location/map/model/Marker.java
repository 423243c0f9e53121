// Stand-in for the wz map SDK's Marker: kept by the WZMap stand-in, not drawn; no map SDK here.
package com.wz.location.map.model;

import java.util.List;

public class Marker {
    private static int nextId;
    private final String id;
    private final String title;
    private LatLng position;
    private final List<Object> layer;

    public Marker(MarkerOptions options, List<Object> layer) {
        this.id = "marker" + (++nextId);
        this.title = options.title;
        this.position = options.position;
        this.layer = layer;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void remove() {
        layer.remove(this);
    }
}
