/*
 * Robolectric tests of the file selector. setUp creates an apps folder under external storage with
 * a subfolder, two package files and a text file, starts MainActivity, clicks the file button and
 * takes the static list the dialog built. The helpers read the shown rows by toString, tap a row
 * by its name, and read the main screen's single row to see what was chosen.
 */
package app.garlarex;

import static app.garlarex.ModuleAppsTest.click;
import static app.garlarex.ModuleAppsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import ru.aaaaabbk.installer.R;

/** The file selector job, from the main screen's button, in a folder under external storage. */
@RunWith(RobolectricTestRunner.class)
public class FileSelectorTest {
    File apps = new File(Environment.getExternalStorageDirectory(), "apps");
    MainActivity activity;
    ListView list;

    @Before
    public void setUp() throws Exception {
        new File(apps, "sub").mkdirs();
        // "A.APK" tests an upper-case extension, "b.apks" the bundle check, and "notes.txt" a file
        // that must stay hidden.
        for (String name : new String[] {"A.APK", "b.apks", "notes.txt"})
            new File(apps, name).createNewFile();
        activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.btnFile).performClick();
        list = FileSelectorDialog.listView;
    }

    List<String> names() {
        List<String> names = new ArrayList<>();
        // Reads through the adapter, so after filtering only the matching rows appear.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            names.add(list.getAdapter().getItem(i).toString());
        return names;
    }

    void tap(String name) {
        // indexOf finds the first row with that text. The name must be shown, or the position
        // would be -1.
        int position = names().indexOf(name);
        list.performItemClick(null, position, position);
        // Idling the main looper runs whatever the click posted before the test looks at dialogs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    String chosen() {
        return ((ListView) activity.findViewById(R.id.lstFiles)).getAdapter().getItem(0).toString();
    }

    @Test
    public void browseAndChooseFile() {
        Dialog selector = ShadowDialog.getLatestDialog();
        // The starting folder has no ".." row because selectFile passes first as true.
        assertFalse(names().contains(".."));
        tap("apps");
        // The folder comes first, then the files in case-sensitive name order, and notes.txt is
        // filtered out.
        assertEquals(List.of("..", "sub", "A.APK", "b.apks"), names());
        tap("..");
        // The storage root reached through ".." shows the row, because only the first listing
        // leaves it out.
        assertEquals("..", names().get(0));
        assertTrue(names().contains("apps"));
        tap("apps");
        tap("A.APK");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Select the file A.APK?", shadowOf(confirm).getMessage().toString());
        // Nothing is chosen until the confirm dialog's positive button is pressed.
        assertEquals("", chosen());
        click(confirm, AlertDialog.BUTTON_POSITIVE);
        assertFalse(selector.isShowing());
        assertEquals(new File(apps, "A.APK").getPath(), chosen());
    }

    @Test
    public void typingFiltersByNameIgnoringCase() throws Exception {
        tap("apps");
        list.setFilterText("APK");
        // Filtering publishes its results asynchronously, so the test polls. "APK" matching
        // "b.apks" shows that matching ignores case.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(List.of("A.APK", "b.apks"), names());
    }

    @Test
    public void fileNotOfferedShowsErrorAndChangesNothing() {
        // An accept-all filter lists notes.txt, which the real filter hides, so tapping an
        // unsupported file can be tested.
        FileSelectorDialog.showDirectory(apps.getPath(), list, pathname -> true, false);
        tap("notes.txt");
        assertEquals("[notes.txt] cannot be opened", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("", chosen());
        // The first dialog shown is the selector, and it stays open after the error.
        assertTrue(ShadowDialog.getShownDialogs().get(0).isShowing());
    }
}
