/*
 * Dialog that lists the given drawable ids through BackButtonAdapter and saves the tapped row's
 * index as TOUCH_TYPE. The save happens only while STATE_OF_NAVIGATION is on; otherwise a toast
 * asks for the bar to be turned on. Either way the dialog then closes.
 */
package com.weldemex.backbuttonassistivetouch;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.weldemex.backbuttonassistivetouch.until.DBSharePreference;

import java.util.ArrayList;

public class ListNavigationBar extends Dialog implements AdapterView.OnItemClickListener {
    ListView listViewNavigation;
    Context context;
    ArrayList<Integer> listNavigation;

    public ListNavigationBar(@NonNull Context context, ArrayList<Integer> listNavigation) {
        super(context);
        this.context = context;
        this.listNavigation = listNavigation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_navigation);
        initView();
    }

    void initView() {
        listViewNavigation = findViewById(R.id.listNavigation);
        BackButtonAdapter adapter = new BackButtonAdapter(context, listNavigation);
        listViewNavigation.setAdapter(adapter);
        listViewNavigation.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        DBSharePreference dbSharePreference = new DBSharePreference(context);
        boolean state = dbSharePreference.getBoolItem("STATE_OF_NAVIGATION");
        // No intent is sent to the service here. Its pressAction rereads TOUCH_TYPE on each tap,
        // so the stored index applies from the next tap.
        if (state) {
            dbSharePreference.addIntItem("TOUCH_TYPE", i);
        } else {
            Toast.makeText(context, "Navigation Bar should be turn on", Toast.LENGTH_LONG).show();
        }
        onBackPressed();
    }
}
