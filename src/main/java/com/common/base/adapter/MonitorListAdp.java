/*
 * Lists monitoring stations, one row per Monitor from the list given to the constructor. Each row
 * shows the station name, a health text, and how many sensors of each of five kinds the station
 * has. Rows are recycled through a holder kept in the view's tag, and every bind rewrites the
 * row's texts and its detail button listener. Tapping the button starts MonitorListDetailActivity
 * with the station's number as spotsId and its name as spotsName.
 */
package com.common.base.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.common.base.main.MonitorListDetailActivity;
import com.common.base.main.entity.Monitor;
import com.common.base.main.entity.Sensor;
import com.ixtetra.geosafety.R;

import java.util.ArrayList;
import java.util.List;

public class MonitorListAdp extends BaseAdapter{
private Context context;	
	private LayoutInflater inflater;
	
	private List<Monitor> lists = new ArrayList<Monitor>();
	
	public MonitorListAdp(Context context, List<Monitor> list){
		this.context = context;	
		this.inflater = LayoutInflater.from(context);
		
		this.lists = list;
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
		Viewholder viewHolder;
		
		Monitor mon = lists.get(position);
		if(convertView == null){
			// Only a new row inflates the layout. It looks up twelve text views and the detail
			// button; a recycled row reuses the holder from its tag.
			convertView = inflater.inflate(R.layout.ltv_i_monitor_list, null);
			viewHolder = new Viewholder();

			viewHolder.station = (TextView) convertView.findViewById(R.id.monitor_station);	
			viewHolder.health = (TextView) convertView.findViewById(R.id.health_statu);
			
			viewHolder.name1 = (TextView) convertView.findViewById(R.id.sensorName1);
			viewHolder.name2 = (TextView) convertView.findViewById(R.id.sensorName2);
			viewHolder.name3 = (TextView) convertView.findViewById(R.id.sensorName3);
			viewHolder.name4 = (TextView) convertView.findViewById(R.id.sensorName4);
			viewHolder.name5 = (TextView) convertView.findViewById(R.id.sensorName5);

			viewHolder.number1 = (TextView) convertView.findViewById(R.id.monitor1);
			viewHolder.number2 = (TextView) convertView.findViewById(R.id.monitor2);
			viewHolder.number3 = (TextView) convertView.findViewById(R.id.monitor3);
			viewHolder.number4 = (TextView) convertView.findViewById(R.id.monitor4);
			viewHolder.number5 = (TextView) convertView.findViewById(R.id.monitor5);

			viewHolder.detailBtn = (Button) convertView.findViewById(R.id.detail_btn);

			convertView.setTag(viewHolder);
		}else{
			viewHolder = (Viewholder) convertView.getTag();
		}
	
		
		viewHolder.station.setText(lists.get(position).getSpotsName());
		
		// The health text is whatever Monitor's one-argument getDegree returns for this row's own
		// degree value.
		viewHolder.health.setText(mon.getDegree(lists.get(position).getDegree()));
		//点击详情按钮跳转至监测站详情
		final int item = position;
		viewHolder.detailBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The list is read when the button is tapped, not when the row is bound, so both
				// extras reflect the list's contents at tap time.
				Intent intent = new Intent(context, MonitorListDetailActivity.class);
				intent.putExtra("spotsId", lists.get(item).getSpotsNumber());
				intent.putExtra("spotsName", lists.get(item).getSpotsName());
				context.startActivity(intent);
			}
		});

		// Sensor names are matched exactly against five fixed types, and any other name is
		// ignored. If a type appears twice, the last count wins. Counts start at zero, so a type
		// this station lacks never shows a recycled row's count. The name fields are never
		// written here.
		viewHolder.number1.setText("0台");
		viewHolder.number2.setText("0台");
		viewHolder.number3.setText("0个");
		viewHolder.number4.setText("0台");
		viewHolder.number5.setText("0台");
		// Every sensor of the station is visited in order. Its count gets the unit 台, or 个 for the
		// third kind.
		for(int i = 0; i < lists.get(position).getSensors().size(); i++){
			
			String sensorname = lists.get(position).getSensors().get(i).getSensorName();
			String sensornum = lists.get(position).getSensors().get(i).getSensorNum();
			
			if(sensorname.equals("雨量计")){
				viewHolder.number1.setText(sensornum + "台");
			}else if(sensorname.equals("水位计")){
				viewHolder.number2.setText(sensornum + "台");
			}else if(sensorname.equals("静力水准仪")){
				viewHolder.number3.setText(sensornum + "个");
			}else if(sensorname.equals("浸润线")){
				viewHolder.number4.setText(sensornum + "台");
			}else if(sensorname.equals("GPS")){
				viewHolder.number5.setText(sensornum + "台");
			}
		}
		return convertView;
	}
				

	class Viewholder{
		
		TextView station; // 监测站
		
		TextView health; // 监测站状态
		
		TextView name1; //传感器名称
		TextView name2; //传感器名称
		TextView name3; //传感器名称	
		TextView name4; //传感器名称
		TextView name5; //传感器名称
		
		TextView number1; //传感器数量
		TextView number2; //传感器数量
		TextView number3; //传感器数量
		TextView number4; //传感器数量
		TextView number5; //传感器数量
		
		
		TextView time;//监测站的采集时间
		
		Button detailBtn;//前往详情页
	}
}
