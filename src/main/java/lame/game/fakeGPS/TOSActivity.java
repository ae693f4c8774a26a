/*
 * Gates entry to MainActivity behind acceptance of the policy text. If a saved preference flag
 * shows earlier acceptance, it opens MainActivity at once. Otherwise it shows a full-screen
 * dialog: accepting stores the flag and opens MainActivity, while declining, cancelling the dialog
 * or pressing back only finishes this activity.
 */
package lame.game.fakeGPS;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class TOSActivity extends AppCompatActivity{

    /**
     * The preferences file and key that hold the acceptance flag; the flag defaults to false when
     * missing.
     */
    public static String prefsName = "fakeGPS";
    public static String tosAcceptedKey = "TOSAccepted";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tos);
        SharedPreferences pref = getSharedPreferences(prefsName, Context.MODE_PRIVATE);

        showTosDialog(this, pref);
    }

    @Override
    public void onBackPressed() {
        // Back closes this screen without recording acceptance.
        finish();
    }

    public void showTosDialog(Context context, final SharedPreferences pref) {
        final Dialog dialog;
        final SharedPreferences.Editor editor = pref.edit();

        if (pref.getBoolean(tosAcceptedKey, false)) { // already accepted: open the main screen
            startActivity(new Intent(TOSActivity.this, MainActivity.class));

            finish();
            return;
        }

        // A full-screen theme, so the policy covers the whole screen.
        dialog = new Dialog(context, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);    // get view of policy text box
        View layout = inflater.inflate(R.layout.privacy_policy, null);
        TextView tv = layout.findViewById(R.id.ppText);
        //Make Link Clickable
        tv.setText(Html.fromHtml(getString(R.string.pp_text)));
        tv.setMovementMethod(LinkMovementMethod.getInstance());

        // Must be requested before setContentView for the no-title feature to apply.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);   // remove title bar

        dialog.setContentView(layout);      //Add popup view to dialog
        TextView t = dialog.findViewById(R.id.ppText);
        t.setText(Html.fromHtml(getString(R.string.pp_text)));

        Button acceptButton = dialog.findViewById(R.id.acceptButton);
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written before MainActivity starts, so later launches skip the
                // dialog.
                if (editor != null) {
                    editor.putBoolean(tosAcceptedKey, true);
                    editor.commit();
                    editor.apply();
                }
                dialog.dismiss();

                // MainActivity is started and this activity finished, so back from the main screen
                // does not return here.
                startActivity(new Intent(TOSActivity.this, MainActivity.class));
                finish();

            }
        });

        Button declineButton = dialog.findViewById(R.id.declineButton);
        declineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        // Dismissing the dialog with back leaves the flag unset, so the dialog appears again on
        // the next launch.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dIface) {
                finish();
            }
        });

        dialog.show();
    }
}
