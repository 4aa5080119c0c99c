/*
 * Draws each module entry of the module apps dialog from a freshly inflated magiskitem row. The
 * title color and status text come from the ModuleAppInfo flags, checked in a fixed order:
 * removed, then unmounted, then not installed, then a normal entry. Filtering goes to a new
 * ModuleAppFilter on each getFilter call, which works on the items and originalItems lists of
 * FilterableArrayAdapter.
 */
package app.garlarex;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import java.util.List;

import ru.aaaaabbk.installer.R;

import models.ModuleAppInfo;

import utils.Utils;

import common.FilterableArrayAdapter;

import common.App;

class ModuleAppAdapter extends FilterableArrayAdapter<ModuleAppInfo> {
    final ShowModuleAppsDialog dialog;
    
    @Override
    public Filter getFilter() {
        return new ModuleAppFilter(this);
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) App.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.magiskitem, parent, false);
        TextView modName = view.findViewById(R.id.txtTitle);
        TextView modDescription = view.findViewById(R.id.txtStatus);
        modName.setTextAppearance(getContext(), App.getTextStyle());
        modDescription.setTextAppearance(getContext(), App.getTextStyle());
        Resources r = App.getAppResources();
        // Converts 5 dp to pixels, rounded to the nearest pixel: with density 2.75 this gives
        // 5*2.75+0.5 = 14.25, which the cast turns into 14 px.
        int dp5 = (int)(5 * r.getDisplayMetrics().density + 0.5f);
        modName.setCompoundDrawablePadding(dp5);
        modDescription.setCompoundDrawablePadding(dp5);
        // The order matters: a removed module shows as deleted even if its other flags are also
        // set.
        if (getItem(pos).removed) {//module is marked as deleted
            modName.setText(Utils.colorText(getItem(pos).moduleDir.getName(), "#ffff0000", "bold"));
            modDescription.setText(Utils.colorText(Utils.getString(R.string.magisk_module_apps_descr_deleted), "#AAAAAAAA", ""));
        } else if (!getItem(pos).mounted) { //module files are not mounted
            modName.setText(Utils.colorText(getItem(pos).moduleDir.getName(), "#ffffFF00", "bold"));
            modDescription.setText(Utils.colorText(Utils.getString(R.string.magisk_module_apps_descr_not_mounted), "#AAAAAAAA", ""));
        } else if (getItem(pos).notInstalled) {//app from the module is not installed
            modName.setText(Utils.colorText(getItem(pos).moduleDir.getName(), "#ffffFF00", "bold"));
            modDescription.setText(Utils.colorText(Utils.getString(R.string.magisk_module_apps_descr_not_installed), "#AAAAAAAA", ""));
        } else {
            // For a normal entry the title prefers the app label, falls back to the package name,
            // and uses the folder name when no package was read. The version line is set only when
            // a package name exists.
            String title = "";
            if (!getItem(pos).packageName.equals("")) {
                title = getItem(pos).packageName;
                if (!getItem(pos).label.equals("")) title = getItem(pos).label;
                modDescription.setText(Utils.colorText(Utils.getString(R.string.restore_version) + ":" + getItem(pos).versionName + " " +
									  Utils.getString(R.string.restore_build) + ":" + getItem(pos).versionCode, "#AAAAAAAA", ""));
            } else
                title = getItem(pos).moduleDir.getName();
            modName.setText(Utils.colorText(title, "#ff00FF00", "bold"));
        }
        return view;
    }

    ModuleAppAdapter(ShowModuleAppsDialog d, Context context, int resource, List<ModuleAppInfo> objects) {
        super(context, resource, objects);
        this.dialog = d;
    }


}
