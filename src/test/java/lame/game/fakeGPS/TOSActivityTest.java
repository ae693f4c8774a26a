/*
 * Covers the three paths through TOSActivity's terms dialog: first start with accept, first start
 * with decline, and a later start. Acceptance is read back from shared preferences, and the next
 * activity and the finishing state are read from the activity's shadow. Robolectric gives each
 * test a fresh application, so only the third test begins with acceptance already stored.
 */
package lame.game.fakeGPS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TOSActivityTest {

    /**
     * Opens the "fakeGPS" preferences file, which these assertions treat as where TOSActivity
     * stores acceptance.
     */
    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("fakeGPS", Context.MODE_PRIVATE);
    }

    @Test
    public void firstStartShowsTermsAndAcceptOpensMainScreen() {
        TOSActivity activity = Robolectric.buildActivity(TOSActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.ppText)).getText().toString().contains("Privacy policy"));

        // Clicking accept must both store the flag and start MainActivity, and both are checked
        // below.
        dialog.findViewById(R.id.acceptButton).performClick();

        assertTrue(prefs().getBoolean("TOSAccepted", false));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void declineStoresNothingAndCloses() {
        TOSActivity activity = Robolectric.buildActivity(TOSActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.declineButton).performClick();

        // contains is used instead of getBoolean, so that declining leaves the key absent rather
        // than storing false.
        assertFalse(prefs().contains("TOSAccepted"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterStartOpensMainScreenWithoutDialog() {
        // commit writes synchronously, so the flag is in place before the activity reads it during
        // setup.
        prefs().edit().putBoolean("TOSAccepted", true).commit();
        TOSActivity activity = Robolectric.buildActivity(TOSActivity.class).setup().get();

        // No dialog was shown in this test, so the latest dialog is null.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
