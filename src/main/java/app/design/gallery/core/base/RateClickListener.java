/*
 * Handles the rating prompt's rate button. It opens the store page in whatever app handles the
 * view intent, then sets the same opt-out flag as the refusal button and closes the dialog.
 */
package app.design.gallery.core.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

/**
 * The rating prompt's Rate button: opens the app's store page and stops the prompt for good.
 */
public class RateClickListener implements View.OnClickListener {
    /**
     * Package-visible so that RateDialog opens the same page.
     */
    static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.example.mehndi.design.offline";

    public Context context;
    public Dialog dialog;
    public SharedPreferences.Editor editor;

    public RateClickListener(Context context, Dialog dialog, SharedPreferences.Editor editor) {
        this.context = context;
        this.dialog = dialog;
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        // If no activity can handle the intent, startActivity throws before the flag lines below
        // run.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE)));
        editor.putBoolean("dontshowagain", true);
        // Writes synchronously, so the flag is on disk before dismiss.
        editor.commit();
        dialog.dismiss();
    }
}
