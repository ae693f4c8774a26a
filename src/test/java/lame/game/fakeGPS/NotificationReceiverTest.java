/*
 * Checks that NotificationReceiver writes a log line for each of two actions. The test sends two
 * broadcasts, lets the main looper deliver them, then searches the messages Robolectric captured
 * in ShadowLog.
 */
package lame.game.fakeGPS;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import lame.game.fakeGPS.helpers.SavedLocation;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {

    @Test
    public void eachActionIsLogged() {
        Context context = RuntimeEnvironment.getApplication();
        context.sendBroadcast(new Intent(context, NotificationReceiver.class).setAction("CHANGE_ACTION")
                .putExtra("MyClass", new SavedLocation()));
        context.sendBroadcast(new Intent(context, NotificationReceiver.class).setAction("CANCEL_ACTION"));
        // sendBroadcast only queues delivery on the main looper, so the logs stay empty until the
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle();

        List<String> logged = ShadowLog.getLogs().stream().map(log -> log.msg).collect(Collectors.toList());
        // startsWith is used because the test fixes only the text up to the class name of the
        // SavedLocation extra, not what follows it.
        assertTrue(logged.stream().anyMatch(msg -> msg.startsWith("Pressed CHANGE_ACTION" + SavedLocation.class.getName())));
        assertTrue(logged.contains("Pressed CANCEL_ACTION"));
    }
}
