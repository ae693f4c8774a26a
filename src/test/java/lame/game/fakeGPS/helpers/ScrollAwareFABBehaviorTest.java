/*
 * Opens MainActivity, fills its favorites with 20 places, switches to the favorites view through
 * the toolbar menu, and then drags the list. The test checks that the floating button is hidden
 * after a drag that scrolls the content down and visible again after the reverse drag.
 */
package lame.game.fakeGPS.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import lame.game.fakeGPS.MainActivity;
import lame.game.fakeGPS.R;

@RunWith(RobolectricTestRunner.class)
public class ScrollAwareFABBehaviorTest {

    private static void idle() {
        // Advances the main looper by one second, so posted work and the button's animations
        // finish before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Drags the finger vertically over the list by the distance, in steps. */
    private static void drag(RecyclerView list, float distance) {
        // All events share one down time. For a distance of -150, the finger moves from y 200
        // through 185, 170 and so on to 50 in ten moves, then lifts there.
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, 200, 0));
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE,
                    50, 200 + distance * step / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, 50, 200 + distance, 0));
        idle();
    }

    @Test
    public void buttonHidesWhenTheListScrollsDownAndShowsWhenItScrollsUp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<SavedLocation> places = new ArrayList<>();
        // Twenty places make the list long enough to scroll.
        for (int i = 0; i < 20; i++) {
            places.add(LocationStoreTest.place("Street " + i, "Paris", "France", i, i));
        }
        // Saved before the menu action, so the favorites view loads them when it opens.
        new LocationStore().saveList(activity, places, "LameGameFavorite");
        ((Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu()
                .performIdentifierAction(R.id.action_favorites, 0);
        idle();
        RecyclerView list = activity.findViewById(R.id.list);
        View button = activity.findViewById(R.id.fab);

        // A finger moving up scrolls the content down. The check allows either INVISIBLE or GONE.
        drag(list, -150);
        assertNotEquals(View.VISIBLE, button.getVisibility());

        // The reverse drag scrolls back up, which must make the button visible again.
        drag(list, 150);
        assertEquals(View.VISIBLE, button.getVisibility());
    }
}
