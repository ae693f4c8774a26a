/*
 * Handles broadcasts by action string, logging each one. For CHANGE_ACTION it reads a
 * SavedLocation from the "MyClass" extra and logs it. CANCEL_ACTION is only logged.
 */
package lame.game.fakeGPS;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import lame.game.fakeGPS.helpers.SavedLocation;

public class NotificationReceiver extends BroadcastReceiver {

    final String changeAction = "CHANGE_ACTION";
    final String cancelAction = "CANCEL_ACTION";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        Log.v("TAG", action);

        Log.v("shuffTest", context.toString());

        if (changeAction.equals(action)) {
            Log.v("shuffTest", "Pressed CHANGE_ACTION");

            // The extra must be present, since pin.toString() below is called without a null
            // check.
            SavedLocation pin = (SavedLocation) intent.getSerializableExtra("MyClass");

            Log.v("TAG", "Pressed CHANGE_ACTION" + pin.toString());
        } else if (cancelAction.equals(action)) {
            Log.v("shuffTest", "Pressed CANCEL_ACTION");
        }
    }

}
