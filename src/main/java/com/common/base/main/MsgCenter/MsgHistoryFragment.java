package com.common.base.main.MsgCenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.common.base.adapter.MessageHistoryAdp;
import com.common.base.main.GeoApplication;
import com.common.base.main.GuardHistoryDetailActivity;
import com.common.base.main.entity.CommonResponseInfo;
import com.common.base.main.entity.GuardInfo;
import com.common.base.thread.GuardListThread;
import com.ixtetra.geosafety.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged history list. Pull-to-refresh reloads from page 0, and scrolling to the bottom requests
 * the next page.
 */
public class MsgHistoryFragment extends Fragment implements
		SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {
	private SwipeRefreshLayout refreshLay = null;
	private ListView mHistoryLtv;
	private MessageHistoryAdp mHisAdp;

	/**
	 * The last page shown; the first request uses page 0. A scroll to the end asks for the next
	 * page, and pageNo moves on only when that page arrives. A refresh resets it to 0.
	 */
	private int pageNo = 0;
	private int lastItem;
	private Bundle bundle = null;
	private String response = "";
	private CommonResponseInfo info = null;

	private List<GuardInfo> guardInfos = new ArrayList<GuardInfo>();
	/**
	 * When set, the next successful reply replaces the list instead of being added to it. It is
	 * cleared once used.
	 */
	private boolean isRefrensh = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_message_history,
				container, false);
		refreshLay = (SwipeRefreshLayout) view
				.findViewById(R.id.refresh_layout);
		mHistoryLtv = (ListView) view.findViewById(R.id.msg_history_list);
		refreshLay.setColorScheme(R.color.title_bg, R.color.title_bg,
				R.color.title_bg, R.color.title_bg);
		refreshLay.setOnRefreshListener(this);
		initLtv();
		
		// The first load counts as a refresh, so page 0 replaces the empty list.
		isRefrensh = true;
		new GuardListThread(GeoApplication.user.getUser_id(),GeoApplication.user.getGrade(),GeoApplication.user.getDistrict(), pageNo, getActivity(), mHandler).start();
		return view;
	}

	// 加载历史
	private void initLtv() {
		mHisAdp = new MessageHistoryAdp(getActivity(), guardInfos);
		mHistoryLtv.setAdapter(mHisAdp);
		mHistoryLtv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						GuardHistoryDetailActivity.class);
				// The position indexes guardInfos directly, because the adapter was built on this
				// same list.
				intent.putExtra("guardId", guardInfos.get(position)
						.getGuardId());
				startActivity(intent);
			}
		});
		mHistoryLtv.setOnScrollListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The next page is fetched only when scrolling stops with the final row visible. A stop while
		// that page is pending asks for the same page again, and only one reply is taken.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == (view.getCount() - 1)) {
			Log.e("test", "页数" + nextPage());
			new GuardListThread(GeoApplication.user.getUser_id(),GeoApplication.user.getGrade(),GeoApplication.user.getDistrict(), nextPage(), getActivity(), mHandler).start();
		}

	}

	// 下一个要取的页：刷新未完成时仍是第0页
	private int nextPage() {
		return isRefrensh ? 0 : pageNo + 1;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// This is the index of the last visible row, e.g. first 3 + visible 5 - 1 = 7.
		lastItem = (firstVisibleItem + visibleItemCount - 1);

	}

	@Override
	public void onRefresh() {
		refreshLay.setRefreshing(true);
		isRefrensh = true;
		pageNo = 0;
		new GuardListThread(GeoApplication.user.getUser_id(),GeoApplication.user.getGrade(),GeoApplication.user.getDistrict(), pageNo, getActivity(), mHandler).start();
	}

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 10:
				// Only the page expected next is taken (page 0 while refreshing); a repeated reply,
				// or a page reply that a refresh has made stale, is dropped.
				if (msg.arg1 != nextPage())
					break;
				bundle = msg.getData();

				response = bundle.getString("response");
				info = CommonResponseInfo.parseResponse(response);
				// The spinner is stopped for every reply, whether it succeeded or failed.
				if (refreshLay.isRefreshing()) {
					refreshLay.setRefreshing(false);
				}
				if (info.getStatu() == 1) {
					GuardInfo guardInfo = new GuardInfo();
					List<GuardInfo> datas = guardInfo.praseGuardInfoList((String) info
							.getMap().get("data"));
					pageNo = msg.arg1;
					// Refresh replies replace the list; page replies are added to the end.
					if (isRefrensh) {
						guardInfos.clear();
						isRefrensh = false;
					}
					for (GuardInfo data : datas) {
						guardInfos.add(data);
					}
					// guardInfos is the adapter's own list, so this notification redraws the rows
					// in place.
					mHisAdp.notifyDataSetChanged();
				} else {
					// On failure the list keeps its rows, and pageNo stays, so the page is asked for
					// again.
					Toast.makeText(getActivity(), info.getMsg(),
							Toast.LENGTH_LONG).show();
				}
				break;

			default:
				break;
			}
		}

	};

}
