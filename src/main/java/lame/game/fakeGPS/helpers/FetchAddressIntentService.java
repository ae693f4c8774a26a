/*
 * Reverse-geocodes a Location on the IntentService worker thread and reports back through a
 * ResultReceiver taken from the Intent. onHandleIntent reads the receiver and location extras,
 * asks Geocoder for one match, and calls deliverResult. On success that is code 0 with the address
 * lines joined by the line separator; on failure it is code 1 with a message naming the problem.
 * deliverResult needs the receiver field to be set first.
 */
package lame.game.fakeGPS.helpers;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import lame.game.fakeGPS.R;

public class FetchAddressIntentService extends IntentService {

    /**
     * Set at the start of each request and read by deliverResult.
     */
    protected ResultReceiver receiver;

    public FetchAddressIntentService() {
        super("FetchAddressIS");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String errorMessage = "";

        receiver = intent.getParcelableExtra("com.google.android.gms.location.sample.locationaddress.RECEIVER");

        if (receiver == null) {
            // With no receiver there is nowhere to report, so nothing is sent, not even an error.
            Log.wtf("FetchAddressIS", "No receiver received. There is nowhere to send the results.");
            return;
        }

        Location loc = intent.getParcelableExtra("com.google.android.gms.location.sample.locationaddress.LOCATION_DATA_EXTRA");

        if (loc == null) {
            errorMessage = getString(R.string.no_location_data_provided);
            Log.wtf("FetchAddressIS", errorMessage);
            // Code 1 signals failure; the message text comes from a string resource.
            deliverResult(1, errorMessage);
            return;
        }

        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        List<Address> addresses = null;

        try {
            // Asks for a single match.
            addresses = geocoder.getFromLocation(
                    loc.getLatitude(),
                    loc.getLongitude(),
                    1);
        } catch (IOException ioException) {
            // An I/O failure, such as no network, is only recorded here; addresses stays null, so
            // the check below sends this message.
            errorMessage = getString(R.string.service_not_available);
            Log.e("FetchAddressIS", errorMessage, ioException);
        } catch (IllegalArgumentException illegalArgumentException) {
            // Geocoder throws this for a latitude outside -90..90 or a longitude outside
            // -180..180.
            errorMessage = getString(R.string.invalid_lat_long_used);
            Log.e("FetchAddressIS", errorMessage + ". " +
                    "Latitude = " + loc.getLatitude() + ", Longitude = " +
                    loc.getLongitude(), illegalArgumentException);
        }

        if (addresses == null || addresses.size() == 0) {
            // A message already set by a caught exception is kept; only a lookup that simply found
            // nothing gets the no-address message.
            if (errorMessage.isEmpty()) {
                errorMessage = getString(R.string.no_address_found);
                Log.e("FetchAddressIS", errorMessage);
            }
            deliverResult(1, errorMessage);
        } else {
            Address address = addresses.get(0);
            ArrayList<String> addressFragments = new ArrayList<String>();

            // getMaxAddressLineIndex() is the last used index, so it is included
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                addressFragments.add(address.getAddressLine(i));
            }

            Log.i("FetchAddressIS", getString(R.string.address_found));
            // Code 0 carries the lines joined by the system line separator, so lines A and B
            // arrive as A, newline, B.
            deliverResult(0,
                    TextUtils.join(System.getProperty("line.separator"), addressFragments));
        }
    }

    private void deliverResult(int resultCode, String message) {
        Bundle bundle = new Bundle();
        // The receiving side must read the message under this same key.
        bundle.putString("com.google.android.gms.location.sample.locationaddress.RESULT_DATA_KEY", message);
        receiver.send(resultCode, bundle);
    }
}
