/*
 * Sets up the main screen. The file list becomes App.current, so later dialogs take this activity
 * as their context, and it shows one FileHolder through an ArrayAdapter. The file button gets the
 * holder and adapter arrays. The modules button starts ScanModuleAppsTask on a new thread, with a
 * one-element array holding an empty list.
 */
package app.garlarex;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import ru.aaaaabbk.installer.R;

import models.ModuleAppInfo;

import common.App;

/**
 * The main screen: a button for the module apps list, and one for the file selector above the
 * list that shows the chosen file.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        ListView files = findViewById(R.id.lstFiles);
        // This must run before either button can be clicked, because the dialog code reads
        // App.current.getContext().
        App.current = files;
        FileHolder[] holders = {new FileHolder()};
        // The adapter shows holders[0].toString(), which is an empty row until a file is chosen.
        ArrayAdapter[] adapters = {new ArrayAdapter<FileHolder>(this, android.R.layout.simple_list_item_1, holders)};
        files.setAdapter(adapters[0]);
        findViewById(R.id.btnFile).setOnClickListener(new RefreshClickListener(holders, adapters));
        findViewById(R.id.btnModules).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    App.runInBackground(new ScanModuleAppsTask(new ArrayList[] {new ArrayList<ModuleAppInfo>()}));
                }
            });
    }
}
