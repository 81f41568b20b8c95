/**
 * Stand-in for Flipboard bottomsheet's BottomSheetLayout: a FrameLayout whose first child is the
 * screen's content, over which a sheet view slides up from the bottom. The sheet's position is its
 * translationY: peeked it shows its top peekSheetTranslation pixels, expanded it shows as much of
 * itself as fits. The user drags it between the two; moves are instant (no animation).
 */
package com.flipboard.bottomsheet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class BottomSheetLayout extends FrameLayout {

    public enum State {
        HIDDEN,
        PEEKED,
        EXPANDED
    }

    public interface OnSheetStateChangeListener {
        void onSheetStateChanged(State state);
    }

    /** Dark veil over the content while a sheet shows, when dimming is on. */
    private static final int DIM_COLOR = 0x66000000;

    private final List<OnSheetStateChangeListener> stateChangeListeners = new ArrayList<>();
    private final List<OnSheetDismissedListener> dismissedListeners = new ArrayList<>();
    private final Paint dimPaint = new Paint();
    private final int touchSlop;

    private View sheetView;
    private State state = State.HIDDEN;
    /** Negative until set: the sheet then peeks at half the layout's height. */
    private float peekSheetTranslation = -1;
    private boolean shouldDimContentView = true;
    private boolean peekOnDismiss;
    private boolean interceptContentTouch = true;

    // The gesture in progress: where it went down, where the sheet was then, whether it drags.
    private boolean tracking;
    private boolean touchOnSheet;
    private boolean dragging;
    private float downX;
    private float downY;
    private float downTranslation;

    public BottomSheetLayout(Context context) {
        this(context, null);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        dimPaint.setColor(DIM_COLOR);
    }

    /**
     * Puts sheetView over the content, replacing any sheet shown before, and peeks it. The sheet
     * keeps the width and height of its layout params (match parent by wrap content without
     * them) and is laid out from the top, positioned by its translation.
     */
    public void showWithSheetView(View sheetView) {
        if (this.sheetView != null) {
            removeView(this.sheetView);
        }
        ViewGroup.LayoutParams params = sheetView.getLayoutParams();
        LayoutParams sheetParams = new LayoutParams(
                params != null ? params.width : LayoutParams.MATCH_PARENT,
                params != null ? params.height : LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        this.sheetView = sheetView;
        addView(sheetView, sheetParams);
        peekSheet();
    }

    public View getSheetView() {
        return sheetView;
    }

    public State getState() {
        return state;
    }

    public boolean isSheetShowing() {
        return state != State.HIDDEN;
    }

    /** The sheet's visible height when peeked; a peeked sheet moves to it at once. */
    public void setPeekSheetTranslation(float peekSheetTranslation) {
        this.peekSheetTranslation = peekSheetTranslation;
        if (state == State.PEEKED) {
            sheetView.setTranslationY(peekedTranslation());
        }
    }

    public void setShouldDimContentView(boolean shouldDimContentView) {
        this.shouldDimContentView = shouldDimContentView;
        invalidate();
    }

    /**
     * When set, the user's ways of dismissing the sheet (dragging it down past its peeked
     * position, touching the content) peek it instead; dismissSheet() still dismisses.
     */
    public void setPeekOnDismiss(boolean peekOnDismiss) {
        this.peekOnDismiss = peekOnDismiss;
    }

    /** When set, a touch on the content while a sheet shows dismisses the sheet rather than reaching the content. */
    public void setInterceptContentTouch(boolean interceptContentTouch) {
        this.interceptContentTouch = interceptContentTouch;
    }

    public void addOnSheetStateChangeListener(OnSheetStateChangeListener listener) {
        stateChangeListeners.add(listener);
    }

    public void removeOnSheetStateChangeListener(OnSheetStateChangeListener listener) {
        stateChangeListeners.remove(listener);
    }

    public void addOnSheetDismissedListener(OnSheetDismissedListener listener) {
        dismissedListeners.add(listener);
    }

    public void removeOnSheetDismissedListener(OnSheetDismissedListener listener) {
        dismissedListeners.remove(listener);
    }

    /**
     * Shows the sheet's top peekSheetTranslation pixels, ending any drag of the user; does
     * nothing without a sheet.
     */
    public void peekSheet() {
        if (sheetView == null) {
            return;
        }
        tracking = false;
        dragging = false;
        sheetView.setTranslationY(peekedTranslation());
        setState(State.PEEKED);
    }

    /** Hides and removes the sheet, then tells the dismissed listeners. */
    public void dismissSheet() {
        if (sheetView == null) {
            return;
        }
        View dismissed = sheetView;
        sheetView = null;
        dragging = false;
        tracking = false;
        removeView(dismissed);
        setState(State.HIDDEN);
        for (OnSheetDismissedListener listener : new ArrayList<>(dismissedListeners)) {
            listener.onDismissed(this);
        }
    }

    private void expandSheet() {
        sheetView.setTranslationY(expandedTranslation());
        setState(State.EXPANDED);
    }

    private void setState(State newState) {
        if (newState == state) {
            return;
        }
        state = newState;
        invalidate();
        for (OnSheetStateChangeListener listener : new ArrayList<>(stateChangeListeners)) {
            listener.onSheetStateChanged(newState);
        }
    }

    private float peekedTranslation() {
        float peek = peekSheetTranslation >= 0 ? peekSheetTranslation : getHeight() / 2f;
        return getHeight() - peek;
    }

    /**
     * Fully shown: at the top, or resting on the bottom edge when shorter than the layout (but
     * never below the peeked position).
     */
    private float expandedTranslation() {
        return Math.min(peekedTranslation(), Math.max(0, getHeight() - sheetView.getHeight()));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Sizes are known only now: put a resting sheet where its state says.
        if (sheetView != null && !dragging) {
            sheetView.setTranslationY(state == State.EXPANDED ? expandedTranslation() : peekedTranslation());
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (shouldDimContentView && sheetView != null && child != sheetView) {
            canvas.drawRect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom(), dimPaint);
        }
        return result;
    }

    /**
     * Takes over a gesture that drags the sheet (see startsDrag) and, with content touch
     * interception, every touch on the content.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (sheetView == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(event);
                return !touchOnSheet && interceptContentTouch;
            case MotionEvent.ACTION_MOVE:
                if (tracking && touchOnSheet && !dragging) {
                    dragging = startsDrag(event);
                }
                return dragging;
            default:
                return false;
        }
    }

    /**
     * Moves the sheet with the finger; on release it settles expanded when above halfway between
     * its peeked and expanded positions, and peeked otherwise, unless it was dragged well below
     * the peeked position (more than half its peek height) without peekOnDismiss, which dismisses
     * it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (sheetView == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // onInterceptTouchEvent has already started the gesture.
                return touchOnSheet || interceptContentTouch;
            case MotionEvent.ACTION_MOVE:
                if (!tracking || !touchOnSheet) {
                    return tracking;
                }
                if (!dragging) {
                    dragging = startsDrag(event);
                }
                if (dragging) {
                    float translation = downTranslation + event.getY() - downY;
                    sheetView.setTranslationY(Math.max(expandedTranslation(), Math.min(getHeight(), translation)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!tracking) {
                    return false;
                }
                tracking = false;
                if (dragging) {
                    dragging = false;
                    settle();
                } else if (!touchOnSheet && interceptContentTouch && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    dismissByUser();
                }
                return true;
            default:
                return tracking;
        }
    }

    private void startGesture(MotionEvent event) {
        tracking = true;
        dragging = false;
        downX = event.getX();
        downY = event.getY();
        downTranslation = sheetView.getTranslationY();
        touchOnSheet = downY >= sheetView.getTop() + downTranslation;
    }

    /**
     * A move drags the sheet once it is mostly vertical and past the touch slop, unless the
     * sheet's content should scroll instead: moving up on an expanded sheet, or moving down where
     * the content under the finger can still scroll up.
     */
    private boolean startsDrag(MotionEvent event) {
        float dy = event.getY() - downY;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(event.getX() - downX)) {
            return false;
        }
        if (dy < 0) {
            return state != State.EXPANDED;
        }
        return !canScrollUp(sheetView, downX - sheetView.getLeft(),
                downY - sheetView.getTop() - sheetView.getTranslationY());
    }

    /** Whether view, or a view inside it under the point (x, y) in its coordinates, can scroll up. */
    private static boolean canScrollUp(View view, float x, float y) {
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float childX = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float childY = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                if (child.getVisibility() == VISIBLE && childX >= 0 && childY >= 0
                        && childX < child.getWidth() && childY < child.getHeight()
                        && canScrollUp(child, childX, childY)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void settle() {
        float translation = sheetView.getTranslationY();
        float peeked = peekedTranslation();
        float expanded = expandedTranslation();
        if (translation < (peeked + expanded) / 2) {
            expandSheet();
        } else if (translation > peeked + (getHeight() - peeked) / 2) {
            dismissByUser();
        } else {
            peekSheet();
        }
    }

    private void dismissByUser() {
        if (peekOnDismiss) {
            peekSheet();
        } else {
            dismissSheet();
        }
    }

    /** Back on an expanded sheet steps it back to peeked (on the key's release). */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && state == State.EXPANDED) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                peekSheet();
            }
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
