/*
 * Inflates custom_dialog, creates the AlertDialog around it, fills the name and description views,
 * then wires three buttons to listeners from AppInfo's labels. The dialog is created before the
 * buttons are wired because each listener is given the dialog, and show comes last so it opens
 * fully set up.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalrevio.deviceidentifiers.R;

/**
 * Promotion dialog: another app's name and text, with download, share and no-thanks buttons.
 */
public final class PromotionDialog {
    public static void show(Context context, AppInfo appInfo) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_dialog, null);
        AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();
        ((TextView) view.findViewById(R.id.dialogAppName)).setText(appInfo.appName);
        ((TextView) view.findViewById(R.id.dialogAppText)).setText(appInfo.appDescription);
        button(view, R.id.dialogDownload, appInfo.downloadButtonText, new LinkClickListener(context, appInfo, dialog));
        button(view, R.id.dialogShare, appInfo.shareButtonText, new ShareClickListener(appInfo, context, dialog));
        button(view, R.id.dialogNoThanks, appInfo.noThanksButtonText, new DismissClickListener(dialog));
        dialog.show();
    }

    /**
     * Expects id to name a Button inside the inflated view; a missing id gives null and setText
     * then throws.
     */
    private static void button(View dialogView, int id, String label, View.OnClickListener listener) {
        Button button = dialogView.findViewById(id);
        button.setText(label);
        button.setOnClickListener(listener);
    }
}
