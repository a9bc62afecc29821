/*
 * Shows one telnet session from the "telnet_model" extra: the host and port as header lines, and
 * its messages as rows of a RecyclerView. When the extra is missing, the activity closes at once
 * without filling any view. The adapter is attached before its items are replaced, so the list
 * shows the session's messages once layout runs.
 */
package com.lordebex.ping.activity;

import model.TelnetModel;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordebex.ping.R;

import app.ping.listeners.ToolbarActivity;

import ping.ui.TelnetListAdapter;

public final class TelnetDetailsActivity extends ToolbarActivity {

    @Override
    public final int getLayoutId() {
        return R.layout.activity_telnet_details;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView tvHostname = findViewById(R.id.tvHostname);
        TextView tvPort = findViewById(R.id.tvPort);

        RecyclerView recyclerView = findViewById(R.id.rvOptions);
        TelnetListAdapter adapter = new TelnetListAdapter();

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));

        Bundle extras = getIntent().getExtras();

        // getSerializable returns null for an absent key, which takes the finish path below. A
        // value of another type would make the cast throw.
        TelnetModel telnetModel = extras != null ? (TelnetModel) extras.getSerializable("telnet_model") : null;
        if(telnetModel == null) {
            // Return is needed after finish so that no field of the null model is read.
            finish();
            return;
        }

        tvHostname.setText(this.getString(R.string.host_name) + ":  " + telnetModel.address);
        tvPort.setText(this.getString(R.string.port_summary) + ":  " + telnetModel.port);

        recyclerView.setAdapter(adapter);
        // The list rows come from telnetModel.messages, shown in a vertical, non-reversed layout.
        adapter.replaceItems(telnetModel.messages);
    }
}
