/*
 * Lists the message text of each notice that DownlineStore holds, in store order, with one plain
 * row per notice.
 */
package com.brisania.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.brisania.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.BaseActivity;
import unnamed.DownlineStore;
import unnamed.Notice;

/**
 * The notices that the last login reply carried.
 */
public class NotificationsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(AppConstants.NOTIFICATIONS_LABEL);
        setupToolbar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        List<String> messages = new ArrayList<>();
        // The store may not have been filled yet, so a null list is treated like an empty one
        // rather than failing.
        if (DownlineStore.notices != null) {
            for (Notice notice : DownlineStore.notices) {
                messages.add(notice.getMessage());
            }
        }
        ListView list = findViewById(R.id.list);
        // With no messages, the list hides itself and the empty view is shown instead.
        list.setEmptyView(findViewById(R.id.empty));
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, messages));
    }
}
