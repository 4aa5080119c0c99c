/*
 * setAdapter stores an item click listener, and create attaches it to the built dialog's list. It
 * then replaces whatever click handling the platform builder installed on that list.
 */
package common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * AlertDialog.Builder that also takes an AdapterView.OnItemClickListener for its list. That
 * listener gets the row's position and leaves the dialog open.
 */
public class DialogBuilder extends AlertDialog.Builder {
    AdapterView.OnItemClickListener itemClickListener;

    public DialogBuilder(Context context) {
        super(context);
    }

    public DialogBuilder setAdapter(ListAdapter adapter, AdapterView.OnItemClickListener listener) {
        // The null platform listener still makes the builder show the adapter as the dialog's
        // list. The real listener is attached only in create.
        setAdapter(adapter, (DialogInterface.OnClickListener) null);
        itemClickListener = listener;
        return this;
    }

    @Override
    public AlertDialog create() {
        AlertDialog dialog = super.create();
        // Without a stored listener, the list keeps the builder's default click behaviour.
        if (itemClickListener != null)
            dialog.getListView().setOnItemClickListener(itemClickListener);
        return dialog;
    }
}
