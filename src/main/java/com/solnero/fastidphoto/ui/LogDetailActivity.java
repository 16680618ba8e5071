/*
 * Shows the contents of one tracker log file whose path arrives in the "filePath" extra set by
 * LogActivity. The text comes from the tracker's logger rather than being read from the file here.
 */
package com.solnero.fastidphoto.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solnero.fastidphoto.R;
import com.solnero.sensors.SensorsTrackerFactory;

public class LogDetailActivity extends AppCompatActivity {
    private TextView fileContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        fileContent = findViewById(R.id.fileContent);
        String path = getIntent().getStringExtra("filePath");
        fileContent.setText(SensorsTrackerFactory.getSensorsTracker().getTrackLogger().getTrackLogDetail(path));
    }
}
