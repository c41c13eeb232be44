/*
 * Shows a latitude and longitude pair in a dialog with one button that closes it. The caller sets
 * both values before show(). onStart writes them into the text on every show, so new values set
 * between shows appear on the next one.
 */
package com.huawei.operation.module.opening.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.operation.R;

/**
 * Shows where the device will be placed: the latitude and longitude found for it.
 */
public class MapViewDialog extends Dialog {
    private double mGisLat;

    private double mGisLon;

    public MapViewDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_map_view);
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The text is rebuilt from the two fields on each show; unset fields are 0.0, so the text
     * reads 0.0, 0.0. Values such as 31.5 and 121.25 print through Double.toString as 31.5,
     * 121.25.
     */
    @Override
    protected void onStart() {
        super.onStart();
        ((TextView) findViewById(R.id.tv_show)).setText(mGisLat + ", " + mGisLon);
    }

    public void setGisLat(double gisLat) {
        mGisLat = gisLat;
    }

    public void setGisLon(double gisLon) {
        mGisLon = gisLon;
    }
}
