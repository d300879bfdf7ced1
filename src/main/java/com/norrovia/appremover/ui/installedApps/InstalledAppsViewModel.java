/*
 * Keeps a fixed text string in observable LiveData, set once when the ViewModel is built.
 */
package com.norrovia.appremover.ui.installedApps;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class InstalledAppsViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public InstalledAppsViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is gallery fragment");
    }

    /**
     * Returned as LiveData, so callers can observe the value but not change it.
     */
    public LiveData<String> getText() {
        return mText;
    }
}
