/*
 * Robolectric tests that drive MainActivity through its toolbar menu, search view and favourite
 * button. Geocoder answers are fixed by GeocoderShadow, and the main looper is run to idle after
 * each step. They check the bottom sheet's state and texts, the stored history and favourites, the
 * posted notification with its two action intents, and the toasts.
 */
package lame.game.fakeGPS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.os.Looper;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.ads.SplashAdController;
import lame.game.fakeGPS.helpers.LocationStore;
import lame.game.fakeGPS.helpers.SavedLocation;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GeocoderShadow.class)
public class MainActivityTest {

    /**
     * Serves as both the name-search match and the reverse-lookup answer, so one search resolves
     * fully.
     */
    static final List<Address> RIVOLI =
            List.of(GeocoderShadow.address("1 Rue de Rivoli", "Paris", "France", 48.8, 2.3));
    private MainActivity activity;

    @Before
    public void setUp() {
        GeocoderShadow.reset();
        GeocoderShadow.matches = RIVOLI;
        GeocoderShadow.addresses = RIVOLI;
        // The address lookup's background work runs at once; its result still waits for the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // setup() runs the activity through create, start and resume.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    static void idle() {
        // Runs everything queued on the paused main looper, including async task results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Menu menu() {
        return ((Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
    }

    private void search(String query) {
        MenuItem item = menu().findItem(R.id.action_search);
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery(query, true);
        idle();
    }

    private int sheetState() {
        return BottomSheetBehavior.from(activity.findViewById(R.id.sheetInfo)).getState();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void splashClosesWhenTheAdFailsAndLocationIsAsked() {
        // The splash dialog is read through a static field of the controller.
        assertFalse(SplashAdController.splashDialog.isShowing());
        // The fine location permission was requested during setup.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheetState());
    }

    @Test
    public void searchFillsThePinShowsItSavesItAndNotifies() {
        search("rivoli");

        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheetState());
        assertEquals("1 Rue de Rivoli ", text(R.id.sheetTitle));
        assertEquals("Paris, France", text(R.id.sheetAddress));
        // Latitude and longitude joined by a comma and a space.
        assertEquals("48.8, 2.3", text(R.id.sheetCoordinates));
        List<SavedLocation> history = new LocationStore().loadList(activity, "LameGameHistory");
        assertEquals(1, history.size());
        assertEquals("1 Rue de Rivoli ", history.get(0).getTitle());

        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(2, notification.actions.length);
        Intent change = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        assertEquals("CHANGE_ACTION", change.getAction());
        // The change action carries the pin, equal to the place saved in history.
        assertEquals(history.get(0), change.getSerializableExtra("MyClass"));
        assertEquals("CANCEL_ACTION", shadowOf(notification.actions[1].actionIntent).getSavedIntent().getAction());
    }

    @Test
    public void placeWithoutAddressCollapsesTheSheetAndNoMatchChangesNothing() {
        search("rivoli");
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheetState());
        // History is emptied so that whether the next search adds to it can be seen.
        new LocationStore().saveList(activity, List.of(), "LameGameHistory");

        // The name search still matches, but reverse lookup finds no address.
        GeocoderShadow.addresses = List.of();
        search("rivoli");
        // Such a place collapses the sheet and is not added to history.
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheetState());
        assertTrue(new LocationStore().loadList(activity, "LameGameHistory").isEmpty());

        GeocoderShadow.matches = List.of();
        // With no match a toast appears and the sheet is left as it was.
        search("nowhere");
        assertEquals("No address found", ShadowToast.getTextOfLatestToast());
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheetState());
    }

    @Test
    public void buttonPressedTwiceKeepsOneFavourite() {
        activity.findViewById(R.id.fab).performClick();
        // Before any search the pin is not resolved.
        assertEquals("Search for a place first", ShadowToast.getTextOfLatestToast());

        search("rivoli");
        activity.findViewById(R.id.fab).performClick();
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.fab).performClick();
        // A second press finds the place already stored; one entry remains.
        assertEquals("Already in favourites", ShadowToast.getTextOfLatestToast());

        assertEquals(1, new LocationStore().loadList(activity, "LameGameFavorite").size());
    }

    @Test
    public void favouritesItemShowsTheListWithoutSearch() {
        menu().performIdentifierAction(R.id.action_favorites, 0);
        idle();

        assertNotNull(activity.findViewById(R.id.list));
        // The search item is hidden while a list is shown and comes back once back pops the list.
        assertFalse(menu().findItem(R.id.action_search).isVisible());

        activity.onBackPressed();
        idle();
        assertTrue(menu().findItem(R.id.action_search).isVisible());
    }
}
