/*
 * Runs as the file selector callback: copies the chosen file from the shared one-slot array into
 * the holder and redraws the adapter, skipping each step whose slot is null.
 */
package app.garlarex;

import java.io.File;

class UpdateFileListTask implements Runnable {
    final RefreshClickListener listener;
	final File[] files;

    @Override
    public void run() {
        if (listener.holders[0] != null)
            listener.holders[0].file = files[0];
        if (listener.adapters[0] != null)
            listener.adapters[0].notifyDataSetChanged();
    }


    UpdateFileListTask(RefreshClickListener listener, File[] files) {
        this.listener = listener;
		this.files = files;
    }
}
