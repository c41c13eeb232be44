/*
 * Screen where the user types or accepts a location. On start, the field is prefilled as
 * longitude,latitude to six decimals from the last GPS fix, or from the network fix when GPS has
 * none. Confirm returns the trimmed text under the extra "address" with result code 2. An empty
 * field keeps the screen open, and back finishes without setting a result.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.locatechoose;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

import java.util.Locale;

/**
 * 手动选择位置：地址框先填入最近一次定位的经纬度，确认后以结果码2带回"address"
 */
public class LocationSelectActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 调用方按此结果码读取地址
     */
    public static final int RESULT_ADDRESS = 2;

    private EditText etAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_select);
        etAddress = (EditText) findViewById(R.id.et_location_address);
        TextView tvConfirm = (TextView) findViewById(R.id.tv_location_confirm);
        TextView tvBack = (TextView) findViewById(R.id.tv_location_back);
        tvConfirm.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        Location location = getLastLocation();
        if (location != null) {
            // Locale.ENGLISH keeps the decimal point a dot, for example 12.500000,34.250000, so
            // the comma stays the only separator.
            etAddress.setText(String.format(Locale.ENGLISH, "%.6f,%.6f", location.getLongitude(),
                    location.getLatitude()));
        }
    }

    private Location getLastLocation() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            return gps != null ? gps : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_location_confirm) {
            String address = etAddress.getText().toString().trim();
            // Blank or whitespace-only input is ignored without any message.
            if (StringUtils.isEmpty(address)) {
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("address", address);
            setResult(RESULT_ADDRESS, intent);
            finish();
        } else if (id == R.id.tv_location_back) {
            finish();
        }
    }
}
