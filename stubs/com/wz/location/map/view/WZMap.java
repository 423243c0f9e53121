// Stand-in for the wz map SDK's WZMap view: keeps markers, circles and lines without drawing map tiles; reports ready once created.
package com.wz.location.map.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.wz.location.map.Map;
import com.wz.location.map.model.CircleOptions;
import com.wz.location.map.model.LatLng;
import com.wz.location.map.model.Marker;
import com.wz.location.map.model.MarkerOptions;
import com.wz.location.map.model.PolylineOptions;
import com.wz.location.map.model.c_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps added markers, circles and polylines in one list without drawing them; markers and circles
 * remove themselves from that list. onCreate marks the map created once and posts onMapReady on
 * the main thread, as does setting a listener afterwards.
 */
public class WZMap extends FrameLayout {
    /** Markers, circles and lines on the map. */
    private final List<Object> layer = new ArrayList<>();
    private Map.MapReadyListener readyListener;
    private Map.OnMarkerDragListener dragListener;
    private boolean created;
    private LatLng locationView;

    public WZMap(Context context) {
        this(context, null);
    }

    public WZMap(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xE8, 0xEC, 0xE1));
    }

    public void setMapReadyListener(Map.MapReadyListener listener) {
        readyListener = listener;
        if (created) new Handler(Looper.getMainLooper()).post(listener::onMapReady);
    }

    public void setOnMarkerDragListener(Map.OnMarkerDragListener listener) {
        dragListener = listener;
    }

    /** Centres the map on the given position and shows it as the own location. */
    public void showLocationView(double lon, double lat, double zoom) {
        // The arguments come lon first but LatLng takes lat first, so they are swapped here.
        locationView = new LatLng(lat, lon);
    }

    public LatLng getLocationView() {
        return locationView;
    }

    /** Removes the own-location layer. */
    public void removeLayer() {
        locationView = null;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, layer);
        layer.add(marker);
        return marker;
    }

    public c_2 addCircle(CircleOptions options) {
        c_2 circle = new c_2(options, layer);
        layer.add(circle);
        return circle;
    }

    public void addPolyline(PolylineOptions options) {
        layer.add(options);
    }

    /** Test-facing: what is on the map. */
    public List<Object> getLayer() {
        return new ArrayList<>(layer);
    }

    /** Test-facing: the user drags marker to position. */
    public void dragMarker(Marker marker, LatLng position) {
        if (dragListener != null) dragListener.onMarkerDragStart(marker);
        marker.setPosition(position);
        if (dragListener != null) {
            dragListener.onMarkerDrag(marker);
            dragListener.onMarkerDragEnd(marker);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        if (created) return;
        created = true;
        if (readyListener != null) new Handler(Looper.getMainLooper()).post(readyListener::onMapReady);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        layer.clear();
    }
}
