/*
 * Handles the dialog's reboot button by showing a second warning about system app changes. Its
 * confirm button is a RebootConfirmListener, so a reboot needs two confirmations.
 */
package app.garlarex;

import android.content.DialogInterface;

import ru.aaaaabbk.installer.R;

import utils.Utils;

class RebootWarningListener implements DialogInterface.OnClickListener {
    final ShowModuleAppsDialog dialog;
    
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        Utils.showConfirm(Utils.getString(R.string.warning), Utils.getString(R.string.system_app_change), new RebootConfirmListener(this), null, null);
    }

    RebootWarningListener(ShowModuleAppsDialog d) {
        dialog = d;
    }
}
