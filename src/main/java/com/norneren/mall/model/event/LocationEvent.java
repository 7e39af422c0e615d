package com.norneren.mall.model.event;

/**
 * Sticky EventBus event about locating: progress 0 = locating started, 1 = coordinates stored
 * in MyConfig.
 */
public class LocationEvent {

    private int progress;

    public LocationEvent(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}
