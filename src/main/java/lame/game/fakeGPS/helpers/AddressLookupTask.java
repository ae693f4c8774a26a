/*
 * Reverse-geocodes one location off the main thread, writes the best match into a SavedLocation
 * pin, then updates the activity. doInBackground calls geocode, which stores up to four Geocoder
 * matches in the addresses field. onPostExecute then runs applyResult on the UI thread, which
 * reads that field. The coordinates looked up are those of the location given to the constructor.
 * On success the pin gets its address parts and coordinates, is marked resolved and the info sheet
 * opens; otherwise it is marked unresolved and the sheet collapses.
 */
package lame.game.fakeGPS.helpers;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import lame.game.fakeGPS.MainActivity;

public class AddressLookupTask extends AsyncTask<Location,Void, String[]> {

    /**
     * The coordinates that are looked up and then copied onto the pin.
     */
    private Location location;
    /**
     * Written by geocode on the worker thread and read by applyResult on the UI thread; it stays
     * null if the lookup threw.
     */
    private List<Address> addresses;
    private MainActivity activity;
    private SavedLocation pin;
    /**
     * Constructor flags that decide whether a resolved pin is also saved to history and whether a
     * notification is shown.
     */
    private boolean addToHistory = false;
    private boolean showNotification = false;

    @Override
    protected String[] doInBackground(Location... params) {
        return geocode(params);
    }

    @Override
    protected void onPostExecute(String[] result) {
        applyResult(result);
    }

    public AddressLookupTask(SavedLocation pin, MainActivity activity, Location location, boolean addToHistory, boolean showNotification) {
        this.pin      = pin;
        this.activity = activity;
        this.location = location;
        this.addToHistory = addToHistory;
        this.showNotification = showNotification;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected String[] geocode(Location... params) {
        try {
            Geocoder geocoderSearch = new Geocoder(activity.getApplicationContext(), Locale.getDefault());
            // Asks for at most four matches; applyResult uses only the first.
            addresses = geocoderSearch.getFromLocation(location.getLatitude(), location.getLongitude(), 4);
            return new String[] { "ok" };
        } catch(Exception ex) {
            return new String[] { "error" };
        }
    }

    protected void applyResult(String ...params) {
        try {
            // If geocode failed, addresses is null, so this call throws and the catch below
            // handles it exactly like an empty result.
            if(addresses.isEmpty()) {
                pin.setResolved(false);
                activity.collapseBottomSheet();
            } else {
                if (addresses.size() > 0) {

                    Address address = addresses.get(0);

                    pin.setName(address.getAddressLine(0));

                    // A missing locality or country becomes an empty string, which getFullAddress
                    // treats as absent; the postal code is copied as given.
                    pin.setCity(address.getLocality() != null ? address.getLocality() : "");

                    pin.setCountry(address.getCountryName() != null ? address.getCountryName() : "");

                    pin.setPostalCode(address.getPostalCode());

                    pin.setLatitude(location.getLatitude());

                    pin.setLongitude(location.getLongitude());

                    ArrayList<String> addressFragments = new ArrayList<String>();

                    for (int i = 0; i < address.getMaxAddressLineIndex(); i++) {
                        addressFragments.add(address.getAddressLine(i));
                    }

                    // Set only after every field above is filled, so an exception in any of those
                    // steps leaves the pin unresolved through the catch.
                    pin.setResolved(true);

                    LatLng latlng = new LatLng(location.getLatitude(), location.getLongitude());

                    // The sheet opens at the looked-up coordinates before the optional history
                    // save and notification.
                    activity.openSheetInfo(latlng);

                    if(addToHistory) {
                        activity.saveToHistory(pin);
                    }

                    if (showNotification) {
                        activity.showNotification();
                    }

                }
            }
        } catch(Exception ex) {
            pin.setResolved(false);
            activity.collapseBottomSheet();
            ex.printStackTrace();
        }
    }
}
