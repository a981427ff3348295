package io.mmr.android.ouicore.ui;

/**
 * Runnable that keeps the coordinates, search target and index as final fields. When run, it
 * passes them unchanged to the owner's onSuccess lambda method.
 */
public final class MapSeedlingActivity$10$$ExternalSyntheticLambda0 implements Runnable {
    public final MapSeedlingActivity$10 owner;

    public final double latitude;

    public final double longitude;

    public final MapSeedlingActivity.SearchTarget target;

    public final int index;

    public MapSeedlingActivity$10$$ExternalSyntheticLambda0(MapSeedlingActivity$10 owner, double latitude, double longitude, MapSeedlingActivity.SearchTarget target, int index) {
        this.owner = owner;
        this.latitude = latitude;
        this.longitude = longitude;
        this.target = target;
        this.index = index;
    }

    @Override
    public final void run() {
        owner._lambda$onSuccess$0$io_mmr_android_ouicore_ui_MapSeedlingActivity$10(latitude, longitude, target, index);
    }
}
