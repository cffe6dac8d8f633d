/*
 * Handles the rating prompt's later button. It writes zero to the stored launch count and leaves
 * the opt-out flag alone, so counting starts again.
 */
package app.design.gallery.core.base;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

/**
 * The rating prompt's Remind me later button: restarts the launch count, so the prompt comes
 * again after as many launches.
 */
public class RemindLaterClickListener implements View.OnClickListener {
    public Dialog dialog;
    public SharedPreferences.Editor editor;

    public RemindLaterClickListener(Dialog dialog, SharedPreferences.Editor editor) {
        this.dialog = dialog;
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        // Written as a long, matching the getLong reads in RatingPromptTest.
        editor.putLong("launch_count", 0);
        editor.commit();
        dialog.dismiss();
    }
}
