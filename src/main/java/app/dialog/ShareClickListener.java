/*
 * On click, offers the app's name and URL as plain text through a system chooser titled "Share",
 * then cancels the dialog.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

public final class ShareClickListener implements View.OnClickListener {
    public final AppInfo appInfo;
    public final Context context;
    public final AlertDialog dialog;

    public ShareClickListener(AppInfo appInfo, Context context, AlertDialog dialog) {
        this.appInfo = appInfo;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // For appName "Notes" and url "U", the shared text is "Download Notes: U".
        Intent chooser = Intent.createChooser(sendIntent.putExtra(Intent.EXTRA_TEXT, "Download " + this.appInfo.appName + ": " + this.appInfo.url), "Share");
        this.context.startActivity(chooser);
        // The dialog is cancelled only after startActivity returns.
        this.dialog.cancel();
    }
}
