/*
 * Activity shell that adds nothing to BaseActivity: it sets no layout, creates no presenter, and
 * has a bottom-navigation listener that leaves every tapped item unselected.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.example.yinleme.zhuanzhuandashi.base.BaseActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import unnamed.ActivityPresenter;

public class TestDemoActivity extends BaseActivity<ActivityPresenter> implements BottomNavigationView.OnNavigationItemSelectedListener {
    @Override
    public ActivityPresenter createPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        return false;
    }
}
