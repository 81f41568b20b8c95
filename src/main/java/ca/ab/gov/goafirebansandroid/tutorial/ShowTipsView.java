/*
 * Builds and runs a tutorial overlay in code: setters store options, show() posts a delayed attach
 * that applies the colours and adds the view to the activity's decor view, and dismissal removes
 * it and calls the callback. While it is attached, a pre-draw listener recomputes the hole from
 * the target's window position before each draw and, only when the hole changed, moves the text
 * block and redraws. onLayout also recomputes the hole and places the text once sizes are known.
 * One-time tips write a per-ID flag to private shared preferences on attach, and show() checks
 * that flag before posting.
 */
package ca.ab.gov.goafirebansandroid.tutorial;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tutorial tip: an overlay over the whole window that dims the screen, leaves a circle or rounded
 * rectangle clear around a target view (or a point within it) and explains it with a title, a
 * description and a centred line. A tap (or the close button, when used) removes the overlay and
 * calls the callback. The hole follows the target while the tip shows.
 */
public class ShowTipsView extends FrameLayout {

    /**
     * CIRCLE makes a round hole sized by the target's larger half-side; ROUNDRECT keeps the
     * target's proportions and adds padding.
     */
    public enum Shape {
        CIRCLE, ROUNDRECT
    }

    /**
     * Preference file holding one shown_<id> flag per one-time tip.
     */
    private static final String PREFERENCES_NAME = "showTipsView";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Path mHolePath = new Path();
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The current hole in this view's coordinates; onDraw and placeText treat an empty rect as no
     * hole.
     */
    private final RectF mHole = new RectF();

    private final LinearLayout mTextContainer;
    private final TextView mTitleView;
    private final TextView mDescriptionView;
    private final TextView mCenteredTextView;
    private final Button mCloseButton;

    private View mTarget;
    // A point target: the centre within the target view and the radius, in pixels
    private boolean mHasPoint;
    private int mPointX, mPointY, mPointRadius;

    /**
     * When set, the tip shows at most once per mDisplayOneTimeID across runs; tips with the same
     * ID share one flag.
     */
    private boolean mDisplayOneTime;
    private int mDisplayOneTimeID;
    private ShowTipsViewInterface mCallback;
    private int mDelay;

    private int mTitleColor = Color.WHITE;
    private int mDescriptionColor = Color.WHITE;
    private int mBackgroundColor = Color.BLACK;
    /**
     * Goes into the top byte of the dim colour in attach and replaces any alpha the background
     * colour had; 200 of 255 is about 78% opaque.
     */
    private int mBackgroundAlpha = 200;
    private int mBorderColor = Color.WHITE;
    private int mOffsetX, mOffsetY;
    /**
     * Multiplies the hole's half-size; at 1 a rectangle fits the target and a circle's radius is
     * the target's larger half-side.
     */
    private float mRadiusScale = 1f;
    private Shape mShape = Shape.CIRCLE;
    private boolean mUseCloseButton;
    private float mRectHeightMultiplier = 1f;

    /**
     * Invalidating only when the hole moved stops each draw from scheduling another; returning
     * true lets the frame go ahead.
     */
    private final ViewTreeObserver.OnPreDrawListener mPreDrawListener = () -> {
        if (updateHole()) {
            placeText();
            invalidate();
        }
        return true;
    };

    private final Runnable mShowRunnable = this::attach;

    private Activity mActivity;

    public ShowTipsView(Activity activity) {
        super(activity);
        mActivity = activity;

        setWillNotDraw(false);
        // Catches every touch so nothing under the tip reacts
        setClickable(true);
        // With the close button in use, taps on the overlay are swallowed, and only the button
        // dismisses.
        setOnClickListener(v -> {
            if (!mUseCloseButton) {
                dismiss();
            }
        });

        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(dp(2));

        int padding = dp(24);
        mTextContainer = new LinearLayout(activity);
        mTextContainer.setOrientation(LinearLayout.VERTICAL);
        mTextContainer.setPadding(padding, 0, padding, 0);
        mTitleView = addText(20, Typeface.BOLD);
        mDescriptionView = addText(16, Typeface.NORMAL);
        mCenteredTextView = addText(14, Typeface.NORMAL);
        mCenteredTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(mTextContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        // Stays GONE until attach reads mUseCloseButton.
        mCloseButton = new Button(activity);
        mCloseButton.setText(android.R.string.ok);
        mCloseButton.setOnClickListener(v -> dismiss());
        mCloseButton.setVisibility(GONE);
        LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END);
        buttonParams.setMargins(padding, padding, padding, padding);
        addView(mCloseButton, buttonParams);
    }

    /**
     * Shows the tip over the activity after the delay. A one-time tip that was already shown is
     * not shown again, and its callback is not called.
     */
    public void show(Activity activity) {
        // The latest activity replaces the one from the constructor, so the tip attaches to this
        // activity's window.
        mActivity = activity;
        if (mDisplayOneTime && wasShown()) {
            return;
        }
        // Cancels an attach still pending, so repeated show() calls give a single attach, timed
        // from the last call.
        mHandler.removeCallbacks(mShowRunnable);
        mHandler.postDelayed(mShowRunnable, mDelay);
    }

    private void attach() {
        // Skips when already attached or the activity is closing; adding a view that already has a
        // parent would throw.
        if (getParent() != null || mActivity.isFinishing()) {
            return;
        }
        if (mDisplayOneTime) {
            // The flag is written when the tip appears, not when it is dismissed, so a tip cut
            // short by leaving the screen still counts as shown.
            getPreferences().edit().putBoolean(preferenceKey(), true).apply();
        }

        mTitleView.setTextColor(mTitleColor);
        mDescriptionView.setTextColor(mDescriptionColor);
        mCenteredTextView.setTextColor(mDescriptionColor);
        // E.g. alpha 200 over black gives 0xC8000000: the alpha is shifted into the top byte over
        // the colour's RGB.
        mBackgroundPaint.setColor((mBackgroundAlpha << 24) | (mBackgroundColor & 0x00FFFFFF));
        mBorderPaint.setColor(mBorderColor);
        mCloseButton.setVisibility(mUseCloseButton ? VISIBLE : GONE);

        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void dismiss() {
        // Cancels a pending attach, so dismissing before the delay ends still calls the callback,
        // and the tip never appears.
        mHandler.removeCallbacks(mShowRunnable);
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        if (mCallback != null) {
            mCallback.gotItClicked();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(mPreDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(mPreDrawListener);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Sets the hole once sizes are known, because the pre-draw listener moves the text only
        // when the hole changes.
        updateHole();
        placeText();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inverse fill: everything outside the hole is dimmed
        mHolePath.setFillType(Path.FillType.INVERSE_WINDING);
        // INVERSE_WINDING fills everything outside the path; after a reset to an empty path, this
        // dims the whole view.
        canvas.drawPath(mHolePath, mBackgroundPaint);
        if (!mHole.isEmpty()) {
            // Normal fill type so the border strokes the hole's own outline.
            mHolePath.setFillType(Path.FillType.WINDING);
            canvas.drawPath(mHolePath, mBorderPaint);
        }
    }

    /**
     * Works out the hole from where the target is now. Returns whether the hole moved.
     */
    private boolean updateHole() {
        // Stays empty when there is no target or the target is not shown, which removes the hole.
        RectF hole = new RectF();
        if (mTarget != null && mTarget.isShown()) {
            int[] target = new int[2];
            int[] self = new int[2];
            mTarget.getLocationInWindow(target);
            getLocationInWindow(self);
            // Subtracting the window positions puts the target in this view's coordinates,
            // whatever the overlay's own offset.
            float left = target[0] - self[0];
            float top = target[1] - self[1];

            float centerX, centerY, halfWidth, halfHeight;
            if (mHasPoint) {
                centerX = left + mPointX;
                centerY = top + mPointY;
                halfWidth = mPointRadius;
                halfHeight = mPointRadius;
            } else {
                // E.g. a 100 x 40 px target at (20, 300) gives centre (70, 320) and half-sides 50
                // and 20.
                centerX = left + mTarget.getWidth() / 2f;
                centerY = top + mTarget.getHeight() / 2f;
                halfWidth = mTarget.getWidth() / 2f;
                halfHeight = mTarget.getHeight() / 2f;
            }
            centerX += mOffsetX;
            centerY += mOffsetY;

            if (mShape == Shape.ROUNDRECT) {
                float padding = dp(4);
                // The 4 dp padding goes on after scaling; the height multiplier applies only to
                // this shape.
                halfWidth = halfWidth * mRadiusScale + padding;
                halfHeight = halfHeight * mRadiusScale * mRectHeightMultiplier + padding;
            } else {
                // In the example at scale 1 the radius is max(50, 20) = 50, so the circle is 100
                // px across on both axes.
                halfWidth = Math.max(halfWidth, halfHeight) * mRadiusScale;
                halfHeight = halfWidth;
            }
            hole.set(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight);
        }

        // RectF.equals compares all four edges, so a hole that did not move skips the text
        // placement and redraw.
        if (hole.equals(mHole)) {
            return false;
        }
        mHole.set(hole);
        mHolePath.reset();
        if (!mHole.isEmpty()) {
            if (mShape == Shape.ROUNDRECT) {
                float corner = dp(8);
                mHolePath.addRoundRect(mHole, corner, corner, Path.Direction.CW);
            } else {
                mHolePath.addCircle(mHole.centerX(), mHole.centerY(), mHole.width() / 2, Path.Direction.CW);
            }
        }
        return true;
    }

    private void placeText() {
        // The text goes below a hole in the upper half of the screen, above one in the lower half,
        // and in the middle when there is no hole.
        float margin = dp(16);
        float textY;
        if (mHole.isEmpty()) {
            // With no hole the text is centred; the container's height is 0 before layout.
            textY = (getHeight() - mTextContainer.getHeight()) / 2f;
        } else if (mHole.centerY() < getHeight() / 2f) {
            // A hole centred above the middle, e.g. at y 600 in a 2000 px view, gets the text 16
            // dp below its bottom edge.
            textY = mHole.bottom + margin;
        } else {
            textY = mHole.top - margin - mTextContainer.getHeight();
        }
        // Clamped at 0 so a tall text block is not pushed above the screen; it may then overlap
        // the hole.
        mTextContainer.setTranslationY(Math.max(0, textY));
    }

    private TextView addText(int sizeSp, int style) {
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setTypeface(Typeface.DEFAULT, style);
        textView.setPadding(0, dp(4), 0, dp(4));
        textView.setVisibility(GONE);
        mTextContainer.addView(textView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return textView;
    }

    private static void setText(TextView textView, String text) {
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private SharedPreferences getPreferences() {
        return getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    private String preferenceKey() {
        // One key per ID, e.g. ID 3 gives shown_3; the ID is 0 when none is set.
        return "shown_" + mDisplayOneTimeID;
    }

    private boolean wasShown() {
        return getPreferences().getBoolean(preferenceKey(), false);
    }

    public void setTarget(View target) {
        mTarget = target;
        mHasPoint = false;
    }

    /**
     * Aims the tip at the point (x, y) within the target view, with the given radius in pixels.
     */
    public void setTarget(View target, int x, int y, int radius) {
        mTarget = target;
        mHasPoint = true;
        mPointX = x;
        mPointY = y;
        // The point is measured from the target's top-left corner before the offset is added; the
        // radius is still scaled by mRadiusScale.
        mPointRadius = radius;
    }

    public void setTitle(String title) {
        setText(mTitleView, title);
    }

    public void setDescription(String description) {
        setText(mDescriptionView, description);
    }

    public void setCenteredText(String text) {
        setText(mCenteredTextView, text);
    }

    public void setDisplayOneTime(boolean displayOneTime) {
        mDisplayOneTime = displayOneTime;
    }

    public void setDisplayOneTimeID(int id) {
        mDisplayOneTimeID = id;
    }

    public void setCallback(ShowTipsViewInterface callback) {
        mCallback = callback;
    }

    /**
     * Milliseconds between show() and the tip appearing.
     */
    public void setDelay(int delay) {
        mDelay = delay;
    }

    public void setTitle_color(int color) {
        mTitleColor = color;
    }

    public void setDescription_color(int color) {
        mDescriptionColor = color;
    }

    public void setBackground_color(int color) {
        mBackgroundColor = color;
    }

    /**
     * 0 (clear) to 255 (opaque)
     */
    public void setBackgroundAlpha(int alpha) {
        mBackgroundAlpha = Math.max(0, Math.min(255, alpha));
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
    }

    public void setOffset(int x, int y) {
        mOffsetX = x;
        mOffsetY = y;
    }

    public void setOffsetX(int x) {
        mOffsetX = x;
    }

    public void setOffsetY(int y) {
        mOffsetY = y;
    }

    public void setRadiusScale(float radiusScale) {
        mRadiusScale = radiusScale;
    }

    public void setShape(Shape shape) {
        mShape = shape;
    }

    public void setUseCloseButton(boolean useCloseButton) {
        // Read at attach to show or hide the button, and on each tap on the overlay to decide
        // whether that tap dismisses.
        mUseCloseButton = useCloseButton;
    }

    /**
     * Scales the height of a rounded-rectangle hole
     */
    public void setRectHeightMultiplier(float multiplier) {
        // Affects ROUNDRECT only; e.g. 0.5 halves the scaled half-height before the 4 dp padding
        // is added.
        mRectHeightMultiplier = multiplier;
    }
}
