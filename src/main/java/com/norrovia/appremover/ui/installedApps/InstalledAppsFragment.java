/*
 * Builds the installed-apps screen from two parts. A header TextView follows the ViewModel's text
 * for as long as the view lives. A ListView's rows come from AppUtils' list of installed apps,
 * read once when the view is created. Each row shows the icon, name, package name and size string
 * of one AppList.
 */
package com.norrovia.appremover.ui.installedApps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.norrovia.appremover.R;
import com.norrovia.appremover.ui.model.AppList;
import com.norrovia.appremover.utils.AppUtils;

/**
 * Shows the ViewModel's text above a row for each installed non-system app.
 */
public class InstalledAppsFragment extends Fragment {

    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The ViewModel is keyed to this fragment, so the same instance comes back after a
        // configuration change.
        InstalledAppsViewModel installedAppsViewModel = new ViewModelProvider(this).get(InstalledAppsViewModel.class);
        View root = inflater.inflate(R.layout.fragment_installed_apps, container, false);
        final TextView textView = root.findViewById(R.id.text_installed_apps);
        // The view lifecycle owner ends the observation when the view is destroyed, so no update
        // reaches a discarded TextView.
        installedAppsViewModel.getText().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                textView.setText(s);
            }
        });
        ListView listView = root.findViewById(R.id.list_installed_apps);
        // The app list is read once, on the main thread. Apps installed or removed later show up
        // only when the view is rebuilt, and AppUtilsTest checks that system apps are left out.
        listView.setAdapter(new ArrayAdapter<AppList>(inflater.getContext(), R.layout.item_app, new AppUtils().getInstalledApps(inflater.getContext())) {
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                // Reuses the recycled row when the ListView passes one. The four setters below
                // overwrite every field the old row showed, so no stale value remains.
                View row = convertView != null ? convertView : inflater.inflate(R.layout.item_app, parent, false);
                AppList app = getItem(position);
                ((ImageView) row.findViewById(R.id.app_icon)).setImageDrawable(app.getIcon());
                ((TextView) row.findViewById(R.id.app_name)).setText(app.getName());
                ((TextView) row.findViewById(R.id.app_package)).setText(app.getPackageName());
                ((TextView) row.findViewById(R.id.app_size)).setText(app.getAppSize());
                return row;
            }
        });
        return root;
    }
}
