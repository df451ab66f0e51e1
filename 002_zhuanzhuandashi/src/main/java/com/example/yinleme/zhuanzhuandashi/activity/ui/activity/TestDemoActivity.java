/*
 * Activity that declines every bottom-navigation item by returning false, adds nothing to onCreate
 * beyond the base class, and returns null from both presenter factories. createActivityPresenter
 * calls createPresenter and discards its result.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.example.yinleme.zhuanzhuandashi.base.BaseActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import unnamed.ActivityPresenter;
import unnamed.ActivityPresenter;

public class TestDemoActivity extends BaseActivity<ActivityPresenter> implements BottomNavigationView.OnNavigationItemSelectedListener {


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    public ActivityPresenter createPresenter() {
        return null;
    }

    @Override
    public ActivityPresenter createActivityPresenter() {
        createPresenter();
        return null;
    }
}
