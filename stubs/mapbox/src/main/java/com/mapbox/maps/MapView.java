package com.mapbox.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for Mapbox Maps v11's MapView (the map renderer is not served and draws no tiles here): the
 * map area of the layouts, holding its {@link MapboxMap} camera and following the screen's lifecycle.
 */
public class MapView extends FrameLayout {
    private final MapboxMap mapboxMap = new MapboxMap(this);
    private boolean started;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapboxMap getMapboxMap() {
        return mapboxMap;
    }

    public void onStart() {
        started = true;
    }

    public void onStop() {
        started = false;
    }

    /** The stand-in keeps no tiles or caches, so there is nothing to drop. */
    public void onLowMemory() {
    }

    /**
     * Unlike Mapbox, which frees its renderer here, this only clears the started flag and removes
     * the child views.
     */
    public void onDestroy() {
        started = false;
        removeAllViews();
    }

    public boolean isStarted() {
        return started;
    }
}
