/*
 * Builds a three-button AlertDialog entirely in its constructor, wired to the activity it is
 * given. Rate opens the store page, Exit finishes that activity, and Cancel has no listener. None
 * of the buttons writes preferences, so this dialog comes up again on every back press.
 */
package app.design.gallery.core.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Shown by back on the home screen: asks for a rating before leaving. Rate opens the store page,
 * Exit finishes the activity, Cancel only closes the dialog.
 */
public class RateDialog extends AlertDialog {

    public RateDialog(final Activity activity) {
        // Using the activity as the context lets the dialog show in the activity's window.
        super(activity);
        setTitle("Rate Mehndi Designs Offline");
        setMessage("If you enjoy using Mehndi Designs Offline, please take a moment to rate it before you leave.");
        setButton(BUTTON_POSITIVE, "Rate", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(RateClickListener.STORE_PAGE)));
            }
        });
        setButton(BUTTON_NEGATIVE, "Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
            }
        });
        // The cast picks the listener overload of setButton; a bare null would be ambiguous with
        // the Message overload. The dialog still closes when this button is clicked.
        setButton(BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
    }
}
