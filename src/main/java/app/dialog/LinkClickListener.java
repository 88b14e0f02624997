/*
 * On click, opens the URL from an AppInfo in a viewing activity, then cancels the dialog.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.dalrevio.deviceidentifiers.R;

public final class LinkClickListener implements View.OnClickListener {
    public final Context context;
    public final AppInfo appInfo;
    public final AlertDialog dialog;

    public LinkClickListener(Context context, AppInfo appInfo, AlertDialog dialog) {
        this.context = context;
        this.appInfo = appInfo;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // If no activity can open the URL or parsing fails, a long toast reports it; the dialog is
        // cancelled either way.
        try {
            this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.appInfo.url)));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this.context, this.context.getString(R.string.urlUtils_cant_open_url), Toast.LENGTH_LONG).show();
        }
        this.dialog.cancel();
    }
}
