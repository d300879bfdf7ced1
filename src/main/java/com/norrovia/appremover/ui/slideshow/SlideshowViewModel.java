/*
 * Keeps a fixed text string in observable LiveData, set once in the constructor.
 */
package com.norrovia.appremover.ui.slideshow;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class SlideshowViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public SlideshowViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is slideshow fragment");
    }

    /**
     * Callers get the read-only LiveData view and cannot post new values.
     */
    public LiveData<String> getText() {
        return mText;
    }
}
