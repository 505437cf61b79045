/*
 * A plain card binder with a load-more hook. Its untyped overload casts the resolver to
 * MeetNativeCard and otherwise does nothing.
 */
package com.mingle.twine.views.adapters.viewholder.meetcard;

public class MeetNativeCard$LoadMoreViewBinder extends MeetNativeCard$ViewBinder {
    public MeetNativeCard$LoadMoreViewBinder(MeetNativeCard resolver) {
        super(resolver);
    }

    public void bindLoadMore(Object resolver) {
        bindLoadMore((MeetNativeCard) resolver);
    }

    public void bindLoadMore(MeetNativeCard resolver) {
    }
}
