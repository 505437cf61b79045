// Stand-in for Toro (im.ene.toro), not the library: Toro is served only from jcenter. A small player helper over
// the served ExoPlayer 2.14.2 with only what the app calls; see exoplayer/ExoPlayerViewHelper.
package im.ene.toro.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** The RecyclerView that holds ToroPlayer items. */
public class Container extends RecyclerView {
    public Container(Context context) {
        super(context);
    }

    public Container(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Container(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
