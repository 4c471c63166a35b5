/*
 * Feeds a list view with one review-history row per GuardInfo. The list passed to the constructor
 * is kept and read directly, so count, item and id (the position itself) follow that list. getView
 * inflates the history row layout only for a new view and caches its text views in a holder stored
 * as the view's tag. It then fills the name, the time and a review-status label for the row's
 * position.
 */
package com.common.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.base.main.entity.GuardInfo;
import com.ixtetra.geosafety.R;

import java.util.ArrayList;
import java.util.List;

public class MessageHistoryAdp extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;

	private List<GuardInfo> lists = new ArrayList<GuardInfo>();

	public MessageHistoryAdp(Context context, List<GuardInfo> lists) {
		this.context = context;
		inflater = LayoutInflater.from(context);

		this.lists = lists;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		HistoryViewHolder historyHolder;
		if (convertView == null) {
			historyHolder = new HistoryViewHolder();
			convertView = inflater.inflate(R.layout.ltv_i_message_history, null);

			historyHolder.postName = (TextView) convertView.findViewById(R.id.postName);
			historyHolder.postTime = (TextView) convertView.findViewById(R.id.postTime);
			historyHolder.postStatu = (TextView) convertView.findViewById(R.id.history_statu);
			historyHolder.postHistoryLay = (LinearLayout) convertView.findViewById(R.id.postHistoryLay);
			convertView.setTag(historyHolder);
		} else {
			historyHolder = (HistoryViewHolder) convertView.getTag();
		}

		historyHolder.postName.setText(lists.get(position).getGuardname());
		historyHolder.postTime.setText(lists.get(position).getTime());
		// Check flag 0 shows "under review", 1 "approved" and 2 "not approved". Any other value
		// leaves the status text as it was, which on a recycled row is the previous item's label.
		if (lists.get(position).getCheckflag() == 0) {
			historyHolder.postStatu.setText("审核中");
		} else if (lists.get(position).getCheckflag() == 1) {
			historyHolder.postStatu.setText("审核通过");
		} else if (lists.get(position).getCheckflag() == 2) {
			historyHolder.postStatu.setText("审核未通过");
		}

		return convertView;
	}

	class HistoryViewHolder {

		TextView postName;
		TextView postTime;
		TextView postStatu;
		LinearLayout postHistoryLay;
	}
}
