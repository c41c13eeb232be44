/*
 * Shows traceroute output, one string per row, in item_traceroute rows. getView reuses recycled
 * rows through a ViewHolder kept in the view's tag, so each row view is inflated and searched only
 * once. The list can be swapped with setList, and every count and row call reads the current list
 * directly.
 */
package com.huawei.acceptance.module.pingandtracert.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.util.stringutil.StringUtils;

import java.util.List;

public class TracerouteAdapter extends BaseAdapter {

	private Context mContext;
	private List<String> resultInfos;

	public TracerouteAdapter(Context context, List<String> resultInfos) {
		this.mContext = context;
		this.resultInfos = resultInfos;
	}
	
	@Override
	public int getCount() {
		return resultInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return resultInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 设置显示数据
	 * 
	 * @param resultInfos
	 * 
	 */
	public void setList(List<String> resultInfos) {
		// Only the reference changes; the ListView shows the new lines only after
		// notifyDataSetChanged is called on this adapter.
		this.resultInfos = resultInfos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		String resultInfo;
		// A new row is inflated and its holder stored in the tag; a recycled row takes its holder
		// from the tag and skips findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).
					inflate(R.layout.item_traceroute,null);
			holder.setIvTraceroute((TextView)convertView.findViewById(R.id.iv_traceroute));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		resultInfo = resultInfos.get(position).toString();
		// An empty line clears the old text, so a recycled row does not show text from
		// an earlier position.
		if(!StringUtils.isEmpty(resultInfo)){
			holder.getIvTraceroute().setText(resultInfo);
		} else {
			holder.getIvTraceroute().setText("");
		}
		
		return convertView;
	}
	/**
	 * Holds the single TextView of a row so getView can set text without looking it up again.
	 */
	private final class ViewHolder {
		private TextView iv_traceroute;
		public TextView getIvTraceroute() {
			return iv_traceroute;
		}
		public void setIvTraceroute(TextView iv_traceroute) {
			this.iv_traceroute = iv_traceroute;
		}
		
	}
	
}
