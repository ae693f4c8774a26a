/*
 * Drives FetchAddressIntentService with a GeocoderShadow whose static addresses and failure are
 * set per case. The tests read back the result code and message that the service sends to a
 * ResultReceiver. Extra and result keys share one prefix, and the shadow's static state is reset
 * before each test.
 */
package lame.game.fakeGPS.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.List;

import lame.game.fakeGPS.GeocoderShadow;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GeocoderShadow.class)
public class FetchAddressIntentServiceTest {

    /**
     * Every intent extra key and the result key are this prefix plus a suffix.
     */
    private static final String PREFIX = "com.google.android.gms.location.sample.locationaddress.";
    /**
     * -1 means no result has been received.
     */
    private int code = -1;
    private String message;

    /**
     * With a null handler, a ResultReceiver calls onReceiveResult directly on the sending thread,
     * so code and message are set before handleIntent returns.
     */
    private final ResultReceiver receiver = new ResultReceiver(null) {
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            code = resultCode;
            message = resultData.getString(PREFIX + "RESULT_DATA_KEY");
        }
    };

    @Before
    public void setUp() {
        // The shadow's fields are static, so they would carry over between tests without this
        // reset.
        GeocoderShadow.reset();
    }

    private void handle(Location location, ResultReceiver resultReceiver) {
        Intent intent = new Intent().putExtra(PREFIX + "RECEIVER", resultReceiver)
                .putExtra(PREFIX + "LOCATION_DATA_EXTRA", location);
        // handleIntent runs the service's work synchronously on the test thread.
        Robolectric.buildIntentService(FetchAddressIntentService.class, intent).handleIntent();
    }

    private static Location location(double latitude, double longitude) {
        Location location = new Location("test");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    @Test
    public void sendsTheAddressLinesJoined() {
        Address address = GeocoderShadow.address("1 Rue de Rivoli", "Paris", "France", 48.8, 2.3);
        address.setAddressLine(1, "75001 Paris");
        GeocoderShadow.addresses = List.of(address);

        handle(location(48.8, 2.3), receiver);

        // 0 is the success code here, while every failure case below expects 1.
        assertEquals(0, code);
        // The address lines are joined with the platform line separator, with no trailing
        // separator.
        assertEquals("1 Rue de Rivoli" + System.lineSeparator() + "75001 Paris", message);
    }

    @Test
    public void sendsEachFailureWithItsMessage() {
        handle(null, receiver);
        assertEquals(1, code);
        assertEquals("No location data provided", message);

        // With no addresses set after the reset, the geocoder finds nothing.
        handle(location(48.8, 2.3), receiver);
        assertEquals("No address found", message);

        GeocoderShadow.failure = new IOException("offline");
        handle(location(48.8, 2.3), receiver);
        assertEquals("Service not available", message);

        GeocoderShadow.failure = new IllegalArgumentException("latitude");
        // An IllegalArgumentException from the geocoder, together with a latitude of 91 (beyond
        // the valid ±90), maps to the invalid-coordinates message.
        handle(location(91, 2.3), receiver);
        assertEquals(1, code);
        assertEquals("Invalid latitude or longitude used", message);
    }

    @Test
    public void withoutAReceiverNothingIsSent() {
        // With no receiver, the service must still finish, and the message stays null.
        handle(location(48.8, 2.3), null);
        assertNull(message);
    }
}
