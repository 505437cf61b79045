package com.syteno.android.core.utils;

import android.graphics.Point;

public class SizeUtils {

    // ad sizes the ad server serves, in dp
    private static final Point[] BANNER_SIZES = {
            new Point(320, 50), new Point(300, 50), new Point(468, 60), new Point(728, 90),
            new Point(300, 250), new Point(160, 600), new Point(120, 600)};
    private static final Point[] INTERSTITIAL_SIZES = {
            new Point(320, 480), new Point(480, 320), new Point(768, 1024), new Point(1024, 768)};

    /**
     * The largest served size that fits into the given space; when none fits, the served size nearest to it.
     * @param size the space for the ad, in dp
     * @param interstitial true for interstitial sizes, false for banner sizes
     */
    public static Point getNearestFitSupported(Point size, boolean interstitial) {
        Point[] sizes = interstitial ? INTERSTITIAL_SIZES : BANNER_SIZES;
        Point best = null;
        for (Point candidate : sizes) {
            if (candidate.x <= size.x && candidate.y <= size.y
                    && (best == null || area(candidate) > area(best))) {
                best = candidate;
            }
        }
        if (best != null) {
            return new Point(best);
        }

        for (Point candidate : sizes) {
            if (best == null || distance(candidate, size) < distance(best, size)) {
                best = candidate;
            }
        }
        return new Point(best);
    }

    private static long area(Point p) {
        return (long) p.x * p.y;
    }

    private static long distance(Point a, Point b) {
        long dx = a.x - b.x;
        long dy = a.y - b.y;
        return dx * dx + dy * dy;
    }
}
