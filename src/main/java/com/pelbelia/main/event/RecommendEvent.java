/*
 * Immutable event carrying one open flag, read back through isOpen.
 */
package com.pelbelia.main.event;

public class RecommendEvent {

    private boolean mOpen;

    public RecommendEvent(boolean open) {
        mOpen = open;
    }

    public boolean isOpen() {
        return mOpen;
    }
}
