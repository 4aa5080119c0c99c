/*
 * Keeps process-wide state in statics. app is set in onCreate, so the context, resources and
 * package manager getters work only after the Application has started, and the screen must set
 * current before any dialog is built. runInBackground starts a new thread for each task, with no
 * pool, and runOnMainThread posts to the main looper so background work can hand UI changes back.
 */
package common;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

/**
 * The application. Its statics give the screen in front, the app's context and resources, and
 * the threads that the tasks run on.
 */
public class App extends Application {
    /** The screen in front; its getContext() builds the dialogs. */
    public static View current;
    static App app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }

    public static void runInBackground(Runnable task) {
        new Thread(task).start();
    }

    public static void runOnMainThread(Runnable task) {
        // A new Handler for each call is enough, since they all feed the main looper's queue and
        // run in the order they were posted.
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static void log(String message) {
        Log.d("App", message);
    }

    public static Context getAppContext() {
        return app;
    }

    public static Resources getAppResources() {
        return app.getResources();
    }

    public static PackageManager getPkgManager() {
        return app.getPackageManager();
    }

    public static int getTextStyle() {
        return android.R.style.TextAppearance_Medium;
    }

    public static void showMessage(String title, String message) {
        // The OK button has a null listener, so pressing it only closes the dialog.
        new DialogBuilder(current.getContext()).setTitle(title).setMessage(message).setPositiveButton("OK", null).show();
    }
}
