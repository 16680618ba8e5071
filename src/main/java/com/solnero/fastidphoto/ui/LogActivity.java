/*
 * Lists tracker log files by name and opens one in LogDetailActivity when it is tapped. The file
 * array comes once from the Sensors tracker's logger in onCreate and is held by LogFileAdapter,
 * whose positions index straight into it. The click handler passes that file's absolute path under
 * the "filePath" extra, which LogDetailActivity reads.
 */
package com.solnero.fastidphoto.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solnero.fastidphoto.R;
import com.solnero.sensors.SensorsTrackerFactory;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.File;

/**
 * 日志界面
 */
public class LogActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    private ListView listView;
    private LogFileAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log);
        listView = findViewById(R.id.listView);
        // Read once at creation, so files added later appear only when the activity is created
        // again.
        adapter = new LogFileAdapter(this, SensorsTrackerFactory.getSensorsTracker().getTrackLogger().getTrackLog());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions equal array indexes, because getItemId and getFile both use position
        // directly.
        File file = adapter.getFile(position);
        Intent intent = new Intent(this, LogDetailActivity.class);
        // This key must match the one LogDetailActivity reads.
        intent.putExtra("filePath", file.getAbsolutePath());
        startActivity(intent);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private class LogFileAdapter extends BaseAdapter {
        private Context context;
        private File[] files;

        @Override
        public Object getItem(int position) {
            return getFile(position);
        }

        public LogFileAdapter(Context context, File[] files) {
            super();
            this.context = context;
            this.files = files;
        }

        @Override
        public int getCount() {
            // The count and the row content both come from the same array, keeping positions in
            // range.
            return files.length;
        }

        public File getFile(int index) {
            return files[index];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflates a new row on each call with no parent attached, and sets only the file
            // name.
            View view = inflater.inflate(R.layout.log_item, null);
            TextView name = view.findViewById(R.id.fileName);
            name.setText(files[position].getName());
            return view;
        }
    }
}
