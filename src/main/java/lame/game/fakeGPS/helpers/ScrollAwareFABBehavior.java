/*
 * A CoordinatorLayout behaviour that hides the floating action button while nested content scrolls
 * toward its end and shows it again when the content scrolls back.
 */
package lame.game.fakeGPS.helpers;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.View;

@SuppressWarnings("unused")
public class ScrollAwareFABBehavior extends FloatingActionButton.Behavior {

  /**
   * CoordinatorLayout creates behaviours named in layout XML by reflection, through this
   * two-argument constructor.
   */
  public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {
    super();
  }

  @Override
  public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child,
      View directTargetChild, View target, int nestedScrollAxes) {
    // Accepting vertical scrolls here is what makes onNestedScroll below get called for them.
    return nestedScrollAxes == View.SCROLL_AXIS_VERTICAL ||
        super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
  }

  @Override
  public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child,
      View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
    super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    // A positive dyConsumed means the content moved toward its end; a negative one means it moved
    // back, which brings the button back.
    if (dyConsumed > 0) {
      if (child.getVisibility() == View.VISIBLE) {
        // hide() leaves the button GONE, and a GONE child gets no nested scrolls, so it would
        // never be shown again: it is left INVISIBLE instead.
        child.hide(new FloatingActionButton.OnVisibilityChangedListener() {
          @Override
          public void onHidden(FloatingActionButton fab) {
            fab.setVisibility(View.INVISIBLE);
          }
        });
      }
    } else if (dyConsumed < 0) {
      if (child.getVisibility() != View.VISIBLE) {
        child.show();
      }
    }
  }
}
