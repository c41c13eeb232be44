/*
 * One shared builder fills a row layout with a name and an ESN, using empty text for nulls. Where
 * the name contains the search text, each occurrence is coloured. Each row gets a click handler
 * that passes its own entity, planned or installed, to the listener. The listener is read when the
 * row is tapped, so all rows, including older ones, call whatever listener was set last.
 */
package com.huawei.operation.module.mine.ui.view;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.operation.R;
import com.huawei.operation.model.host.SearchPlanAPEntity;
import com.huawei.operation.model.host.SearchRealAPEntity;
import com.huawei.operation.module.opening.service.SearchChooseApListener;

/**
 * Builds the rows of the AP search result: the name (with the searched text marked) and ESN of a
 * planned or installed point; a tap on a row hands the point to the listener.
 */
public final class SearchApResultView {
    /**
     * A single instance for the whole app, so its listener is shared by every screen that builds
     * rows through it.
     */
    private static final SearchApResultView INSTANCE = new SearchApResultView();

    /**
     * Null means rows can be tapped without effect.
     */
    private SearchChooseApListener listener;

    private SearchApResultView() {
    }

    public static SearchApResultView shareInstance() {
        return INSTANCE;
    }

    public void setListener(SearchChooseApListener listener) {
        this.listener = listener;
    }

    public LinearLayout initPlanApItem(final SearchPlanAPEntity entity, LayoutInflater inflater, String inputStr) {
        // A planned point shows its plan name and plan ESN.
        LinearLayout item = initItem(inflater, entity.getPlanPointName(), entity.getPlanPointEsn(), inputStr);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.choosePlanAp(entity);
                }
            }
        });
        return item;
    }

    public LinearLayout initRealApItem(final SearchRealAPEntity entity, LayoutInflater inflater, String inputStr) {
        // An installed point shows its device name and device ESN.
        LinearLayout item = initItem(inflater, entity.getApName(), entity.getApEsn(), inputStr);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.chooseRealAp(entity);
                }
            }
        });
        return item;
    }

    private LinearLayout initItem(LayoutInflater inflater, String name, String esn, String inputStr) {
        // Inflated with no parent, so the row's root layout attributes are not applied until the
        // caller adds the row to a container.
        LinearLayout item = (LinearLayout) inflater.inflate(R.layout.item_search_ap_result, null);
        TextView nameView = (TextView) item.findViewById(R.id.search_ap_name);
        TextView esnView = (TextView) item.findViewById(R.id.search_ap_esn);
        // A null name becomes empty and so is never marked.
        String text = name == null ? "" : name;
        // contains is case sensitive: searching "ap" does not mark "AP-1".
        if (inputStr != null && !inputStr.isEmpty() && text.contains(inputStr)) {
            // Both strings are escaped before markup is added, so a '<' in a name shows as text,
            // and every occurrence is wrapped. For example, "AP-1-AP" with input "AP" colours both
            // parts.
            nameView.setText(Html.fromHtml(Html.escapeHtml(text).replace(Html.escapeHtml(inputStr),
                "<font color=\"#1E6FD9\">" + Html.escapeHtml(inputStr) + "</font>")));
        } else {
            nameView.setText(text);
        }
        esnView.setText(esn == null ? "" : esn);
        return item;
    }
}
