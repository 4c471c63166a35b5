/*
 * Shows the sensors of one monitoring spot. onCreate reads the spot id and name from the intent,
 * builds the views, starts MonitorDetailThread with mHandler, and draws the still-empty list. When
 * the thread posts message 10 carrying a "response" string, mHandler parses it, replaces lists
 * with the parsed sensors on status 1, and rebuilds the list through initLtv. Tapping a row opens
 * MonitorHistoryChartActivity for that sensor, and the map icon opens JCLeidaActivity with the
 * spot id and the whole sensor list.
 */
package com.common.base.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.common.base.adapter.MonitorDetailListAdp;
import com.common.base.main.Monitor.JCLeidaActivity;
import com.common.base.main.entity.CommonResponseInfo;
import com.common.base.main.entity.Gathe;
import com.common.base.thread.MonitorDetailThread;
import com.ixtetra.geosafety.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：监测点详情界面
 */
public class MonitorListDetailActivity extends Activity {

    private TextView monitorName;// 监测点名
    private TextView monitorCount;// 传感器数量
    private ListView monitorLtv;// 传感器列表
    private TextView monitorNotify;// 无数据提示
    private ImageView turnIgv;// 跳转标志
    private String spotsName;// 监测点名
    private String response;
    private CommonResponseInfo info;
    private Bundle bundle;
    private int spotsNumber;// 监测点id
    private List<Gathe> lists = new ArrayList<Gathe>();
    private MonitorDetailListAdp monitorDetailAdp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 0 when the intent has no "spotsId" extra.
        spotsNumber = getIntent().getIntExtra("spotsId", 0);// 选中监测点id
        spotsName = getIntent().getStringExtra("spotsName");// 选中监测点名
        initView();
        // mHandler was created on the main thread, so its reply is handled only after onCreate
        // returns, and the initLtv call below always runs first with an empty list.
        new MonitorDetailThread(spotsNumber, this, mHandler).start();// 查询监测列表线程
        initLtv();// init list
    }

    private void initView() {
        // requestWindowFeature has to come before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.atv_monitor_detail_list);
        turnIgv = (ImageView) findViewById(R.id.turn_in_map);// 跳转图标
        TextView titleTv = (TextView) findViewById(R.id.title_bar_text);// 标题名
        titleTv.setText("监测点详情");
        monitorName = (TextView) findViewById(R.id.monitorName);// 监测点名
        monitorCount = (TextView) findViewById(R.id.monitorCount);// 传感器数量
        monitorLtv = (ListView) findViewById(R.id.monitorLtv);// 传感器列表
        monitorNotify = (TextView) findViewById(R.id.monitorNotify);// 提示
        // The loading text stays until the reply arrives and initLtv decides whether the hint
        // stays visible.
        monitorNotify.setText("数据加载中...");

        monitorName.setText(spotsName);

    }

    /*
     * 初始化listview
     */
    private void initLtv() {

        // The count comes straight from lists, so the first call shows "( 0 )", and a reply with 3
        // sensors shows "( 3 )".
        monitorCount.setText("( " +lists.size() + " )");// 传感器数量
        if (lists.size() == 0) {
            monitorNotify.setVisibility(View.VISIBLE);// 无数据提示
        } else {
            monitorNotify.setVisibility(View.GONE);
        }


        // A new adapter is built on each call because the handler assigns a new list object to
        // lists, and an older adapter would still hold the previous list.
        monitorDetailAdp = new MonitorDetailListAdp(this, lists);
        monitorLtv.setAdapter(monitorDetailAdp);// 传感器列表

        monitorLtv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(MonitorListDetailActivity.this, MonitorHistoryChartActivity.class);
                // The row position indexes lists directly, which is the same list the adapter was
                // built with.
                i.putExtra("sensorId", lists.get(position).getSensorId());
                i.putExtra("gatherTime", lists.get(position).getGatherTime());
                i.putExtra("name", lists.get(position).getSensorName());
                startActivity(i);
            }
        });

        turnIgv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MonitorListDetailActivity.this, JCLeidaActivity.class);
                intent.putExtra("spotsId", spotsNumber);
                // The cast only succeeds if the list object is Serializable; the receiver reads it
                // under the "gathe" key.
                intent.putExtra("gathe", (Serializable) lists);
                startActivity(intent);
            }
        });
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 10 is the result message whose data bundle carries the raw reply under
                // "response".
                case 10:
                    bundle = msg.getData();
                    response = bundle.getString("response");
                    info = CommonResponseInfo.parseResponse(response);
                    // Status 1 is success; any other status leaves the list as it was and shows
                    // the reply's message in place of the loading text.
                    if (info.getStatu() == 1) {
                        Gathe g = new Gathe();
                        lists = g.parseGatheList((String) info.getMap().get("data"));
                        // With zero sensors, the hint reads "no sensor info", and initLtv keeps it
                        // visible.
                        if (lists.size() == 0) {
                            monitorNotify.setText("无传感器信息");
                        }
                        initLtv();// init list
                        monitorDetailAdp.notifyDataSetChanged();// 更新数据
                    } else {
                        monitorNotify.setText(info.getMsg());
                    }
                    break;
            }
        }
    };

    /**
     * Closes this screen and returns to the previous one.
     */
    public void back(View v) {
        this.finish();
    }
}
