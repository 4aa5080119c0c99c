/*
 * Last step of the reboot prompt chain: the confirm button of the second warning reboots the
 * device through Utils.reboot.
 */
package app.garlarex;

import android.content.DialogInterface;

import utils.Utils;

class RebootConfirmListener implements DialogInterface.OnClickListener {
    final RebootWarningListener listener;
    
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        Utils.reboot();
    }

    RebootConfirmListener(RebootWarningListener l) {
        listener = l;
    }
}
