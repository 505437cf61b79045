// Stand-in for PlaceHolderView (com.mindorks.placeholderview), not the library: it is served only from jcenter.
// The Meet card stack (SwipePlaceHolderView) with what the app calls; see SwipePlaceHolderView.
package com.mindorks.placeholderview;

/** A binder for expandable lists; the stand-in keeps its expanded state only. */
public abstract class ExpandableViewBinder<T, V extends android.view.View> extends ViewBinder<T, V> {
    private boolean expanded;

    protected ExpandableViewBinder(T resolver, int layoutId, boolean nullable, boolean isParent, boolean isSingleTop) {
        super(resolver, layoutId, nullable);
    }

    protected boolean isExpanded() {
        return expanded;
    }

    protected void expand() {
        expanded = true;
        bindExpand(getResolver());
    }

    protected void collapse() {
        expanded = false;
        bindCollapse(getResolver());
    }

    protected abstract void bindAnimation(int itemsPerSpan, int childResourceId, android.view.View view);

    protected abstract void bindChildPosition(int position);

    protected abstract void bindParentPosition(int position);

    protected abstract void bindExpand(T resolver);

    protected abstract void bindCollapse(T resolver);

    protected abstract void bindToggle(T resolver, V view);
}
