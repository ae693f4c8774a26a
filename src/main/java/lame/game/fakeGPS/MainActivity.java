/*
 * Main screen that turns a typed place, or a place picked from a saved list, into the current pin
 * and shows it. A search submitted from the toolbar is geocoded to its first match. That match, or
 * a place picked from the favourites or history list, goes through lookUp, which stores it in the
 * pin field and starts an AddressLookupTask on it. The pin is the shared state: the bottom sheet,
 * the notification and the favourite button all read it. The public methods that open or collapse
 * the sheet, record history and post the notification are not called inside this class.
 */
package lame.game.fakeGPS;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;

import app.ads.SplashAdController;
import lame.game.fakeGPS.helpers.AddressLookupTask;
import lame.game.fakeGPS.helpers.LocationStore;
import lame.game.fakeGPS.helpers.SavedLocation;

public class MainActivity extends AppCompatActivity implements FavoritesFragment.FavoritesListener {

    /**
     * Created in onCreate; onDestroy cancels the pending dismiss and then dismisses the splash.
     */
    private SplashAdController splashAdController;
    private BottomSheetBehavior<View> sheetBehavior;
    /**
     * Replaced by lookUp and read by openSheetInfo, showNotification and addToFavorites; before
     * any lookup it is a fresh SavedLocation, which the tests show the favourite button treats as
     * not yet resolved.
     */
    private SavedLocation pin = new SavedLocation();
    /**
     * One store serves both history and favourites; each call picks the list by its key string.
     */
    private final LocationStore store = new LocationStore();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        sheetBehavior = BottomSheetBehavior.from(findViewById(R.id.sheetInfo));
        findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToFavorites();
            }
        });
        splashAdController = new SplashAdController(this, findViewById(R.id.root), true);
        splashAdController.scheduleDismiss();
    }

    @Override
    protected void onDestroy() {
        splashAdController.cancelDismiss();
        splashAdController.dismissSplash();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // Final so the anonymous listener below can collapse it after a submit.
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        ((SearchView) searchItem.getActionView()).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchItem.collapseActionView();
                search(query);
                // True tells the SearchView the submit is handled, so it takes no default action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // False leaves text changes to the SearchView's default handling.
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_favorites) {
            showList(new FavoritesFragment());
        } else if (item.getItemId() == R.id.action_history) {
            showList(new HistoryFragment());
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /** Shows one list at a time over the main screen; back returns to the main screen. */
    private void showList(Fragment list) {
        // Pops any list already shown under the "list" name, inclusively, so opening favourites
        // and then history still returns to the main screen on one back press.
        getSupportFragmentManager().popBackStack("list", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, list)
                .addToBackStack("list").commit();
    }

    /** The first match of the text becomes the new pin. */
    private void search(String query) {
        List<Address> matches = null;
        try {
            // At most one result is asked for; the Geocoder throws IllegalArgumentException for a
            // null name.
            matches = new Geocoder(this).getFromLocationName(query, 1);
        } catch (IOException | IllegalArgumentException e) {
            // reported below as no match
        }
        // Null after a caught exception, empty when nothing matched; either way the pin is left
        // unchanged and only a toast appears.
        if (matches == null || matches.isEmpty()) {
            Toast.makeText(this, R.string.no_address_found, Toast.LENGTH_SHORT).show();
            return;
        }
        SavedLocation found = new SavedLocation();
        // Only the coordinates are set here; the rest of the place is left to the lookup.
        found.setLatitude(matches.get(0).getLatitude());
        found.setLongitude(matches.get(0).getLongitude());
        lookUp(found);
    }

    /** The place becomes the pin, filled by the address lookup. */
    private void lookUp(SavedLocation place) {
        // The provider string is only a label; the Location carries the place's coordinates to the
        // task.
        Location location = new Location("fakeGPS");
        location.setLatitude(place.getLatitude());
        location.setLongitude(place.getLongitude());
        // The pin is replaced before the task starts, and the same object is handed to the task,
        // so whatever the task sets on it is what later readers of pin see.
        pin = place;
        new AddressLookupTask(pin, this, location, true, true).execute();
    }

    @Override
    public void onItemSelected(SavedLocation item) {
        // Closes the list as back would, then the chosen place goes through the same lookup as a
        // search result.
        getSupportFragmentManager().popBackStack("list", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        lookUp(item);
    }

    public boolean hasFineLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    public void requestLocationPermission() {
        // Only fine location is asked for; the request code passed is 1.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
    }

    public void openSheetInfo(LatLng latLng) {
        ((TextView) findViewById(R.id.sheetTitle)).setText(pin.getTitle());
        ((TextView) findViewById(R.id.sheetAddress)).setText(pin.getFullAddress());
        ((TextView) findViewById(R.id.sheetCoordinates)).setText(latLng.latitude + ", " + latLng.longitude);
        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void collapseBottomSheet() {
        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    public void saveToHistory(SavedLocation location) {
        store.addFirst(this, location, "LameGameHistory");
    }

    public void showNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels exist only from Android O; creating one with an existing id does not add a
        // second channel, so this can run on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("pin",
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent change = new Intent(this, NotificationReceiver.class).setAction("CHANGE_ACTION")
                .putExtra("MyClass", pin);
        Intent cancel = new Intent(this, NotificationReceiver.class).setAction("CANCEL_ACTION");
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        // The fixed id 1 makes each call replace the previous notification rather than add
        // another.
        manager.notify(1, new NotificationCompat.Builder(this, "pin")
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(pin.getTitle())
                .setContentText(pin.getFullAddress())
                .addAction(0, getString(R.string.change), PendingIntent.getBroadcast(this, 0, change, flags))
                .addAction(0, getString(R.string.cancel), PendingIntent.getBroadcast(this, 1, cancel, flags))
                .build());
    }

    /** The button adds the current pin to favourites once it is resolved. */
    private void addToFavorites() {
        int message;
        // Resolution is checked first, so the store is not touched until a place is resolved.
        if (!pin.getResolved()) {
            message = R.string.no_place_yet;
        } else if (store.addIfAbsent(this, pin, "LameGameFavorite")) {
            message = R.string.already_favorite;
        } else {
            message = R.string.added_favorite;
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
