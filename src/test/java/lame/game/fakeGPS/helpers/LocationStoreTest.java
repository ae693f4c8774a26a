/*
 * Exercises LocationStore, which keeps lists of SavedLocation in shared preferences under a
 * caller-given key. Each test saves or adds through the store and reads back with loadList. The
 * tests fix the round trip, front-insertion, coordinate-based duplicate checks and removal, and
 * the display strings of loaded places.
 */
package lame.game.fakeGPS.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationStoreTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The store holds no list itself, and every call reads or writes the preferences through the
     * given context.
     */
    private final LocationStore store = new LocationStore();

    /**
     * Package-private and static, so ScrollAwareFABBehaviorTest can reuse it to build resolved
     * places.
     */
    static SavedLocation place(String name, String city, String country, double latitude, double longitude) {
        SavedLocation location = new SavedLocation();
        location.setName(name);
        location.setCity(city);
        location.setCountry(country);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setResolved(true);
        return location;
    }

    @Test
    public void listSurvivesRoundTripAndLongListsLoseOneItemALoad() {
        List<SavedLocation> list = new ArrayList<>();
        for (int i = 0; i < 22; i++) {
            list.add(place("Street " + i, "Paris", "France", i, i));
        }
        store.saveList(context, list.subList(0, 2), "key");
        ArrayList<SavedLocation> loaded = store.loadList(context, "key");
        // Comparing whole lists relies on SavedLocation's equals.
        assertEquals(list.subList(0, 2), loaded);
        // The title is the name followed by a space.
        assertEquals("Street 1 ", loaded.get(1).getTitle());
        assertEquals("Paris, France", loaded.get(1).getFullAddress());
        assertTrue(loaded.get(1).getResolved());

        store.saveList(context, list, "key");
        // The pinned behaviour for a long list: 22 saved loads as 21, then 20, and stays at 20
        // from then on.
        assertEquals(21, store.loadList(context, "key").size());
        assertEquals(20, store.loadList(context, "key").size());
        assertEquals(20, store.loadList(context, "key").size());
        // An unknown key yields an empty list, not null.
        assertTrue(store.loadList(context, "missing").isEmpty());
    }

    @Test
    public void addFirstMovesADuplicateToTheFront() {
        store.addFirst(context, place("A", "", "", 1, 1), "key");
        store.addFirst(context, place("B", "", "", 2, 2), "key");
        // "A again" has the same coordinates as A, so it replaces A and moves to the front,
        // leaving two entries.
        store.addFirst(context, place("A again", "", "", 1, 1), "key");

        ArrayList<SavedLocation> loaded = store.loadList(context, "key");
        assertEquals(2, loaded.size());
        assertEquals("A again ", loaded.get(0).getTitle());
        assertEquals("B ", loaded.get(1).getTitle());
    }

    @Test
    public void addIfAbsentRefusesTheSameCoordinatesAndRemoveDeletesThem() {
        // addIfAbsent returns false when it adds new coordinates. The newest entry goes to the
        // front, so B comes first.
        assertFalse(store.addIfAbsent(context, place("A", "", "", 1, 1), "key"));
        assertFalse(store.addIfAbsent(context, place("B", "", "", 2, 2), "key"));
        // Same coordinates as B but a different name: the call returns true, and the list stays at
        // two entries.
        assertTrue(store.addIfAbsent(context, place("Other name", "", "", 2, 2), "key"));
        assertEquals(2, store.loadList(context, "key").size());
        assertEquals("B ", store.loadList(context, "key").get(0).getTitle());

        // Removal matches on coordinates alone, since the name here is empty.
        store.removeLocation(context, place("", "", "", 2, 2), "key");
        assertEquals(1, store.loadList(context, "key").size());
        assertEquals("A ", store.loadList(context, "key").get(0).getTitle());
    }

    @Test
    public void storedPlaceWithoutCityOrCountryShowsNoStraySeparator() {
        store.saveList(context, List.of(place("A", "", "France", 1, 1), place("B", "", "", 2, 2)), "key");
        ArrayList<SavedLocation> loaded = store.loadList(context, "key");

        // An empty city drops the ", " separator, so only the country remains.
        assertEquals("France", loaded.get(0).getFullAddress());
        assertEquals("", loaded.get(1).getFullAddress());

        // Writes the stored JSON form directly, as an array of objects, to show that an
        // addressLine field alone becomes the full address.
        context.getSharedPreferences("LameGameFakeGPS", 0).edit()
                .putString("lines", "[{\"addressLine\":\"1 Main St\"}]").commit();
        assertEquals("1 Main St", store.loadList(context, "lines").get(0).getFullAddress());
    }
}
