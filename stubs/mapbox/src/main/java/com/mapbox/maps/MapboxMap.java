package com.mapbox.maps;

import com.mapbox.geojson.Point;

/**
 * Stand-in for Mapbox's MapboxMap (the renderer is not served): keeps the camera (centre, zoom within the
 * bounds) and converts coordinates to view pixels with the Web Mercator projection of 512-px tiles.
 */
public class MapboxMap {
    private static final double TILE = 512;
    private final MapView view;
    private Point center = Point.fromLngLat(0, 0);
    private double zoom;
    private double minZoom = 0;
    private double maxZoom = 22;

    private Style style;

    MapboxMap(MapView view) {
        this.view = view;
    }

    public void setCamera(CameraOptions options) {
        if (options.getCenter() != null) {
            center = options.getCenter();
        }
        if (options.getZoom() != null) {
            zoom = options.getZoom();
        }
        zoom = Math.max(minZoom, Math.min(maxZoom, zoom));
    }

    public CameraState getCameraState() {
        return new CameraState(center, zoom);
    }

    public void setBounds(CameraBoundsOptions options) {
        if (options.getMinZoom() != null) {
            minZoom = options.getMinZoom();
        }
        if (options.getMaxZoom() != null) {
            maxZoom = options.getMaxZoom();
        }
        zoom = Math.max(minZoom, Math.min(maxZoom, zoom));
    }

    /**
     * The projection here ignores bearing, pitch and padding, which this stub's camera lacks,
     * unlike Mapbox, whose conversion uses the full camera.
     */
    public ScreenCoordinate pixelForCoordinate(Point point) {
        double scale = TILE * Math.pow(2, zoom);
        double dx = (mercatorX(point.longitude()) - mercatorX(center.longitude())) * scale;
        double dy = (mercatorY(point.latitude()) - mercatorY(center.latitude())) * scale;
        return new ScreenCoordinate(view.getWidth() / 2.0 + dx, view.getHeight() / 2.0 + dy);
    }

    /** Inverse of {@link #pixelForCoordinate}: the map coordinate under a view pixel. */
    public Point coordinateForPixel(ScreenCoordinate pixel) {
        double scale = TILE * Math.pow(2, zoom);
        double x = mercatorX(center.longitude()) + (pixel.getX() - view.getWidth() / 2.0) / scale;
        double y = mercatorY(center.latitude()) + (pixel.getY() - view.getHeight() / 2.0) / scale;
        double lng = x * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return Point.fromLngLat(lng, lat);
    }

    /** Builds the style from what the DSL added and hands it to the callback. */
    public void loadStyle(com.mapbox.maps.extension.style.StyleContract.StyleExtension extension, Style.OnStyleLoaded onStyleLoaded) {
        Style loaded = new Style(extension.getStyle());
        for (com.mapbox.maps.extension.style.image.ImageExtensionImpl image : extension.getImages()) {
            if (image.getBitmap() != null) {
                loaded.getImages().put(image.getImageId(), image.getBitmap());
            }
        }
        for (com.mapbox.maps.extension.style.sources.Source source : extension.getSources()) {
            loaded.getSources().put(source.getSourceId(), source);
        }
        for (com.mapbox.maps.extension.style.layers.Layer layer : extension.getLayers()) {
            loaded.getLayers().put(layer.getLayerId(), layer);
        }
        style = loaded;
        if (onStyleLoaded != null) {
            onStyleLoaded.onStyleLoaded(loaded);
        }
    }

    /** Calls back with the loaded style; nothing happens before a style was loaded. */
    public void getStyle(Style.OnStyleLoaded onStyleLoaded) {
        if (style != null) {
            onStyleLoaded.onStyleLoaded(style);
        }
    }

    private static double mercatorX(double lng) {
        return (lng + 180) / 360;
    }

    private static double mercatorY(double lat) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, lat))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
