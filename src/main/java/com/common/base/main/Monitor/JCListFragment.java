/*
 * Shows monitoring points for an area picked through three cascading spinners (province, city and
 * district), whose lists come from AreaDb. Selecting a province fills the city spinner, selecting
 * a city fills the district spinner, and selecting a district starts MonitorListThread. The area
 * ids these requests send are kept in static fields, and the chosen positions and names are
 * written to StatuConfig. Worker threads answer through mHandler: message 10 carries a point list
 * whose first entry fills the info panel, and message 11 carries a list for ChooseMonitorPop,
 * whose pick starts a new request by point number.
 */
package com.common.base.main.Monitor;

import android.app.ProgressDialog;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.common.base.adapter.AreaAdp;
import com.common.base.adapter.MonitorListAdp;
import com.common.base.db.AreaDb;
import com.common.base.main.ChooseMonitorPop;
import com.common.base.main.MonitorListDetailActivity;
import com.common.base.main.config.StatuConfig;
import com.common.base.main.entity.Area;
import com.common.base.main.entity.CommonResponseInfo;
import com.common.base.main.entity.Monitor;
import com.common.base.thread.MonitorChangeThread;
import com.common.base.thread.MonitorListThread;
import com.common.base.util.DialogUtil;
import com.ixtetra.geosafety.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own scroll, refresh and click listener; onCreateView registers it for
 * refresh, and initView registers it for the two buttons.
 */
public class JCListFragment extends Fragment implements AbsListView.OnScrollListener,
		SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

	private Spinner spProvince;
	private Spinner spDistrict;
	private Spinner spCity;
	// 监测点信息的显示
	private LinearLayout monitorInfoLay;// 监测点信息布局
	private TextView station;// 监测点名称
	private TextView name1, name2, name3, name4, name5;
	private TextView number1, number2, number3, number4, number5;
	private ImageView warn1, warn2, warn3, warn4, warn5;
	private TextView warnTv;// 预警状态
	private ImageView warnLine;

	private Button detailBtn, changeBtn;
	private SwipeRefreshLayout refreshLay = null;
	private ListView mMonitorLtv; // 监测点列表
	private MonitorListAdp mMonitorAdp; // 监测点列表显示适配器

	private ProgressDialog loadDialog;// 提示框

	private List<Area> provinceInfos = new ArrayList<Area>();
	private List<Area> cityInfos = new ArrayList<Area>();
	private List<Area> districtInfos = new ArrayList<Area>();

	private AreaDb areaDb;

	/**
	 * These ids are static, so the last selection is shared by every instance and is read whenever
	 * a request thread is built. Each one is set from Area.getAreaIP of the selected spinner item.
	 */
	public static int provinceId, cityId, districtId;

	private String response;
	private Bundle bundle;
	private CommonResponseInfo info;
	/**
	 * Holds the last list parsed from a message 10 reply, and the detail button reads its first
	 * entry.
	 */
	public List<Monitor> monitors = new ArrayList<Monitor>();
	/**
	 * Starts as an empty object because its parse methods also decode the list replies; after a
	 * non-empty reply it is the first entry of monitors and is the point shown in the panel.
	 */
	public Monitor monitor = new Monitor();

	/**
	 * Reset to 0 on each district change and on each pull-to-refresh.
	 */
	private int pageNo = 0;// 页码
	// 最后出现的item项
	private int lastItem;
	// 判断是否是下拉刷新
	private boolean isRefrensh = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The database helper and the dialog are made once per fragment, before any view exists,
		// so they outlive view recreation. The change button shows the dialog and either handler
		// case dismisses it.
		areaDb = new AreaDb(getActivity());
		loadDialog = DialogUtil.createProgressDialog(getActivity(), "正在加载数据...");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_monitor_list, container, false);
		// 初始化控件
		spProvince = (Spinner) view.findViewById(R.id.spin_province);
		spCity = (Spinner) view.findViewById(R.id.spin_city);
		spDistrict = (Spinner) view.findViewById(R.id.spin_county);
		monitorInfoLay = (LinearLayout) view.findViewById(R.id.monitorInfoLay);
		refreshLay = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
		refreshLay.setColorScheme(R.color.title_bg, R.color.title_bg, R.color.title_bg, R.color.title_bg);// 下拉刷新圆圈颜色
		refreshLay.setOnRefreshListener(this);// 下拉刷新
		// initView must run before getProvince, because the selection chain that getProvince
		// starts ends in replies that write to these views.
		initView(view);
		spProvince.setPrompt("湖北省");
		spCity.setPrompt("武汉市");
		spDistrict.setPrompt("郧县");


		// 触发事件
		spProvince.setOnItemSelectedListener(new ProvinceOnSelectedListener());
		spDistrict.setOnItemSelectedListener(new DistrictOnSelectedListener());
		spCity.setOnItemSelectedListener(new CityOnSelectedListener());
		// Selecting the saved province makes the selection listeners fire in turn, city and then
		// district, and the district listener starts the first list request.
		getProvince();// 获得省份
		return view;
	}

	/**
	 * 初始化控件
	 *
	 */
	private void initView(View view) {
		station = (TextView) view.findViewById(R.id.monitor_station);
		name1 = (TextView) view.findViewById(R.id.sensorName1);
		name2 = (TextView) view.findViewById(R.id.sensorName2);
		name3 = (TextView) view.findViewById(R.id.sensorName3);
		name4 = (TextView) view.findViewById(R.id.sensorName4);
		name5 = (TextView) view.findViewById(R.id.sensorName5);
		number1 = (TextView) view.findViewById(R.id.monitor1);
		number2 = (TextView) view.findViewById(R.id.monitor2);
		number3 = (TextView) view.findViewById(R.id.monitor3);
		number4 = (TextView) view.findViewById(R.id.monitor4);
		number5 = (TextView) view.findViewById(R.id.monitor5);
		warnTv = (TextView) view.findViewById(R.id.warn_text);
		warnLine = (ImageView) view.findViewById(R.id.warn_line);
		warn1 = (ImageView) view.findViewById(R.id.senseorStatu1);
		warn2 = (ImageView) view.findViewById(R.id.senseorStatu2);
		warn3 = (ImageView) view.findViewById(R.id.senseorStatu3);
		warn4 = (ImageView) view.findViewById(R.id.senseorStatu4);
		warn5 = (ImageView) view.findViewById(R.id.senseorStatu5);
		detailBtn = (Button) view.findViewById(R.id.detail_btn);
		changeBtn = (Button) view.findViewById(R.id.change_btn);
		detailBtn.setOnClickListener(this);
		changeBtn.setOnClickListener(this);
	}

	/**
	 * 重新初始化数据
	 *
	 */
	private void initDate() {

		// An empty list hides the whole panel and leaves the fields of the previous point
		// untouched but invisible.
		if (monitors.size() != 0) {
			monitorInfoLay.setVisibility(View.VISIBLE);
			station.setText(monitor.getSpotsName());
			// Every count starts at zero and every status icon hidden, so nothing of a previous
			// point remains.
			number1.setText("0台");
			number2.setText("0台");
			number3.setText("0个");
			number4.setText("0台");
			number5.setText("0台");
			getFlag(0, warn1);
			getFlag(0, warn2);
			getFlag(0, warn3);
			getFlag(0, warn4);
			getFlag(0, warn5);
			// Each sensor is matched to a fixed row by its exact name. Unknown names are ignored,
			// and rows whose names are missing show zero.
			for (int i = 0; i < monitor.getSensors().size(); i++) {
				String sensorname = monitor.getSensors().get(i).getSensorName();
				String count = monitor.getSensors().get(i).getSensorNum();
				int flag = monitor.getSensors().get(i).getFlag();
				// 如果是雨量计
				if (sensorname.equals("雨量计")) {
					number1.setText(count + "台");
					getFlag(flag,warn1);
				} else if (sensorname.equals("水位计")) {
					number2.setText(count + "台");
					getFlag(flag,warn2);
				} else if (sensorname.equals("静力水准仪")) {
					number3.setText(count + "个");
					getFlag(flag,warn3);
				} else if (sensorname.equals("浸润线")) {
					number4.setText(count + "台");
					getFlag(flag,warn4);
				} else if (sensorname.equals("GPS")) {
					number5.setText(count + "台");
					getFlag(flag,warn5);
				}
			}
			// Degrees 0 to 3 choose the banner text, colours and line image. Any other value keeps
			// the look of the previous point.
			if (monitor.getDegree() == 0) {
				warnTv.setBackgroundResource(R.drawable.zero_warn_bg);
				warnTv.setText("正常");
				warnTv.setTextColor(getActivity().getResources().getColor(R.color.warn_zero));
				warnLine.setBackgroundResource(R.drawable.zero_warn_line);
			} else if (monitor.getDegree() == 1) {
				warnTv.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_loc_progress);
				warnTv.setText("Ⅰ级黄色预警");
				warnTv.setTextColor(getActivity().getResources().getColor(R.color.warn_one));
				warnLine.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_loc_progress_bar);
			} else if (monitor.getDegree() == 2) {
				warnTv.setBackgroundResource(R.drawable.two_warn_bg);
				warnTv.setText("Ⅱ级橙色预警");
				warnTv.setTextColor(getActivity().getResources().getColor(R.color.warn_two));
				warnLine.setBackgroundResource(R.drawable.two_warn_line);
			} else if (monitor.getDegree() == 3) {
				warnTv.setBackgroundResource(R.drawable.three_warn_bg);
				warnTv.setText("Ⅲ级红色预警");
				warnTv.setTextColor(getActivity().getResources().getColor(R.color.warn_three));
				warnLine.setBackgroundResource(R.drawable.three_warn_line);
			}
		}else{
			monitorInfoLay.setVisibility(View.GONE);
		}
	}
	//根据flag显示传感器状态
	private void getFlag(int flag,ImageView view) {
		// Flag 0 hides the icon but keeps its space, and flags 1 to 3 show it with the image for
		// that level. Other values leave the icon as it was.
		if (flag == 0) {
			view.setVisibility(View.INVISIBLE);
		} else if (flag == 1) {
			view.setVisibility(View.VISIBLE);
			view.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_line_vertical_night);
		} else if (flag == 2) {
			view.setVisibility(View.VISIBLE);
			view.setBackgroundResource(R.drawable.two_warn);
		} else if (flag == 3) {
			view.setVisibility(View.VISIBLE);
			view.setBackgroundResource(R.drawable.three_warn);
		}
	}
	@Override
	public void onResume() {
		super.onResume();
	}

	private void getProvince() {

		// A new adapter is built on each call, so the spinner shows what the database returns now.
		provinceInfos = areaDb.getProvinceList();
		AreaAdp provinceAdapter = new AreaAdp(getActivity(),provinceInfos);
		spProvince.setAdapter(provinceAdapter);
		// The animated selection makes the spinner report the item to ProvinceOnSelectedListener,
		// which continues the cascade.
		spProvince.setSelection(StatuConfig.province, true);
	}

	private void getCity(int provinceId) {
		cityInfos = areaDb.getCityList(provinceId);
		AreaAdp cityAdapter = new AreaAdp(getActivity(),cityInfos);
		spCity.setAdapter(cityAdapter);
		// StatuConfig.city is a position saved from an earlier selection. If the new province has
		// fewer cities, the first city is selected instead.
		spCity.setSelection(StatuConfig.city < cityInfos.size() ? StatuConfig.city : 0, true);
	}

	private void getDistrict(int cityId) {
		districtInfos = areaDb.getDistrictList(cityId);
		AreaAdp districtAdapter = new AreaAdp(getActivity(),districtInfos);
		spDistrict.setAdapter(districtAdapter);
		// Uses the same fallback as getCity: a saved position past the end of the new district
		// list selects the first district.
		spDistrict.setSelection(StatuConfig.discrit < districtInfos.size() ? StatuConfig.discrit : 0, true);
	}



	/**
	 * Stores the chosen province's name, id and position, then reloads the cities. The city
	 * selection that follows reloads the districts in the same way.
	 */
	class ProvinceOnSelectedListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int position,
								   long id) {
			StatuConfig.provinceStr = ((Area) adapterView.getItemAtPosition(position))
					.getAreaName();
			provinceId = ((Area) adapterView.getItemAtPosition(position)).getAreaIP();
			// getProvince restores this position when the view is built again.
			StatuConfig.province = position;
			getCity(provinceId);
		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {
		}
	}

	class DistrictOnSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
								   long id) {

			StatuConfig.districtStr = ((Area) parent.getItemAtPosition(position))
					.getAreaName();
			districtId = ((Area) parent.getItemAtPosition(position)).getAreaIP();
			StatuConfig.discrit = position;
			// A district change starts over from the first page, as a pull-to-refresh does.
			isRefrensh = true;
			pageNo = 0;
			// An empty point number means the query is made by area. The handler treats message 10
			// as the reply to this query.
			new MonitorListThread(provinceId, cityId, districtId, "",
					getActivity(), mHandler).start();
		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {
		}
	}

	class CityOnSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int position,
								   long id) {
			StatuConfig.cityStr = ((Area) adapterView.getItemAtPosition(position))
					.getAreaName();
			// Same pattern as the province: store the name, id and position, then cascade to the
			// districts of this city.
			cityId = ((Area) adapterView.getItemAtPosition(position)).getAreaIP();
			StatuConfig.city = position;
			getDistrict(cityId);
		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {
		}
	}


	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滑动停止后处理
		if (scrollState == SCROLL_STATE_IDLE) {
			// Fires when scrolling stops with the final item visible. For example, with 20 items
			// and a last visible position of 19 it starts another list request with the current
			// area ids.
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				// 更多
				Log.e("test", "页数" + pageNo);
				new MonitorListThread(provinceId, cityId, districtId, "",
						getActivity(), mHandler).start();

			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount) {
		// Index of the last visible row: a first visible item of 5 with 4 rows visible gives 8.
		lastItem = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onRefresh() {
		// The indicator keeps spinning until a handler case turns it off when the reply arrives.
		refreshLay.setRefreshing(true);
		pageNo = 0;// 页码重置
		isRefrensh = true;// 下拉刷新
		new MonitorListThread(provinceId, cityId, districtId, "",
				getActivity(), mHandler).start();
	}

	/**
	 * The handler is bound to the looper of the thread that creates the fragment, so replies
	 * posted from worker threads are handled on that thread, where views may be touched.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				// 根据省市县查询监测点列表
				case 10:

					// Each reply carries its raw text under the key response, which is parsed into
					// a status, a message and a data map.
					bundle = msg.getData();
					response = bundle.getString("response");
					info = CommonResponseInfo.parseResponse(response);
					// The dialog and the refresh indicator are cleared before the status check, so
					// they also stop when the request fails.
					if (loadDialog.isShowing())
						loadDialog.dismiss();

					if (refreshLay.isRefreshing())
						refreshLay.setRefreshing(false);
					// Status 1 means success; any other status shows the server message as a long
					// toast.
					if (info.getStatu() == 1) {

						monitors = monitor.praseMonitorList((String) info.getMap()
								.get("data"));
						// With an empty list, monitor keeps the previous point, but initDate hides
						// the panel because it checks monitors.
						if (monitors.size() > 0) {
							monitor = monitors.get(0);
						}
						initDate();

					} else {
						Toast.makeText(getActivity(), info.getMsg(),
								Toast.LENGTH_LONG).show();
					}
					break;
				// 切换监测点列表
				case 11:

					bundle = msg.getData();
					response = bundle.getString("response");
					info = CommonResponseInfo.parseResponse(response);
					if (loadDialog.isShowing())
						loadDialog.dismiss();

					if (refreshLay.isRefreshing())
						refreshLay.setRefreshing(false);
					if (info.getStatu() == 1) {
						// The change list is kept apart from monitors, so the detail button still
						// opens the point shown in the panel.
						List<Monitor> changeList = monitor.praseMonitorDatas((String) info.getMap().get(
								"data"));

						// The popup is anchored to changeBtn. Its pick sends zero for all three
						// area ids and the chosen number as the point argument, so the new request
						// is made by number.
						final ChooseMonitorPop monitorPop = new ChooseMonitorPop(getActivity(), changeBtn, changeList);
						monitorPop.setChooseMonitorPopListener(new ChooseMonitorPop.ChooseMonitorPopListener() {
							@Override
							public void monitorClick(int number) {
								//重新加载数据显示
								new MonitorListThread(0, 0, 0, String.valueOf(number), getActivity(), mHandler).start();
							}
						});

					} else {
						Toast.makeText(getActivity(), info.getMsg(),
								Toast.LENGTH_LONG).show();
					}
					break;
				default:
					break;
			}
		}
	};


	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.detail_btn:
				Intent intent = new Intent(getActivity(), MonitorListDetailActivity.class);

				// When the list is not empty, monitors.get(0) is the same object shown in the
				// panel. With no list, id 0 and an empty name are sent so both extras are always
				// present.
				if(monitors.size()>0){
					intent.putExtra("spotsId", monitors.get(0).getSpotsNumber());
					intent.putExtra("spotsName", monitors.get(0).getSpotsName());
				}else{
					intent.putExtra("spotsId",0);
					intent.putExtra("spotsName","");
				}
				getActivity().startActivity(intent);
				break;

			case R.id.change_btn:
				// The dialog stays up until a handler case dismisses it when the reply arrives.
				loadDialog.show();
				// Asks for the points of the current area; the reply comes back to mHandler, where
				// message 11 opens the choice popup.
				new MonitorChangeThread(provinceId, cityId, districtId,getActivity(),mHandler).start();
				break;

			default:
				break;
		}
	}
}
