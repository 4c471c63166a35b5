/*
 * Shows monitoring points as markers on a Baidu map inside a fragment. Each time the fragment
 * becomes visible it starts two lookups at once: a geocode of the configured city and district,
 * whose result recenters the map, and a background thread that fetches the monitor list and posts
 * its reply to mHandler. The handler parses that reply into the shared monitors list and draws one
 * marker per monitor, storing each Monitor in its marker. Tapping a marker reads that Monitor back
 * to fill the info panel and open an info window, and tapping the map hides the panel.
 */
package com.common.base.main.Monitor;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.common.base.main.config.StatuConfig;
import com.common.base.main.entity.CommonResponseInfo;
import com.common.base.main.entity.Monitor;
import com.common.base.thread.MonitorListThread;
import com.common.base.util.DialogUtil;
import com.ixtetra.geosafety.R;

import java.util.ArrayList;
import java.util.List;

public class JCMapFragment extends Fragment implements
		BaiduMap.OnMarkerClickListener, BaiduMap.OnMapClickListener,
		OnGetGeoCoderResultListener {

	private MapView mMapView;
	private BaiduMap mBaiduMap;
	/**
	 * Icon shared by every monitor marker. It is set only in initMarker, so it stays null until
	 * the first successful list reply.
	 */
	private BitmapDescriptor mMarker;
	private ProgressDialog locDialog;
	/**
	 * Detail panel that initMonitorInfoLay fills. A marker click shows it and a map click hides
	 * it.
	 */
	private LinearLayout mMonitorInfoLay;
	private Bundle bundle = null;
	private String response = "";
	private CommonResponseInfo info = null;
	/**
	 * Each successful list reply replaces this list. It starts empty, so a geocode result that
	 * arrives before the list draws no markers.
	 */
	private List<Monitor> monitors = new ArrayList<Monitor>();

	OverlayOptions option;
	GeoCoder mSearch = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The dialog is shown in setUserVisibleHint and is dismissed only when the list reply
		// reaches mHandler, not when the geocode finishes.
		locDialog = DialogUtil.createProgressDialog(getActivity(), "正在定位...");
		// 初始化搜索模块，注册事件监听
		mSearch = GeoCoder.newInstance();
		// Geocode results come back to this fragment's onGet…Result methods. The geocoder is
		// released in onDestroy.
		mSearch.setOnGetGeoCodeResultListener(this);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_monitor_map, container,
				false);
		mMapView = (MapView) view.findViewById(R.id.bmapView);
		mMonitorInfoLay = (LinearLayout) view
				.findViewById(R.id.monitor_info_layout);
		mBaiduMap = mMapView.getMap();

		mBaiduMap.setMyLocationEnabled(true);

		// 设置地图的放大级别
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15.0f);
		// The zoom level is set once here. Later recentering uses newLatLng, which moves only the
		// center, so this zoom is kept.
		mBaiduMap.setMapStatus(msu);

		// 点击事件监听
		mBaiduMap.setOnMarkerClickListener(this);
		mBaiduMap.setOnMapClickListener(this);
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// This runs on every switch to visible, so each visit geocodes again and starts a new list
		// thread. The region ids come from JCListFragment's static fields.
		if (isVisibleToUser) {
			// 定位地址
			mSearch.geocode(new GeoCodeOption().city(StatuConfig.cityStr)
					.address(StatuConfig.districtStr));
			locDialog.show();

			// 加载监测点列表
			new MonitorListThread(JCListFragment.provinceId,
					JCListFragment.cityId, JCListFragment.districtId, "",
					getActivity(), mHandler).start();
		}
	}

	// 添加监测点标记
	private void initMarker() {
		// 加载图标
		mMarker = BitmapDescriptorFactory
				.fromResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_view_small);
		// 标记
		addOverLay(monitors);
	}

	/**
	 * Clears the map, including earlier markers, then adds one marker per monitor at zIndex 5.
	 * Each marker gets its own Bundle so that onMarkerClick recovers exactly the Monitor it was
	 * drawn for. Example: with three monitors the map centers on the third.
	 */
	private void addOverLay(List<Monitor> lists) {
		mBaiduMap.clear();
		LatLng ll = null;
		for (Monitor monitor : lists) {
			// 纬度，经度
			ll = new LatLng(monitor.getLatitude(), monitor.getLongitude());
			// 设置图标
			option = new MarkerOptions().position(ll).icon(mMarker).zIndex(5);
			// addOverlay returns an Overlay, and a MarkerOptions input yields a Marker. The cast
			// is needed to attach the extra info.
			Marker marker = (Marker) mBaiduMap.addOverlay(option);
			Bundle bundle = new Bundle();
			bundle.putSerializable("monitor", monitor);
			marker.setExtraInfo(bundle);
		}

		// 把地图定位至最后一个站的位置；没有站时不动
		if (ll != null) {
			MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(ll);
			mBaiduMap.setMapStatus(msu);
		}
	}

	@Override
	public void onPause() {
		// The MapView has to follow the fragment lifecycle, so pause, resume and destroy are each
		// forwarded to it.
		mMapView.setVisibility(View.INVISIBLE);
		mMapView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		mMapView.setVisibility(View.VISIBLE);
		mMapView.onResume();
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// After this call no more geocode results arrive.
		mSearch.destroy();
		mMapView.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onMapClick(LatLng arg0) {
		mMonitorInfoLay.setVisibility(View.GONE);
	}

	@Override
	public boolean onMapPoiClick(MapPoi arg0) {
		// Returning false leaves the POI click unconsumed.
		return false;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		mMonitorInfoLay.setVisibility(View.VISIBLE);

		// Reads the Monitor that addOverLay stored under "monitor".
		Monitor monitor = (Monitor) marker.getExtraInfo().getSerializable(
				"monitor");
		LatLng ll = marker.getPosition();
		// A y offset of 0 anchors the window at the marker's own position.
		InfoWindow mInfoWindow = new InfoWindow(getInfoWindoView(monitor), ll,
				0);
		mBaiduMap.showInfoWindow(mInfoWindow);
		initMonitorInfoLay(monitor);
		// Returning true marks the click as consumed.
		return true;
	}

	private void initMonitorInfoLay(Monitor monitor) {
		TextView monitorStation = (TextView) mMonitorInfoLay
				.findViewById(R.id.monitor_station);
		TextView health = (TextView) mMonitorInfoLay
				.findViewById(R.id.health_statu);

		TextView sensorname1 = (TextView) mMonitorInfoLay
				.findViewById(R.id.sensorName1);
		TextView sensorname2 = (TextView) mMonitorInfoLay
				.findViewById(R.id.sensorName2);
		TextView sensorname3 = (TextView) mMonitorInfoLay
				.findViewById(R.id.sensorName3);
		TextView sensorname4 = (TextView) mMonitorInfoLay
				.findViewById(R.id.sensorName4);
		TextView sensorname5 = (TextView) mMonitorInfoLay
				.findViewById(R.id.sensorName5);
		TextView monitorNum1 = (TextView) mMonitorInfoLay
				.findViewById(R.id.monitor1);
		TextView monitorNum2 = (TextView) mMonitorInfoLay
				.findViewById(R.id.monitor2);
		TextView monitorNum3 = (TextView) mMonitorInfoLay
				.findViewById(R.id.monitor3);
		TextView monitorNum4 = (TextView) mMonitorInfoLay
				.findViewById(R.id.monitor4);
		TextView monitorNum5 = (TextView) mMonitorInfoLay
				.findViewById(R.id.monitor5);

		monitorStation.setText(monitor.getSpotsName());
		health.setText(monitor.getDegree(monitor.getDegree()));

		// Sensors are matched by exact name to five fixed slots, which start at zero. A name that
		// matches none is ignored, and a repeated name overwrites its slot, so the last one wins.
		monitorNum1.setText("0");
		monitorNum2.setText("0");
		monitorNum3.setText("0");
		monitorNum4.setText("0");
		monitorNum5.setText("0");
		// Example: the sensors (水位计, "3") and (GPS, "1") give slot 2 the text "3" and slot 5 the
		// text "1", while slots 1, 3 and 4 keep "0".
		for (int i = 0; i < monitor.getSensors().size(); i++) {
			String sensorName = monitor.getSensors().get(i).getSensorName();
			String sensorum = monitor.getSensors().get(i).getSensorNum();
			if (sensorName.equals("雨量计")) {
				monitorNum1.setText("" + sensorum);
			} else if (sensorName.equals("水位计")) {
				monitorNum2.setText("" + sensorum);
			} else if (sensorName.equals("静力水准仪")) {
				monitorNum3.setText("" + sensorum);
			} else if (sensorName.equals("浸润线")) {
				monitorNum4.setText("" + sensorum);
			} else if (sensorName.equals("GPS")) {
				monitorNum5.setText("" + sensorum);
			}
		}
	}

	// 监测点详情
	private View getInfoWindoView(Monitor monitor) {
		// A new view is inflated on every call. Tapping the window shows the detail panel again.
		ViewGroup mView = null;

		if (mView == null) {
			// infoWindow 点击事件
			mView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(
					R.layout.marker_view, null);
			initMonitorInfoLay(monitor);
			mView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mMonitorInfoLay.setVisibility(View.VISIBLE);
				}
			});
		}

		return mView;
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// On a missing or failed result the map is left as it is, and the progress dialog stays
		// until the list reply arrives.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			return;
		} else {
			// clear() also removes any monitor markers already drawn, so they are drawn again.
			mBaiduMap.clear();
			addOverLay(monitors);
			// This runs after addOverLay, so the geocoded location replaces addOverLay's centering
			// on the last monitor.
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result
					.getLocation()));
		}
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			return;
		} else {
			// This clears every marker, monitor markers included, and draws a single destination
			// icon at the result location.
			mBaiduMap.clear();
			mBaiduMap
					.addOverlay(new MarkerOptions()
							.position(result.getLocation())
							.icon(

							BitmapDescriptorFactory
									.fromResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_dest)));
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result
					.getLocation()));
		}
	}

	// 返回结果
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only what == 10 is handled, and every other message is ignored.
			switch (msg.what) {
			case 10:
				// A reply after the fragment has left its activity is dropped.
				if (getActivity() == null)
					break;
				// The reply text is read from the "response" key. The dialog is dismissed whether
				// the request succeeded or failed.
				bundle = msg.getData();
				response = bundle.getString("response");
				info = CommonResponseInfo.parseResponse(response);
				if (locDialog.isShowing())
					locDialog.dismiss();
				// A status of 1 counts as success. The JSON under the "data" map key becomes a new
				// monitors list, and the markers are then redrawn from it.
				if (info.getStatu() == 1) {
					Monitor monitor = new Monitor();
					monitors = monitor.praseMonitorList((String) info.getMap().get(
							"data"));
					Log.e("main", "监测----->" + monitors.size());
					initMarker();
				} else {
					// On failure the server message is shown as a toast, and the existing monitors
					// and markers are kept.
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
