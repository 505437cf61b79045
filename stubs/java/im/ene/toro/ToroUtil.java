// Stand-in for Toro (im.ene.toro), not the library: Toro is served only from jcenter. A small player helper over
// the served ExoPlayer 2.14.2 with only what the app calls; see exoplayer/ExoPlayerViewHelper.
package im.ene.toro;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public final class ToroUtil {

    private ToroUtil() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) throw new NullPointerException();
        return reference;
    }

    /** The share (0..1) of the player's view that lies inside {@code container}'s bounds. */
    public static float visibleAreaOffset(ToroPlayer player, ViewParent container) {
        View playerView = player.getPlayerView();
        int area = playerView.getWidth() * playerView.getHeight();
        if (area <= 0 || !(container instanceof ViewGroup)) return 0f;
        ViewGroup group = (ViewGroup) container;
        Rect rect = new Rect(0, 0, playerView.getWidth(), playerView.getHeight());
        try {
            group.offsetDescendantRectToMyCoords(playerView, rect);
        } catch (IllegalArgumentException notADescendant) {
            return 0f;
        }
        if (!rect.intersect(0, 0, group.getWidth(), group.getHeight())) return 0f;
        return rect.width() * rect.height() / (float) area;
    }
}
