package ca.ab.gov.goafirebansandroid.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The map screen's bottom sheet: Flipboard's sheet layout that can be locked. While locked, the
 * user's touches pass to the content and the sheet's views as if there were no sheet layout, so
 * the sheet cannot be dragged; code can still peek and dismiss it.
 */
public class BottomSheetLayout extends com.flipboard.bottomsheet.BottomSheetLayout {

    private boolean mLocked;

    public BottomSheetLayout(Context context) {
        super(context);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLocked(boolean locked) {
        mLocked = locked;
    }

    public boolean isLocked() {
        return mLocked;
    }

    /**
     * Whether a sheet is on screen: the layout is in a showing state and holds a visible sheet
     * view.
     */
    public boolean isSheetReallyShowing() {
        View sheetView = getSheetView();
        return isSheetShowing()
                && sheetView != null
                && sheetView.getParent() == this
                && sheetView.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mLocked) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mLocked) {
            return false;
        }
        return super.onTouchEvent(event);
    }
}
