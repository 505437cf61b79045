// Stand-in for PlaceHolderView (com.mindorks.placeholderview), not the library: it is served only from jcenter.
// The Meet card stack with what the app calls, written from its callers: cards (any object, the "resolver") are
// bound through their generated Card$SwipeViewBinder, or through their annotations when there is none; the top
// card can be dragged, and leaves the stack to the right (swipe in) or left (swipe out) past a distance, or by
// doSwipe; the last card swiped can be put back with undoLastSwipe.
package com.mindorks.placeholderview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mindorks.placeholderview.listeners.ItemRemovedListener;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class SwipePlaceHolderView extends FrameLayout {
    private static final int DEFAULT_DISPLAY_VIEW_COUNT = 20;

    private final List<Card> cards = new ArrayList<>();
    private final SwipeViewBuilder<SwipePlaceHolderView> builder = new SwipeViewBuilder<>(this);
    private final SwipeOption swipeOption = new SwipeOption();
    private SwipeDecor swipeDecor = new SwipeDecor();
    private int displayViewCount = DEFAULT_DISPLAY_VIEW_COUNT;
    private ItemRemovedListener itemRemovedListener;
    private Object lastSwipedResolver;
    private Object headResolver;
    private boolean swiping;
    private boolean touchSwipeEnabled = true;

    public SwipePlaceHolderView(Context context) {
        super(context);
    }

    public SwipePlaceHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeViewBuilder<SwipePlaceHolderView> getBuilder() {
        return builder;
    }

    /** Puts a card at the bottom of the stack. */
    public <T> SwipePlaceHolderView addView(T resolver) {
        cards.add(new Card(resolver, binderFor(resolver)));
        showCards();
        return this;
    }

    /** Swipes the top card away: to the right (in) when {@code isSwipeIn}, else to the left (out). */
    public void doSwipe(boolean isSwipeIn) {
        if (!cards.isEmpty() && cards.get(0).frame != null) swipeAway(cards.get(0), isSwipeIn, false);
    }

    /** Puts the card swiped last back on top, when undo is enabled. */
    public void undoLastSwipe() {
        if (!swipeOption.undoEnabled || lastSwipedResolver == null || swiping) return;
        Object resolver = lastSwipedResolver;
        lastSwipedResolver = null;
        cards.add(0, new Card(resolver, binderFor(resolver)));
        showCards();
    }

    /** Lets the top card be dragged by touch again. */
    public void enableTouchSwipe() {
        touchSwipeEnabled = true;
    }

    /** Stops cards being dragged by touch; they still take clicks, and doSwipe still works. */
    public void disableTouchSwipe() {
        touchSwipeEnabled = false;
    }

    /** Put-back (cards that return after leaving) is never active in this stand-in. */
    public void deactivatePutBack() {
    }

    public void addItemRemoveListener(ItemRemovedListener listener) {
        itemRemovedListener = listener;
    }

    @Override
    public void removeAllViews() {
        for (Card card : cards) {
            if (card.frame != null) card.binder.unbind();
        }
        cards.clear();
        lastSwipedResolver = null;
        headResolver = null;
        super.removeAllViews();
    }

    void setDisplayViewCount(int displayViewCount) {
        this.displayViewCount = displayViewCount;
        showCards();
    }

    void setSwipeDecor(SwipeDecor swipeDecor) {
        this.swipeDecor = swipeDecor;
        // rebuild the shown cards with the new layout and swipe messages
        for (Card card : cards) {
            if (card.frame != null) {
                hide(card);
                card.binder = binderFor(card.resolver);
            }
        }
        showCards();
    }

    SwipeOption getSwipeOption() {
        return swipeOption;
    }

    /** The suffix of the generated binder class this stack uses. */
    String binderSuffix() {
        return "$SwipeViewBinder";
    }

    /** Called when a card leaves the stack, after its binder heard of it. */
    void onSwiped(SwipeViewBinder<Object, FrameView, SwipeOption, SwipeDecor> binder, boolean swipeIn) {
    }

    @SuppressWarnings("unchecked")
    private SwipeViewBinder<Object, FrameView, SwipeOption, SwipeDecor> binderFor(Object resolver) {
        Class<?> binderClass;
        try {
            binderClass = Class.forName(resolver.getClass().getName() + binderSuffix(), true,
                    resolver.getClass().getClassLoader());
        } catch (ClassNotFoundException e) {
            return new AnnotationSwipeBinder(resolver);
        }
        try {
            for (Constructor<?> constructor : binderClass.getConstructors()) {
                Class<?>[] parameters = constructor.getParameterTypes();
                if (parameters.length == 1 && parameters[0].isInstance(resolver)) {
                    return (SwipeViewBinder<Object, FrameView, SwipeOption, SwipeDecor>) constructor.newInstance(resolver);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot make " + binderClass.getName(), e);
        }
        throw new IllegalStateException(binderClass.getName() + " has no constructor for " + resolver.getClass().getName());
    }

    /** Gives the first displayViewCount cards their views, drops the others', stacks them and announces the top. */
    private void showCards() {
        for (int i = 0; i < cards.size(); i++) {
            Card card = cards.get(i);
            if (i < displayViewCount) {
                if (card.frame == null) show(card, i);
                else card.frame.setLayoutParams(layoutParamsFor(i));
            } else if (card.frame != null) {
                hide(card);
                card.binder = binderFor(card.resolver);
            }
        }
        for (int i = Math.min(cards.size(), displayViewCount) - 1; i >= 0; i--) {
            Card card = cards.get(i);
            card.frame.bringToFront();
            card.frame.setOnTouchListener(i == 0 ? new DragListener(card) : null);
        }
        Object head = cards.isEmpty() ? null : cards.get(0).resolver;
        if (head != headResolver) {
            headResolver = head;
            if (head != null) cards.get(0).binder.bindSwipeHead(head);
        }
    }

    private void show(Card card, int position) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        FrameView frame = new FrameView(getContext());
        frame.setLayoutParams(layoutParamsFor(position));
        inflater.inflate(card.binder.getLayoutId(), frame, true);
        if (swipeDecor.swipeInMsgLayoutId != 0 && swipeDecor.swipeOutMsgLayoutId != 0) {
            card.inMessage = inflater.inflate(swipeDecor.swipeInMsgLayoutId, frame, false);
            card.outMessage = inflater.inflate(swipeDecor.swipeOutMsgLayoutId, frame, false);
            card.inMessage.setVisibility(GONE);
            card.outMessage.setVisibility(GONE);
            frame.addView(card.inMessage);
            frame.addView(card.outMessage);
        }
        card.frame = frame;
        addView(frame, 0);
        Object resolver = card.resolver;
        card.binder.bindViews(resolver, frame);
        card.binder.bindViewPosition(resolver, position);
        card.binder.resolveView(resolver);
        card.binder.bindClick(resolver, frame);
        card.binder.bindLongClick(resolver, frame);
        card.binder.bindSwipeView(frame);
    }

    private void hide(Card card) {
        removeView(card.frame);
        card.binder.unbind();
        card.frame = null;
        card.inMessage = null;
        card.outMessage = null;
    }

    private LayoutParams layoutParamsFor(int position) {
        LayoutParams params = new LayoutParams(
                swipeDecor.viewWidth > 0 ? swipeDecor.viewWidth : ViewGroup.LayoutParams.MATCH_PARENT,
                swipeDecor.viewHeight > 0 ? swipeDecor.viewHeight : ViewGroup.LayoutParams.MATCH_PARENT,
                swipeDecor.viewGravity);
        params.topMargin = swipeDecor.paddingTop * position;
        return params;
    }

    private void swipeAway(Card card, boolean swipeIn, boolean byTouch) {
        if (swiping) return;
        swiping = true;
        Object resolver = card.resolver;
        if (swipeIn) card.binder.bindSwipeIn(resolver, byTouch);
        else card.binder.bindSwipeOut(resolver, byTouch);
        onSwiped(card.binder, swipeIn);
        float distance = Math.max(getWidth(), getResources().getDisplayMetrics().widthPixels) + card.frame.getWidth();
        card.frame.animate()
                .translationX(swipeIn ? distance : -distance)
                .rotation(swipeIn ? swipeDecor.swipeRotationAngle : -swipeDecor.swipeRotationAngle)
                .setDuration(swipeDecor.swipeAnimTime)
                .withEndAction(() -> removeSwiped(card))
                .start();
    }

    private void removeSwiped(Card card) {
        swiping = false;
        if (!cards.remove(card)) return; // the stack was cleared meanwhile
        if (card.frame != null) hide(card);
        lastSwipedResolver = swipeOption.undoEnabled ? card.resolver : null;
        showCards();
        if (itemRemovedListener != null) itemRemovedListener.onItemRemoved(cards.size());
    }

    /** Drags the top card; past the swipe distance it leaves the stack, else it goes back. */
    private final class DragListener implements OnTouchListener {
        private final Card card;
        private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        private float startX, startY;
        private int state; // 1 dragged in (right), -1 out (left), 0 neither

        DragListener(Card card) {
            this.card = card;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (!touchSwipeEnabled) return false;
            if (swiping) return true;
            float dx = event.getRawX() - startX;
            float dy = event.getRawY() - startY;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    startX = event.getRawX();
                    startY = event.getRawY();
                    state = 0;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    view.setTranslationX(dx);
                    view.setTranslationY(dy);
                    float width = view.getWidth() > 0 ? view.getWidth() : 1;
                    float target = swipeDecor.swipeRotationAngle * dx / width;
                    float change = Math.max(-swipeDecor.swipeMaxChangeAngle,
                            Math.min(swipeDecor.swipeMaxChangeAngle, target - view.getRotation()));
                    view.setRotation(view.getRotation() + change);
                    setState(dx > 0 ? 1 : dx < 0 ? -1 : 0);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    float stackWidth = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
                    float stackHeight = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
                    if (Math.abs(dx) > stackWidth / swipeOption.widthSwipeDistFactor
                            || Math.abs(dy) > stackHeight / swipeOption.heightSwipeDistFactor) {
                        swipeAway(card, dx > 0, true);
                        return true;
                    }
                    setState(0);
                    view.animate().translationX(0).translationY(0).rotation(0)
                            .setDuration(swipeDecor.swipeAnimTime).start();
                    card.binder.bindSwipeCancelState();
                    if (event.getActionMasked() == MotionEvent.ACTION_UP
                            && Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
                        view.performClick();
                    }
                    return true;
                default:
                    return true;
            }
        }

        private void setState(int newState) {
            if (newState == state) return;
            state = newState;
            if (card.inMessage != null) card.inMessage.setVisibility(state == 1 ? VISIBLE : GONE);
            if (card.outMessage != null) card.outMessage.setVisibility(state == -1 ? VISIBLE : GONE);
            if (state == 1) card.binder.bindSwipeInState();
            else if (state == -1) card.binder.bindSwipeOutState();
        }
    }

    private static final class Card {
        final Object resolver;
        SwipeViewBinder<Object, FrameView, SwipeOption, SwipeDecor> binder;
        FrameView frame;
        View inMessage;
        View outMessage;

        Card(Object resolver, SwipeViewBinder<Object, FrameView, SwipeOption, SwipeDecor> binder) {
            this.resolver = resolver;
            this.binder = binder;
        }
    }

    /** The frame a card's layout is inflated into. */
    public static class FrameView extends FrameLayout {
        private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        private OnTouchListener drag;
        private float downX, downY;

        public FrameView(Context context) {
            super(context);
        }

        @Override
        public void setOnTouchListener(OnTouchListener listener) {
            drag = listener;
            super.setOnTouchListener(listener);
        }

        /** A drag past the touch slop from anywhere on the top card is the stack's; taps stay with the card's views. */
        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            if (drag == null) return false;
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = event.getRawX();
                downY = event.getRawY();
                drag.onTouch(this, event);
            }
            return event.getActionMasked() == MotionEvent.ACTION_MOVE
                    && Math.max(Math.abs(event.getRawX() - downX), Math.abs(event.getRawY() - downY)) > touchSlop
                    && drag.onTouch(this, event);
        }
    }

    /** Swipe settings set through the builder. */
    public static class SwipeOption {
        boolean undoEnabled;
        float widthSwipeDistFactor = 3f;
        float heightSwipeDistFactor = 3f;
    }
}
