// Stand-in for PlaceHolderView (com.mindorks.placeholderview), not the library: it is served only from jcenter.
// The Meet card stack (SwipePlaceHolderView) with what the app calls; see SwipePlaceHolderView.
package com.mindorks.placeholderview.listeners;

public interface ItemRemovedListener {
    /** A card left the stack; {@code count} cards remain. */
    void onItemRemoved(int count);
}
