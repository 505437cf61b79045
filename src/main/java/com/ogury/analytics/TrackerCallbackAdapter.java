package com.ogury.analytics;

/**
 * A listener bound to a {@link Tracker}.
 */
public class TrackerCallbackAdapter implements TrackerNotifier.TrackerListener {

    public final Tracker tracker;
    
    /**
     * Constructor.
     *
     * @param tracker tracker
     */
    public TrackerCallbackAdapter(Tracker tracker) {
        this.tracker = tracker;
    }

}
