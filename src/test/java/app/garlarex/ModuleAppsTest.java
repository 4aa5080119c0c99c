/*
 * Robolectric tests of the main screen and the module apps dialog. setUp wipes the parent of DATA,
 * then lays out four modules. z_app has an APK that is also present under ROOT, m_unmounted has an
 * APK with no copy under ROOT, a_replace holds only a .replace marker, and n_noapk has a plain
 * file. waitFor and click drive the main looper so that background results and button handlers
 * take effect. The tests check row order, colours and status text, filtering, deletion and the
 * reboot prompts.
 */
package app.garlarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import common.App;
import javaroot.utils.DeleteFolderCommand;
import models.ModuleAppInfo;
import ru.aaaaabbk.installer.R;

/** The main screen and the module apps job, on the device folder that the stubs in stubs/ serve. */
@RunWith(RobolectricTestRunner.class)
public class ModuleAppsTest {
    /**
     * DATA and ROOT come from the ANDROID_DATA and ANDROID_ROOT environment variables, which the
     * test run must set.
     */
    static final File DATA = new File(System.getenv("ANDROID_DATA"));
    static final File MODULES = new File(DATA, "adb/modules");
    static final File ROOT = new File(System.getenv("ANDROID_ROOT"));
    MainActivity activity;

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 300 times with 20 ms sleeps, about six seconds. Each round idles the main
        // looper so that results posted from background threads are handled.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // This final check fails the test if the condition never became true.
        assertTrue(done.getAsBoolean());
    }

    static AlertDialog click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the newest alert dialog: the one the click opened, or the same dialog if the
        // click opened none.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void file(File file, boolean apk) throws Exception {
        file.getParentFile().mkdirs();
        // Each APK is a copy of target/resources.ap_, so it carries this app's manifest. The row
        // tests expect its package, label and version.
        if (apk) Files.copy(new File("target/resources.ap_").toPath(), file.toPath());
        else file.createNewFile();
    }

    @Before
    public void setUp() throws Exception {
        // DeleteFolderCommand.main runs here in the test JVM, not as root, and clears everything
        // under the parent of DATA so each test starts from empty folders.
        DeleteFolderCommand.main(new String[] {DATA.getParent()});
        file(new File(MODULES, "z_app/system/app/Inst/Inst.apk"), true);
        // This copy under ROOT is what lets z_app count as mounted; m_unmounted has no such copy.
        file(new File(ROOT, "app/Inst/Inst.apk"), true);
        file(new File(MODULES, "m_unmounted/system/app/Gone/Gone.apk"), true);
        file(new File(MODULES, "a_replace/system/app/Old/.replace"), false);
        file(new File(MODULES, "n_noapk/system/etc/hosts"), false);
        // setupActivity runs onCreate, which sets App.current.
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    AlertDialog openModules() throws InterruptedException {
        activity.findViewById(R.id.btnModules).performClick();
        // The scan runs on a background thread, so the test waits until a dialog is shown.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void assertRow(ListView list, int position, String title, String colour, String status) {
        // Builds the row view straight from the adapter, with no recycled view.
        View row = list.getAdapter().getView(position, null, list);
        TextView titleView = row.findViewById(R.id.txtTitle);
        assertEquals(title, titleView.getText().toString());
        Spanned text = (Spanned) titleView.getText();
        // Reads the first foreground colour span on the title, so titles must be spanned text such
        // as colorText returns.
        assertEquals(Color.parseColor(colour), text.getSpans(0, text.length(), ForegroundColorSpan.class)[0].getForegroundColor());
        assertEquals(status, ((TextView) row.findViewById(R.id.txtStatus)).getText().toString());
    }

    static String[] filter(ListView list, String text) throws InterruptedException {
        list.setFilterText(text);
        // Waits until fewer than four rows remain, so the filter text must exclude at least one
        // module or the wait fails.
        waitFor(() -> list.getAdapter().getCount() < 4);
        String[] names = new String[list.getAdapter().getCount()];
        for (int i = 0; i < names.length; i++)
            names[i] = ((ModuleAppInfo) list.getAdapter().getItem(i)).moduleDir.getName();
        return names;
    }

    @Test
    public void startShowsBothButtons() {
        assertEquals("Magisk module apps", ((Button) activity.findViewById(R.id.btnModules)).getText().toString());
        assertEquals("Select file", ((Button) activity.findViewById(R.id.btnFile)).getText().toString());
        // The main screen's list is App.current, so its context is the activity itself.
        assertSame(activity, App.current.getContext());
    }

    @Test
    public void listsModulesByStateInOrder() throws Exception {
        ListView list = openModules().getListView();
        assertEquals(4, list.getAdapter().getCount());
        // The expected order puts the installed app first, titled by its label. Then come the
        // unmounted module and the module without an APK, and last the .replace module in red.
        assertRow(list, 0, "Installer", "#ff00FF00", "Version:1.0 Build:1");
        assertRow(list, 1, "m_unmounted", "#ffffFF00", "Module files are not mounted");
        assertRow(list, 2, "n_noapk", "#ff00FF00", "");
        assertRow(list, 3, "a_replace", "#ffff0000", "Removes a system folder (.replace)");
    }

    @Test
    public void notInstalledAppComesFirstByPackage() throws Exception {
        // Removing this app's package leaves z_app's APK naming an app that is not installed.
        shadowOf(activity.getPackageManager()).removePackage(activity.getPackageName());
        ListView list = openModules().getListView();
        assertRow(list, 0, "z_app", "#ffffFF00", "App is not installed");
        // The package name still comes from the APK when the app is absent.
        assertEquals("ru.aaaaabbk.installer", ((ModuleAppInfo) list.getAdapter().getItem(0)).packageName);
    }

    @Test
    public void emptyModulesFolderGivesMessage() throws Exception {
        DeleteFolderCommand.main(new String[] {MODULES.getPath()});
        // An existing but empty modules folder gives a message dialog with no list.
        MODULES.mkdirs();
        AlertDialog dialog = openModules();
        assertNull(dialog.getListView());
        assertEquals("No Magisk modules with system files found.", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void typingFiltersByLabelPackageAndFolder() throws Exception {
        ListView list = openModules().getListView();
        // The upper-case "INSTALLER" still finds z_app, so label matching ignores case.
        assertEquals("z_app", filter(list, "INSTALLER")[0]);
        // Only z_app's package contains "aaaaabbk", so exactly one row remains.
        assertEquals(1, filter(list, "aaaaabbk").length);
        // "noap" matches only the folder name n_noapk.
        assertEquals("n_noapk", String.join(",", filter(list, "noap")));
    }

    @Test
    public void deleteAsksThenRemovesFolderAndRow() throws Exception {
        AlertDialog dialog = openModules();
        ListView list = dialog.getListView();
        // Position 2 is n_noapk in the default order.
        list.performItemClick(null, 2, 2);
        assertEquals("Delete the module folder n_noapk?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Cancelling must leave the folder in place, as checked further down.
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        // Position 0 is z_app, and its confirm message also names the app label.
        list.performItemClick(null, 0, 0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete the module folder z_app with the app Installer?", shadowOf(confirm).getMessage().toString());
        assertTrue(new File(MODULES, "n_noapk").exists());
        click(confirm, AlertDialog.BUTTON_POSITIVE);
        // The delete runs in the background, so the test waits for the row count to drop from 4 to
        // 3.
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertFalse(new File(MODULES, "z_app").exists());
        assertEquals("m_unmounted", ((ModuleAppInfo) list.getAdapter().getItem(0)).moduleDir.getName());
        // The module dialog stays open after a delete.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void rebootAsksTwiceThenRuns() throws Exception {
        // The reboot request is expected to be recorded in reboot.log under DATA.
        File record = new File(DATA, "reboot.log");
        // The module dialog's positive button opens the reboot warning. Nothing runs until the
        // warning is confirmed as well.
        AlertDialog warning = click(openModules(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("System apps change only after a reboot. Reboot the device now?", shadowOf(warning).getMessage().toString());
        assertFalse(record.exists());
        click(warning, AlertDialog.BUTTON_POSITIVE);
        assertEquals("reboot", new String(Files.readAllBytes(record.toPath())).trim());
    }
}
