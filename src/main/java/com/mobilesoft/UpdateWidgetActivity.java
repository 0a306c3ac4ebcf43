/*
 * Shows the same city picker as MainActivity but never stores itself in the repository, so
 * getMainActivity there still gives MainActivity or null.
 */
package com.mobilesoft;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.citypicker.CitySelectFragment;

/** Picks the widget's city; closes once a city is chosen. */
public class UpdateWidgetActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, CitySelectFragment.newInstance("")).commit();
    }
}
