/*
 * A plain record of one module. The string fields start empty rather than null; mounted starts
 * true, and removed and notInstalled start false until something sets them.
 */
package models;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One Magisk module: its folder, the files under its system folder, its state and the details of
 * its app.
 */
public class ModuleAppInfo {
    public File moduleDir;
    public List<File> files = new ArrayList<>();
    public boolean removed;
    public boolean mounted = true;
    public boolean notInstalled;
    public String packageName = "";
    public String label = "";
    public String versionName = "";
    public int versionCode;
}
