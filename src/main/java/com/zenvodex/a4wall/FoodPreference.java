/*
 * Screen with a back-arrow toolbar and a FragmentTabHost holding three tabs: Menu, Services and
 * Subscribe. Each tab is backed by its own fragment class and gets no arguments.
 */
package com.zenvodex.a4wall;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * The house's food: the menu, the services and the subscription form, one tab each.
 */
public class FoodPreference extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_preference);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Food");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        FragmentTabHost tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must run before any addTab. It ties the host to this activity's fragment manager
        // and to the tabcontent container, where the selected tab's fragment is placed.
        tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        tabHost.addTab(tabHost.newTabSpec("Menu").setIndicator("Menu"), MenuTab.class, null);
        tabHost.addTab(tabHost.newTabSpec("Services").setIndicator("Services"), SeviceFrag.class, null);
        tabHost.addTab(tabHost.newTabSpec("Subscribe").setIndicator("Subscribe"), Subscribe.class, null);
    }
}
