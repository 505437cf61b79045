// Stand-in for PlaceHolderView (com.mindorks.placeholderview), not the library: it is served only from jcenter.
// The Meet card stack (SwipePlaceHolderView) with what the app calls; see SwipePlaceHolderView.
package com.mindorks.placeholderview;

/**
 * Binds one card (the resolver) to the views of its layout. Generated binders (Card$ViewBinder etc.) extend
 * these bases; the stack calls their hooks.
 */
public abstract class ViewBinder<T, V extends android.view.View> {
    private T resolver;
    private final int layoutId;
    private final boolean nullable;

    protected ViewBinder(T resolver, int layoutId, boolean nullable) {
        this.resolver = resolver;
        this.layoutId = layoutId;
        this.nullable = nullable;
    }

    protected T getResolver() {
        return resolver;
    }

    protected void setResolver(T resolver) {
        this.resolver = resolver;
    }

    protected boolean isNullable() {
        return nullable;
    }

    protected int getLayoutId() {
        return layoutId;
    }

    /** The stand-in has no item animations; kept for the generated binders' unbind. */
    protected void setAnimationResolver(Object animationResolver) {
    }

    protected abstract void recycleView();

    protected abstract void bindViews(T resolver, V view);

    protected abstract void bindViewPosition(T resolver, int position);

    protected abstract void resolveView(T resolver);

    protected abstract void bindClick(T resolver, V view);

    protected abstract void bindLongClick(T resolver, V view);

    protected abstract void unbind();
}
