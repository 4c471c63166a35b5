/*
 * Shows a map of the user's position and draws markers for the monitors a background query finds
 * within a chosen radius. The location client reports a fix every second, and each fix updates the
 * location layer and the stored latitude and longitude. The first fix sends a query with radius
 * 1000. Each choice in the radius menu sends a new query from the last stored fix.
 * MonitorGPSThread posts its reply to mHandler, which parses it into Gathe objects and redraws the
 * markers through initMarker and addOverLay. Tapping a marker opens an info window built from the
 * Gathe attached to that marker. Map clicks, touches and zoom changes close the open popups.
 * initView must run before onStart, because onStart uses the map and location client that initView
 * creates.
 */
package com.common.base.main.Monitor;

import android.app.ProgressDialog;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.common.base.main.MyOrientationListener;
import com.common.base.main.entity.CommonResponseInfo;
import com.common.base.main.entity.Gathe;
import com.common.base.thread.MonitorGPSThread;
import com.common.base.util.DialogUtil;
import com.ixtetra.geosafety.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 地理检测雷达图
 */
public class JCLeidaFragment extends Fragment implements View.OnClickListener, BaiduMap.OnMarkerClickListener, BaiduMap.OnMapClickListener, BaiduMap.OnMapTouchListener, BaiduMap.OnMapStatusChangeListener {

    /**
     * True until the first location fix arrives; the listener clears it so the automatic
     * radius-1000 query is sent only once per fragment instance.
     */
    private boolean isFristIn = true;
    /**
     * Starts empty, so the initMarker call in initView draws nothing; each successful reply
     * replaces the whole list.
     */
    private List<Gathe> mGathes = new ArrayList<Gathe>();
    private int spotsNumber;
    /**
     * Created and shown in onCreate, shown again for each radius choice, and dismissed only by the
     * handler when a reply arrives.
     */
    private ProgressDialog locDialog;
    private Bundle bundle;
    private String response;
    private CommonResponseInfo info;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    LocationClient mLocClient;
    public MyLocationListenner myListener;
    private MyOrientationListener orientationListener;
    private BitmapDescriptor arrow_tag;
    //定位模式
    private MyLocationConfiguration.LocationMode mCurrentMode;
    private float mCurrentX;
    private BitmapDescriptor mMarker;
    /**
     * Latitude and longitude of the last fix, both 0.0 until the first fix; queries and
     * recentering read them as they stand at that moment.
     */
    private double longitude;
    private double latitude;
    // 当前缩放比例，与地图初始的18级一致
    private float zoom = 18.0f;
    /**
     * Overwritten for every marker in addOverLay, so it holds only the distance to the last marker
     * drawn.
     */
    private double distance;
    private ImageView mMyLocation;
    private TextView distanceTv;
    private TextView dis1000Tv;
    private TextView dis500Tv;
    private TextView dis200Tv;
    private TextView dis100Tv;
    // 当前InfoWindow
    private InfoWindow currentInfoWindow;

    // 处理监测器查询结果
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages come from MonitorGPSThread; what 10 carries a Bundle whose "response"
            // string is parsed here, and any other what is ignored.
            switch (msg.what) {
                case 10:
                    // A reply after the fragment has left its activity is dropped.
                    if (getActivity() == null)
                        break;
                    bundle = msg.getData();
                    response = bundle.getString("response");
                    info = CommonResponseInfo.parseResponse(response);

                    // Dismissed before the status check, so the spinner also stops when the query
                    // fails.
                    if (locDialog.isShowing()) {
                        locDialog.dismiss();
                    }

                    // Status 1 takes the "data" entry of the response map as the serialized list;
                    // an empty list still redraws, which leaves the map with no markers.
                    if (info.getStatu() == 1) {
                        Gathe gathe = new Gathe();
                        mGathes = gathe.parseGathes((String) info.getMap().get("data"));
                        if (mGathes.size() == 0) {
                            DialogUtil.showToastLong(getActivity(), "该范围未发现监测器");
                        }
                        initMarker();
                    } else {
                        // On failure mGathes keeps its old contents and nothing is redrawn, so
                        // after a radius choice (which cleared the map) the map stays empty.
                        Toast.makeText(getActivity(), info.getMsg(), Toast.LENGTH_LONG).show();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The first query is sent at the first location fix (see MyLocationListenner), so it
        // searches around the user's position.
        locDialog = DialogUtil.createProgressDialog(getActivity(), "正在定位...");
        locDialog.show();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_monitor_leida, container, false);

        initView(view);

        return view;
    }

    /**
     * 初始化组件
     */
    public void initView(View view) {
        // 获取地图控件引用
        mMapView = (MapView) view.findViewById(R.id.bmapView);
        mMyLocation = (ImageView) view.findViewById(R.id.my_location);
        distanceTv = (TextView) view.findViewById(R.id.distance_Tv);
        dis1000Tv = (TextView) view.findViewById(R.id.distance1000_Tv);
        dis500Tv = (TextView) view.findViewById(R.id.distance500_Tv);
        dis200Tv = (TextView) view.findViewById(R.id.distance200_Tv);
        dis100Tv = (TextView) view.findViewById(R.id.distance100_Tv);

        distanceTv.setOnClickListener(this);
        dis1000Tv.setOnClickListener(this);
        dis500Tv.setOnClickListener(this);
        dis200Tv.setOnClickListener(this);
        dis100Tv.setOnClickListener(this);
        mMyLocation.setOnClickListener(this);

        // mBaiduMap is used by every later step, including the location listener, the click
        // handlers and the lifecycle methods.
        mBaiduMap = mMapView.getMap();

        mBaiduMap.setMyLocationEnabled(true);

        // Zoom level 18 matches the initial value of the zoom field, so onMapStatusChange sees no
        // change until the user zooms.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(18.0f);
        mBaiduMap.setMapStatus(msu);

        //初始化定位图层和传感器监听
        initLoation();
        //显示标识标记
        initMarker();
    }

    /**
     * 初始化位置
     */
    private void initLoation() {
        //定位初始化
        mLocClient = new LocationClient(getActivity());
        // The listener is registered here, but fixes only start to arrive once onStart or onResume
        // starts the client.
        myListener = new MyLocationListenner();
        mLocClient.registerLocationListener(myListener);
        //展示客户端位置
        showMapWithLocationClient();

        //设置定位模式，箭头图标
        arrow_tag = BitmapDescriptorFactory
                .fromResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_left_side_main);
        //初始化传感器，方向改变监听
        orientationListener = new MyOrientationListener(getActivity());
        // The sensor callback only stores the heading in mCurrentX; the arrow direction changes
        // only at the next location fix.
        orientationListener
                .setOnOrientationListener(new MyOrientationListener.OnOrientationListener() {
                    @Override
                    public void onOrientationChanged(float x) {
                        mCurrentX = x;
                    }
                });
    }

    /**
     * 初始化标识
     */
    private void initMarker() {
        //添加标记覆盖
        addOverLay(mGathes);
        //地图点击，移除提示信息框
        mBaiduMap.setOnMarkerClickListener(this);
        mBaiduMap.setOnMapClickListener(this);
        mBaiduMap.setOnMapTouchListener(this);
        mBaiduMap.setOnMapStatusChangeListener(this);
    }

    /**
     * 添加标记覆盖
     */
    private void addOverLay(List<Gathe> lists) {
        // Earlier overlays are removed first, so each reply replaces the markers instead of adding
        // to them.
        mBaiduMap.clear();

        // Distances are measured from the last stored fix, not from the centre of the map.
        LatLng selfLl = new LatLng(latitude, longitude);
        LatLng latLng = null;
        OverlayOptions options;
        Marker marker;
        for (Gathe g : lists) {
            latLng = new LatLng(g.getLatitude(), g.getLongitude());
            distance = DistanceUtil.getDistance(selfLl, latLng);
            options = new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory
                            .fromResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_right_s))
                    .zIndex(5);
            marker = (Marker) mBaiduMap.addOverlay(options);
            // Each marker carries its Gathe under the key "gathe"; onMarkerClick reads it back
            // from there.
            Bundle bundle = new Bundle();
            bundle.putSerializable("gathe", g);
            marker.setExtraInfo(bundle);
        }

        // The map is centred on the last marker added, not on the user's own position. With no
        // marker it stays where it is.
        if (latLng != null) {
            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latLng);
            mBaiduMap.setMapStatus(msu);
        }
    }

    /**
     * 设置客户端定位参数
     */
    private void showMapWithLocationClient() {
        // GPS is enabled, coordinates come in bd09ll with an address, and a 1000 ms scan span
        // gives repeated fixes, each of which updates latitude and longitude.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setScanSpan(1000);
        option.setAddrType("all");

        mLocClient.setLocOption(option);
    }

    /**
     * 我的位置
     */
    private void centerOfMyLocation() {
        // Moves to the stored fix with an animation and does not request a new fix, so before the
        // first fix it moves to (0, 0).
        LatLng latLng = new LatLng(latitude, longitude);
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latLng);
        mBaiduMap.animateMapStatus(msu);
    }

    /**
     * 暂停状态时，地图暂停更新
     */
    @Override
    public void onPause() {
        // The map view is hidden and paused, and location updates stop until onResume makes it
        // visible again and restarts the client.
        mMapView.setVisibility(View.INVISIBLE);
        mMapView.onPause();
        if (mLocClient != null) {
            mLocClient.stop();
        }
        super.onPause();
    }

    /**
     * 恢复
     */
    @Override
    public void onResume() {
        mMapView.setVisibility(View.VISIBLE);
        mMapView.onResume();
        if (mLocClient != null) {
            mLocClient.start();
        }
        super.onResume();
    }

    /**
     * 启动监听
     */
    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after onCreateView, so mBaiduMap and mLocClient are already set; isStarted
        // prevents a second start.
        mBaiduMap.setMyLocationEnabled(true);
        //防重
        if (!mLocClient.isStarted()) {
            mLocClient.start();
        }
        //启动方向传感器
        orientationListener.start();
    }

    /**
     * 停止监听
     */
    @Override
    public void onStop() {
        super.onStop();
        // Turns off the location layer, the client and the heading sensor together; onStart turns
        // all three back on.
        mBaiduMap.setMyLocationEnabled(false);
        mLocClient.stop();
        //关闭方向传感器
        orientationListener.stop();
    }

    /**
     * 销毁时，停止定位，地图视图销毁
     */
    @Override
    public void onDestroy() {
        if (mLocClient != null) {
            mLocClient.stop();
        }
        // The MapView is destroyed after the client stops, so no fix arrives for a destroyed view.
        mMapView.onDestroy();
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_location:
                centerOfMyLocation();
                break;
            case R.id.distance_Tv:
                // All four radius options are shown and hidden together, so the visibility of
                // dis1000Tv stands for the whole menu.
                if (dis1000Tv.getVisibility() == View.VISIBLE) {
                    disTvDismiss();
                } else {
                    disTvShow();
                }
                break;
            // Each radius option closes the menu, writes its value on the toggle, shows the
            // spinner, clears the map and queries from the stored fix. For example, distance500_Tv
            // sets the label to "500" and passes 500 to MonitorGPSThread.
            case R.id.distance1000_Tv:
                disTvDismiss();
                distanceTv.setText("1000");
                locDialog.show();
                mBaiduMap.clear();
                new MonitorGPSThread(getActivity(), mHandler, latitude, longitude, 1000).start();
                break;
            case R.id.distance500_Tv:
                disTvDismiss();
                distanceTv.setText("500");
                locDialog.show();
                mBaiduMap.clear();
                new MonitorGPSThread(getActivity(), mHandler, latitude, longitude, 500).start();
                break;
            case R.id.distance200_Tv:
                disTvDismiss();
                distanceTv.setText("200");
                locDialog.show();
                mBaiduMap.clear();
                new MonitorGPSThread(getActivity(), mHandler, latitude, longitude, 200).start();
                break;
            case R.id.distance100_Tv:
                disTvDismiss();
                distanceTv.setText("100");
                locDialog.show();
                mBaiduMap.clear();
                new MonitorGPSThread(getActivity(), mHandler, latitude, longitude, 100).start();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the radius menu; disTvDismiss below closes it.
     */
    private void disTvShow() {
        dis1000Tv.setVisibility(View.VISIBLE);
        dis500Tv.setVisibility(View.VISIBLE);
        dis200Tv.setVisibility(View.VISIBLE);
        dis100Tv.setVisibility(View.VISIBLE);
    }

    private void disTvDismiss() {
        dis1000Tv.setVisibility(View.GONE);
        dis500Tv.setVisibility(View.GONE);
        dis200Tv.setVisibility(View.GONE);
        dis100Tv.setVisibility(View.GONE);

    }


    /**
     * 设置定位数据
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;
            // Logs each fix and its address string under the "map" tag.
            Log.d("map", "On location change received:" + location);
            Log.d("map", "addr:" + location.getAddrStr());
            // Accuracy comes from the fix radius and direction from the last sensor heading, so
            // the arrow on the map points the way the device faces.
            MyLocationData data = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .direction(mCurrentX)
                    .build();
            mBaiduMap.setMyLocationData(data);
            //设置自定义图标
            MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, arrow_tag);
            mBaiduMap.setMyLocationConfigeration(config);
            //更新经纬度
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            // 首次定位后查询附近的监测器；1000 与半径菜单的"1000"一致
            if (isFristIn) {
                isFristIn = false;
                new MonitorGPSThread(getActivity(), mHandler, latitude, longitude, 1000).start();
            }
        }

        /**
         * Not an override; nothing calls it in this class, and it does nothing.
         */
        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Markers come only from addOverLay, which always attaches a "gathe" Bundle, so the cast
        // finds a Gathe.
        Gathe gathe = (Gathe) marker.getExtraInfo().getSerializable("gathe");
        LatLng ll = marker.getPosition();
        // The anchor moves 2 pixels right on screen and is then converted back to a LatLng. For
        // example, a marker at screen point (300, 500) anchors the window at (302, 500), with a y
        // offset of -3.
        Point p = mBaiduMap.getProjection().toScreenLocation(ll);
        p.y += 0;
        p.x += 2;
        LatLng llInfo = mBaiduMap.getProjection().fromScreenLocation(p);
        currentInfoWindow = new InfoWindow(getInfoWindoView(gathe), llInfo, -3);

        new InfoWindow(getInfoWindoView(), ll, 0);
        // The map pans to the window's anchor before showing it, so the popup is near the centre.
        MapStatusUpdate m = MapStatusUpdateFactory.newLatLng(llInfo);
        mBaiduMap.animateMapStatus(m);
        // Kept in currentInfoWindow so the view from getInfoWindoView() can show the same window
        // again when clicked.
        mBaiduMap.showInfoWindow(currentInfoWindow);
        return true;
    }


    /**
     * 自定义weindowInfo显示内容
     */
    private View getInfoWindoView(Gathe gatherInfo) {
        // Fills the pop_monitor_info layout from the Gathe fields: sensor name, sensor id,
        // gathered content and gather time.
        if (true) {
            ViewGroup vg = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.pop_monitor_info, null);
            TextView sensorType = (TextView) vg.findViewById(R.id.sensorType);
            TextView sensorStatu = (TextView) vg.findViewById(R.id.sensorStatu);
            TextView sensorNumber = (TextView) vg.findViewById(R.id.sensorNumber);
            TextView sensorData = (TextView) vg.findViewById(R.id.sensorData);
            TextView createTime = (TextView) vg.findViewById(R.id.createTime);
            sensorType.setText(gatherInfo.getSensorName());
            sensorNumber.setText(gatherInfo.getSensorId());
            sensorData.setText(gatherInfo.getGatherContent());
            createTime.setText(gatherInfo.getGatherTime());
            return vg;
        }
        return null;
    }

    @Override
    public void onMapClick(LatLng point) {
        // Any click on empty map closes the open info window.
        mBaiduMap.hideInfoWindow();
    }

    @Override
    public boolean onMapPoiClick(MapPoi poi) {
        // Returning false leaves POI clicks to the map's default handling.
        return false;
    }

    @Override
    public void onTouch(MotionEvent arg0) {
        // Any touch on the map closes the radius menu if it is open.
        if (dis1000Tv.getVisibility() == View.VISIBLE) {
            disTvDismiss();
        }
    }

    /**
     * 自定义weindowInfo显示内容
     */
    private View getInfoWindoView() {
        if (true) {
            // Builds a small marker_view whose click shows currentInfoWindow again.
            ViewGroup vg = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.marker_view, null);

            ImageView mIgg = (ImageView) vg.findViewById(R.id.monitor_map_Igv);
            mIgg.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_right_side);
            View.OnClickListener onClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mBaiduMap.showInfoWindow(currentInfoWindow);
                }
            };
            vg.setOnClickListener(onClickListener);
            return vg;
        }
        return null;
    }

    // 地图状态监听
    @Override
    public void onMapStatusChange(MapStatus status) {
        // Only a zoom change larger than 1e-6 hides the popup and stores the new level; panning
        // keeps it open. For example, going from 18 to 17.5 hides it and stores 17.5, and a later
        // drag at 17.5 leaves it shown.
        float nowZoom = status.zoom;
        if (Math.abs(zoom - nowZoom) > 1e-6) {
            mBaiduMap.hideInfoWindow();
            zoom = nowZoom;
        }
    }

    /**
     * Nothing happens when a map status change finishes; only onMapStatusChange reacts.
     */
    @Override
    public void onMapStatusChangeFinish(MapStatus arg0) {
    }

    /**
     * Nothing happens when a map status change starts; only onMapStatusChange reacts.
     */
    @Override
    public void onMapStatusChangeStart(MapStatus arg0) {
    }

}
