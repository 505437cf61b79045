// Stand-in for PlaceHolderView (com.mindorks.placeholderview), not the library: it is served only from jcenter.
// The Meet card stack (SwipePlaceHolderView) with what the app calls; see SwipePlaceHolderView.
package com.mindorks.placeholderview;

import com.mindorks.placeholderview.annotations.Click;
import com.mindorks.placeholderview.annotations.Layout;
import com.mindorks.placeholderview.annotations.Resolve;
import com.mindorks.placeholderview.annotations.View;
import com.mindorks.placeholderview.annotations.swipe.SwipeCancelState;
import com.mindorks.placeholderview.annotations.swipe.SwipeHead;
import com.mindorks.placeholderview.annotations.swipe.SwipeIn;
import com.mindorks.placeholderview.annotations.swipe.SwipeOut;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** The binder of a card that has no generated binder: reads the card's annotations (no processor runs here). */
final class AnnotationSwipeBinder extends SwipeViewBinder<Object, SwipePlaceHolderView.FrameView,
        SwipePlaceHolderView.SwipeOption, SwipeDecor> {

    AnnotationSwipeBinder(Object resolver) {
        super(resolver, layoutOf(resolver), false);
    }

    private static int layoutOf(Object resolver) {
        for (Class<?> c = resolver.getClass(); c != null; c = c.getSuperclass()) {
            Layout layout = c.getAnnotation(Layout.class);
            if (layout != null) return layout.value();
        }
        throw new IllegalArgumentException(resolver.getClass().getName() + " has no @Layout");
    }

    @Override
    protected void recycleView() {
    }

    @Override
    protected void bindViews(Object resolver, SwipePlaceHolderView.FrameView frame) {
        for (Class<?> c = resolver.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                View view = field.getAnnotation(View.class);
                if (view == null) continue;
                try {
                    field.setAccessible(true);
                    field.set(resolver, frame.findViewById(view.value()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    @Override
    protected void bindViewPosition(Object resolver, int position) {
    }

    @Override
    protected void resolveView(Object resolver) {
        invoke(resolver, Resolve.class);
    }

    @Override
    protected void bindClick(Object resolver, SwipePlaceHolderView.FrameView frame) {
        for (Class<?> c = resolver.getClass(); c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Click click = method.getAnnotation(Click.class);
                android.view.View view = click == null ? null : frame.findViewById(click.value());
                if (view != null) view.setOnClickListener(v -> call(resolver, method));
            }
        }
    }

    @Override
    protected void bindLongClick(Object resolver, SwipePlaceHolderView.FrameView frame) {
    }

    @Override
    protected void unbind() {
    }

    @Override
    protected void bindSwipeIn(Object resolver, boolean state) {
        invoke(resolver, SwipeIn.class);
    }

    @Override
    protected void bindSwipeOut(Object resolver, boolean state) {
        invoke(resolver, SwipeOut.class);
    }

    @Override
    protected void bindSwipeView(SwipePlaceHolderView.FrameView frame) {
    }

    @Override
    protected void bindSwipeInState() {
    }

    @Override
    protected void bindSwipeOutState() {
    }

    @Override
    protected void bindSwipeCancelState() {
        invoke(getResolver(), SwipeCancelState.class);
    }

    @Override
    protected void bindSwipeHead(Object resolver) {
        invoke(resolver, SwipeHead.class);
    }

    private static void invoke(Object resolver, Class<? extends Annotation> annotation) {
        for (Class<?> c = resolver.getClass(); c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(annotation)) call(resolver, method);
            }
        }
    }

    private static void call(Object resolver, Method method) {
        try {
            method.setAccessible(true);
            method.invoke(resolver);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new IllegalStateException(cause);
        }
    }
}
