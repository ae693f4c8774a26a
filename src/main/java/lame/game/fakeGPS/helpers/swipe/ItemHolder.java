package lame.game.fakeGPS.helpers.swipe;

import android.content.Context;
import android.view.View;

/**
 * The list that a SwipeTouchListener works on.
 */
public interface ItemHolder {
    /**
     * Supplies the touch slop and fling velocity settings.
     */
    Context getContext();

    /** The row under the point, in the list's coordinates, or null. */
    View getChildUnder(float x, float y);

    /** The row's adapter position. */
    int getPosition(View child);
}
