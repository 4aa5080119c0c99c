/*
 * On click, clears the held file and opens the file selector with a one-slot result array.
 * UpdateFileListTask then stores the chosen file and refreshes the adapter.
 */
package app.garlarex;

import android.view.View;
import android.widget.ArrayAdapter;

import java.io.File;

class RefreshClickListener implements View.OnClickListener {
    final FileHolder[] holders;
    final ArrayAdapter[] adapters;

    @Override
    public void onClick(View view) {
        holders[0].file = null;
        File[] temp = new File[] {null};
        FileSelectorDialog.selectFile(temp, new UpdateFileListTask(this, temp));      
    }


    RefreshClickListener(FileHolder[] h, ArrayAdapter[] a) {
        holders = h;
        adapters = a;
    }
}
