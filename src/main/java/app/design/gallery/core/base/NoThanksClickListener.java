/*
 * Handles the rating prompt's refusal button. It sets a permanent opt-out flag through the
 * caller's editor, writes it, then closes the dialog.
 */
package app.design.gallery.core.base;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

/**
 * The rating prompt's No thanks button: stops the prompt for good.
 */
public class NoThanksClickListener implements View.OnClickListener {
    public SharedPreferences.Editor editor;
    public Dialog dialog;

    public NoThanksClickListener(SharedPreferences.Editor editor, Dialog dialog) {
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        editor.putBoolean("dontshowagain", true);
        // commit writes synchronously, so the flag is stored before the dialog goes away.
        editor.commit();
        dialog.dismiss();
    }
}
