/*
 * Persists lists of SavedLocation as JSON strings in one private SharedPreferences file, one key
 * per list. Each changing method loads the whole list with loadList, edits it in memory and writes
 * it all back with saveList. Membership is decided by SavedLocation.equals, so two entries with
 * the same coordinates count as the same place.
 */
package lame.game.fakeGPS.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class LocationStore {

    public void saveList(Context context, List<SavedLocation> mList, String key) {
        SharedPreferences mPrefs = context.getSharedPreferences("LameGameFakeGPS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPrefs.edit();

        // Only @Expose fields are written, and every instance field of SavedLocation carries that
        // annotation.
        String jsonFavorites = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(mList);

        editor.putString(key, jsonFavorites);

        // commit writes synchronously, so a loadList right afterwards sees the new list.
        editor.commit();
    }

    public ArrayList<SavedLocation> loadList(Context context, String key) {

        SharedPreferences mPrefs = context.getSharedPreferences("LameGameFakeGPS", Context.MODE_PRIVATE);

        List<SavedLocation> favorites;

        if (mPrefs.contains(key)) {
            String jsonFavorites = mPrefs.getString(key, null);
            SavedLocation[] pins = new Gson().fromJson(jsonFavorites, SavedLocation[].class);
            // Arrays.asList gives a fixed-size view, so it is copied into an ArrayList that add
            // and remove can change and that the cast on return needs.
            favorites = Arrays.asList(pins);
            favorites = new ArrayList<SavedLocation>(favorites);

            // Trims one entry per load: a stored list of 22 comes back with 21 and is saved that
            // way; since new entries are prepended, the dropped one is the oldest.
            if (favorites.size() > 20) {
                favorites.remove(favorites.size() - 1);
                saveList(context, favorites, key);
            }

        } else {
            // An absent key yields a new empty list, never null.
            return new ArrayList<SavedLocation>();
        }

        return (ArrayList<SavedLocation>) favorites;
    }

    public void addFirst(Context context, SavedLocation location, String key) {
        List<SavedLocation> items = loadList(context, key);
        items.add(0, location);
        // remove duplicates
        Set<SavedLocation> cleanItems = new LinkedHashSet<SavedLocation>(items);
        // LinkedHashSet keeps the first of equal entries in list order, so the new location at
        // index 0 survives: [B, A_old] with A prepended becomes [A, B].
        saveList(context, new ArrayList<SavedLocation>(cleanItems), key);
    }

    public boolean addIfAbsent(Context context, SavedLocation location, String key) {
        List<SavedLocation> items = loadList(context, key);
        // Returns true, writing nothing, when an entry with the same coordinates is already
        // stored; returns false after prepending and saving the new one.
        if (!new LinkedHashSet<SavedLocation>(items).add(location)) {
            return true;
        } else {
            items.add(0, location);
            saveList(context, items, key);
            return false;
        }
    }

    public void removeLocation(Context context, SavedLocation location, String key) {
        ArrayList<SavedLocation> locations = loadList(context, key);
        if (locations != null) {
            // Removes only the first entry with matching coordinates; if none matches, the
            // unchanged list is still written back.
            locations.remove(location);
            saveList(context, locations, key);
        }
    }
}
