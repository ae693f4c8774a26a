/*
 * Robolectric tests of the favourites and history lists opened from MainActivity's toolbar. Each
 * test seeds a LocationStore key, opens the list through the menu and drives the RecyclerView with
 * synthetic touches. The paused main looper is advanced by hand, so slide animations and the
 * delayed commit run at chosen times. Checks read both the stored list and the row texts shown.
 */
package lame.game.fakeGPS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import lame.game.fakeGPS.helpers.LocationStore;
import lame.game.fakeGPS.helpers.SavedLocation;

/**
 * Geocoder calls go to GeocoderShadow, so lookups return what a test sets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GeocoderShadow.class)
public class FavoritesListTest {

    private final LocationStore store = new LocationStore();
    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        // The shadow's fields are static, so they are cleared before each test.
        GeocoderShadow.reset();
        // Async task background work runs inline on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(Duration.ZERO);
    }

    private void showFavorites(SavedLocation... places) {
        showList(R.id.action_favorites, "LameGameFavorite", places);
    }

    private void showList(int menuItem, String key, SavedLocation... places) {
        // Stored before the list opens, so the list reads these places.
        store.saveList(activity, List.of(places), key);
        ((Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu()
                .performIdentifierAction(menuItem, 0);
        // Runs the fragment transaction queued by the menu action before the list is looked up.
        idle(Duration.ZERO);
        list = activity.findViewById(R.id.list);
    }

    private static SavedLocation place(String name, double latitude) {
        SavedLocation place = new SavedLocation();
        place.setName(name);
        place.setCity("Paris");
        place.setLatitude(latitude);
        // Marked resolved; assertEquals on loaded lists compares these through
        // SavedLocation.equals.
        place.setResolved(true);
        return place;
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Coordinates are relative to the list, as its dispatchTouchEvent expects.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Drags the first row to the right by the distance, in steps. */
    private void swipeRight(float distance) {
        // Starts at x 10, halfway down the first row.
        float y = list.getChildAt(0).getHeight() / 2f;
        touch(MotionEvent.ACTION_DOWN, 10, y);
        // Ten moves 10 ms apart give the velocity tracker a real time span: a 400 px drag moves 40
        // px per step over 100 ms.
        for (int step = 1; step <= 10; step++) {
            idle(Duration.ofMillis(10));
            touch(MotionEvent.ACTION_MOVE, 10 + distance * step / 10, y);
        }
        touch(MotionEvent.ACTION_UP, 10 + distance, y);
        // Half a second lets the slide animations finish; the first test shows nothing is
        // committed yet at this point.
        idle(Duration.ofMillis(500));
    }

    private void tap(View view) {
        int[] listAt = new int[2];
        int[] viewAt = new int[2];
        list.getLocationInWindow(listAt);
        view.getLocationInWindow(viewAt);
        // Window positions turn the view's centre into list coordinates: a 40 px wide view at
        // window x 300 in a list at x 20 is tapped at 300 - 20 + 20 = 300.
        float x = viewAt[0] - listAt[0] + view.getWidth() / 2f;
        float y = viewAt[1] - listAt[1] + view.getHeight() / 2f;
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        idle(Duration.ZERO);
    }

    private List<String> shown() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Expected titles end with a space, as the row text does for these places.
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.streetAddress)).getText().toString());
        }
        return titles;
    }

    @Test
    public void rightSwipeRemovesThePlaceAfterThreeSeconds() {
        showFavorites(place("A", 1), place("B", 2));
        swipeRight(list.getWidth() * 0.8f);
        // Still two right after the swipe: the removal waits for the delay.
        assertEquals(2, store.loadList(activity, "LameGameFavorite").size());

        idle(Duration.ofSeconds(3));

        // The swiped first place is gone from storage and from the rows.
        assertEquals(List.of(place("B", 2)), store.loadList(activity, "LameGameFavorite"));
        assertEquals(List.of("B "), shown());
    }

    @Test
    public void undoKeepsThePlaceAndAShortDragSpringsBack() {
        showFavorites(place("A", 1), place("B", 2));
        swipeRight(list.getWidth() * 0.8f);
        // Taps the undo view in the pending row before the commit.
        tap(list.getChildAt(0).findViewById(R.id.txt_undo));
        idle(Duration.ofSeconds(4));

        // A fifth of the width stays under the half-width threshold and is expected to spring
        // back.
        swipeRight(list.getWidth() * 0.2f);
        idle(Duration.ofSeconds(4));

        assertEquals(2, store.loadList(activity, "LameGameFavorite").size());
        assertEquals(List.of("A ", "B "), shown());
        // A translation of 0 on the first row's foreground shows the short drag sprang back.
        assertEquals(0f, list.getChildAt(0).findViewById(R.id.listRow).getTranslationX(), 0f);
    }

    @Test
    public void tappedRowBecomesThePin() {
        showFavorites(place("A", 1), place("B", 2));
        // Reverse lookup will answer with this address for the tapped place.
        GeocoderShadow.addresses = List.of(GeocoderShadow.address("2 Rue B", "Lyon", "France", 2, 0));

        tap(list.getChildAt(1).findViewById(R.id.streetAddress));

        // The list fragment is gone once a row is chosen.
        assertNull(activity.findViewById(R.id.list));
        assertEquals("2 Rue B ", ((TextView) activity.findViewById(R.id.sheetTitle)).getText().toString());
        // The chosen place is recorded first in history, with latitude 2.
        assertEquals(2, store.loadList(activity, "LameGameHistory").get(0).getLatitude(), 0);
    }

    @Test
    public void emptyListShowsItsTextAndStartsNoSwipe() {
        showFavorites();
        swipeRight(list.getWidth() * 0.8f);
        idle(Duration.ofSeconds(4));

        // An empty list shows one text row instead of places.
        assertEquals(1, list.getChildCount());
        assertEquals(activity.getString(R.string.favorites_empty_list),
                ((TextView) list.getChildAt(0)).getText().toString());
    }

    @Test
    public void historyListLosesItsLastPlaceToASwipe() {
        showList(R.id.action_history, "LameGameHistory", place("A", 1));
        swipeRight(list.getWidth() * 0.8f);
        idle(Duration.ofSeconds(3));

        // Losing its last place, the history list switches to its empty text.
        assertEquals(List.of(), store.loadList(activity, "LameGameHistory"));
        assertEquals(1, list.getChildCount());
        assertEquals(activity.getString(R.string.search_history_empty_list),
                ((TextView) list.getChildAt(0)).getText().toString());
    }
}
