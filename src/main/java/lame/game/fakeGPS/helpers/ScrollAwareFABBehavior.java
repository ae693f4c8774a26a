package lame.game.fakeGPS.helpers;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.View;

@SuppressWarnings("unused")
public class ScrollAwareFABBehavior extends FloatingActionButton.Behavior {

  /**
   * The context and attributes are accepted so the behavior can be created from a layout, but
   * neither is used.
   */
  public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {
    super();
  }

  @Override
  public boolean a(CoordinatorLayout coordinatorLayout, FloatingActionButton child,
      View directTargetChild, View target, int nestedScrollAxes) {
    // Claims every vertical nested scroll, so scroll events reach the handler below even when the
    // parent behavior would not accept them.
    return nestedScrollAxes == View.SCROLL_AXIS_VERTICAL ||
        super.a(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
  }

  @Override
  public void a(CoordinatorLayout coordinatorLayout, FloatingActionButton child,
      View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
    super.a(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    // Scrolling down with content consumed hides a visible button; scrolling up shows a hidden
    // one. A zero delta changes nothing.
    if (dyConsumed > 0) {
      if (child.getVisibility() == View.VISIBLE) {
        child.b();
      }
    } else if (dyConsumed < 0) {
      if (child.getVisibility() != View.VISIBLE) {
        child.a();
      }
    }
  }
}
