// Stand-in for com.google.android.gms.maps.model.Marker (play-services-maps): a marker placed on a
// GoogleMap by addMarker.
package com.google.android.gms.maps.model;

public final class Marker {
    private final LatLng position;
    private final String title;
    private final BitmapDescriptor icon;
    private boolean visible;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.icon = options.getIcon();
        this.visible = options.isVisible();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (!visible) {
            infoWindowShown = false;
        }
    }

    public boolean isVisible() {
        return visible;
    }

    /** Shown only for a visible marker with a title, as on a device. */
    public void showInfoWindow() {
        if (visible && title != null) {
            infoWindowShown = true;
        }
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    /** Called by GoogleMap.clear. */
    public void remove() {
        visible = false;
        infoWindowShown = false;
    }
}
