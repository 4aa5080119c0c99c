/*
 * Runs javaroot.utils classes as root through su and app_process, and reads their text output back
 * as files. It maps module files to their module folder and to their mounted path. With apksig it
 * reads the package name and versions from an APK's binary manifest. It also builds styled text
 * and dialogs. su waits for the process and returns its whole output, or an empty string on
 * failure. The dialog helpers take their context from App.current, so the main screen must be set
 * up first.
 */
package utils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Environment;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.android.apksig.apk.ApkFormatException;
import com.android.apksig.apk.ApkUtils;
import com.android.apksig.internal.apk.AndroidBinXmlParser;
import com.android.apksig.util.DataSources;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Scanner;

import common.App;
import common.DialogBuilder;

public class Utils {

    /** Runs the main of a javaroot.utils class as root and returns what it printed. */
    public static String runCommand(Class<?> command, String... args) {
        // The app's own APK is the class path, so app_process can load the command class from it.
        // /system/bin is passed as the command directory, then the class name. Arguments are
        // appended with single spaces and no quoting, so each one must be a single shell word.
        StringBuilder line = new StringBuilder("app_process -Djava.class.path=" + App.getAppContext().getPackageCodePath() + " /system/bin " + command.getName());
        for (String arg : args)
            line.append(' ').append(arg);
        return su(line.toString());
    }

    static String su(String command) {
        try {
            Process process = Runtime.getRuntime().exec(new String[] {"su", "-c", command});
            // With the \A delimiter the first token is the whole stream, so next() returns all the
            // output at once. With no output, hasNext is false and the result is empty.
            Scanner output = new Scanner(process.getInputStream()).useDelimiter("\\A");
            String result = output.hasNext() ? output.next() : "";
            // The output is read in full before waitFor, so the process can finish writing instead
            // of blocking on a full pipe.
            process.waitFor();
            return result;
        } catch (IOException | InterruptedException e) {
            // Failures are only logged. Callers get an empty string, the same as from a command
            // that printed nothing.
            App.log(command + ": " + e);
            return "";
        }
    }

    public static void reboot() {
        su("reboot");
    }

    /** Reads back what ListMagiskFilesCommand printed: paths each followed by File.pathSeparator. */
    public static File[] parseFiles(String paths) {
        ArrayList<File> files = new ArrayList<>();
        // Empty pieces are skipped, so with ':' as the separator, as on Android, "a::b:" gives two
        // files and "" gives none.
        for (String path : paths.split(File.pathSeparator))
            if (!path.isEmpty()) files.add(new File(path));
        return files.toArray(new File[0]);
    }

    /** The folder in adb/modules that holds the file. */
    public static File getModuleDir(File file) {
        File modules = new File(Environment.getDataDirectory(), "adb/modules");
        File dir = file;
        // Climbs until the parent is adb/modules. With data folder /data,
        // /data/adb/modules/z_app/system/app/Inst/Inst.apk gives /data/adb/modules/z_app. A path
        // outside that folder climbs to its topmost ancestor, such as "/".
        while (dir.getParentFile() != null && !dir.getParentFile().equals(modules))
            dir = dir.getParentFile();
        return dir;
    }

    /** Where Magisk mounts a file of a module's system folder. */
    public static File getMountedFile(File file) {
        String system = new File(getModuleDir(file), "system").getPath();
        // Removing the module's system prefix leaves the rest of the path, and that rest is placed
        // under the root directory. For example, .../z_app/system/app/Inst/Inst.apk becomes
        // app/Inst/Inst.apk under /system on a device. The file must lie under its module's system
        // folder, because substring drops exactly as many characters as that prefix has.
        return new File(Environment.getRootDirectory(), file.getPath().substring(system.length()));
    }

    static ByteBuffer getApkManifest(File apk) throws ApkFormatException, IOException {
        // The file is closed on return. Each getApk* call opens the APK and parses its manifest
        // again, so reading three fields reads the archive three times.
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            return ApkUtils.getAndroidManifest(DataSources.asDataSource(file));
        }
    }

    public static String getApkPackageName(File apk) throws ApkFormatException, IOException {
        return ApkUtils.getPackageNameFromBinaryAndroidManifest(getApkManifest(apk));
    }

    public static int getApkVersionCode(File apk) throws ApkFormatException, IOException {
        return ApkUtils.getVersionCodeFromBinaryAndroidManifest(getApkManifest(apk));
    }

    public static String getApkVersionName(File apk) throws ApkFormatException, IOException {
        try {
            AndroidBinXmlParser parser = new AndroidBinXmlParser(getApkManifest(apk));
            // Steps through the parser events up to the end of the document, looking only at the
            // manifest element at depth 1, the root.
            for (int event = parser.getEventType(); event != AndroidBinXmlParser.EVENT_END_DOCUMENT; event = parser.next())
                if (event == AndroidBinXmlParser.EVENT_START_ELEMENT && parser.getDepth() == 1 && parser.getName().equals("manifest"))
                    for (int i = 0; i < parser.getAttributeCount(); i++)
                        if (parser.getAttributeName(i).equals("versionName") && parser.getAttributeNamespace(i).equals("http://schemas.android.com/apk/res/android"))
                            return parser.getAttributeStringValue(i);
            // With no manifest element or no versionName, the result is an empty string, not an
            // exception.
            return "";
        } catch (AndroidBinXmlParser.XmlParserException e) {
            // Parser errors become ApkFormatException, so callers handle a single checked type
            // alongside IOException.
            throw new ApkFormatException("Unable to parse AndroidManifest.xml", e);
        }
    }

    /** The text in the colour "#AARRGGBB", bold where style is "bold". */
    public static CharSequence colorText(String text, String colour, String style) {
        SpannableString result = new SpannableString(text);
        // The span covers the whole text. Color.parseColor throws IllegalArgumentException for a
        // malformed colour, such as one without the leading #.
        result.setSpan(new ForegroundColorSpan(Color.parseColor(colour)), 0, text.length(), 0);
        // Any style other than "bold" leaves the weight unchanged. style must not be null.
        if (style.equals("bold"))
            result.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), 0);
        return result;
    }

    public static String getString(int id) {
        return App.getAppResources().getString(id);
    }

    public static String formatString(int id, Object... args) {
        return App.getAppResources().getString(id, args);
    }

    /** Split-APK bundles; the name is lower-cased. */
    public static boolean isSupportedFile(String name) {
        // The name must already be lower-cased: "b.apks" matches, but "B.APKS" matches only after
        // lowering. The file filter checks .apk separately.
        return name.endsWith(".apks") || name.endsWith(".xapk");
    }

    public static void showDialog(Dialog dialog) {
        dialog.show();
    }

    public static void showConfirm(String title, String message, DialogInterface.OnClickListener yes, DialogInterface.OnClickListener no, DialogInterface.OnCancelListener onCancel) {
        // Uses the platform's OK text and a dialog that can be cancelled.
        showConfirmWithButton(title, message, getString(android.R.string.ok), yes, no, onCancel, true);
    }

    /** A dialog with a positive and a cancel button; a null listener only closes it. */
    public static void showConfirmWithButton(String title, String message, String positiveText, DialogInterface.OnClickListener yes, DialogInterface.OnClickListener no, DialogInterface.OnCancelListener onCancel, boolean cancelable) {
        // App.current supplies the context, so the main screen must be set up. A null onCancel
        // means cancelling runs nothing extra.
        showDialog(new DialogBuilder(App.current.getContext()).setTitle(title).setMessage(message).setPositiveButton(positiveText, yes)
                   .setNegativeButton(android.R.string.cancel, no).setOnCancelListener(onCancel).setCancelable(cancelable).create());
    }
}
