/*
 * Adapter that binds a list of SearchRealAPEntity objects to rows, one inflated item layout per
 * AP. It holds the list by reference, so the caller's changes appear once the list view is
 * refreshed.
 */
package com.huawei.operation.module.acceptance.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.operation.R;
import com.huawei.operation.model.host.SearchRealAPEntity;

import java.util.List;

/**
 * Rows of the installed APs not yet marked on a plan: name and ESN.
 */
public class UnReadApListAdapter extends BaseAdapter {
    private final Context context;

    private final List<SearchRealAPEntity> nodes;

    public UnReadApListAdapter(Context context, List<SearchRealAPEntity> nodes) {
        this.context = context;
        this.nodes = nodes;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows.
        return nodes == null ? 0 : nodes.size();
    }

    @Override
    public Object getItem(int position) {
        return nodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; both text fields are set on every call, so no text from
        // the row's earlier AP remains.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_unread_ap, parent, false);
        }
        SearchRealAPEntity entity = nodes.get(position);
        ((TextView) view.findViewById(R.id.tv_ap_name)).setText(entity.getApName());
        ((TextView) view.findViewById(R.id.tv_ap_esn)).setText(entity.getApEsn());
        return view;
    }
}
