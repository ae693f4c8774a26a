/*
 * Robolectric runs these methods in place of Geocoder's. The state is static and shared by every
 * Geocoder instance, so tests set it before triggering a lookup and reset it between tests.
 */
package lame.game.fakeGPS;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Test shadow: the geocoder answers with the addresses, matches or failure set here. */
@Implements(Geocoder.class)
public class GeocoderShadow {
    public static List<Address> addresses = new ArrayList<>();
    public static List<Address> matches = new ArrayList<>();
    /**
     * An IOException is thrown as the checked failure; any other value is cast to RuntimeException
     * and thrown.
     */
    public static Exception failure;

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
        if (failure instanceof IOException) {
            throw (IOException) failure;
        } else if (failure != null) {
            throw (RuntimeException) failure;
        }
        return addresses;
    }

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        // Name and maxResults are ignored; the whole list comes back.
        return matches;
    }

    public static Address address(String line, String city, String country, double latitude, double longitude) {
        Address address = new Address(Locale.FRANCE);
        address.setAddressLine(0, line);
        address.setLocality(city);
        address.setCountryName(country);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        return address;
    }

    public static void reset() {
        addresses = new ArrayList<>();
        matches = new ArrayList<>();
        failure = null;
    }
}
