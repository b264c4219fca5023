/*
 * Fragment with no logic of its own: it inflates the imageview_04 layout, without attaching it to
 * the container, and returns it.
 */
package com.example.nocfragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Imageview04 extends Fragment {
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(
                R.layout.imageview_04, container, false);
    }
}
