/**
 * Stand-in for Flipboard bottomsheet's OnSheetDismissedListener: told when a BottomSheetLayout's
 * sheet has been dismissed.
 */
package com.flipboard.bottomsheet;

public interface OnSheetDismissedListener {

    void onDismissed(BottomSheetLayout bottomSheetLayout);
}
