/*
 * Starts the app with the city picker in the content area and hands itself to the shared
 * AppRepository so later steps can reach it; showMainScreen swaps the article fragment into the
 * same place.
 */
package com.mobilesoft;

import a2.AppRepository;
import a2.AppRepositoryKey;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.citypicker.CitySelectFragment;
import f2.ArticleFragment;
import g2.ServiceLocator;

/** The launcher: the city picker first, then the main screen with the article. */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AppRepository) ServiceLocator.getService(AppRepositoryKey.class.getName())).setMainActivity(this);
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, CitySelectFragment.newInstance("")).commit();
    }

    public void showMainScreen() {
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new ArticleFragment()).commit();
    }
}
