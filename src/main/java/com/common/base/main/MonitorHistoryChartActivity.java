/*
 * Plots a sensor's historical readings for a date range as line charts. onCreate reads sensorId
 * and name from the Intent and requests a default range through MonitorDetailDataThread. The date
 * labels open DatePickerDialogs, and the update button requests again unless the range is
 * reversed. Replies reach the Handler as what 10 with a "response" string. Each reading becomes a
 * ChartPoint whose x is its day offset from startTime, computed by daysBetween. A "GPS" sensor
 * gets three charts built from comma-separated components; any other sensor gets one chart whose
 * axis range and titles depend on its name.
 */
package com.common.base.main;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.coderqi.chartlibrary.bean.ChartPoint;
import com.coderqi.chartlibrary.brokenline.BrokenLineChart;
import com.common.base.main.entity.CommonResponseInfo;
import com.common.base.main.entity.Gathe;
import com.common.base.thread.MonitorDetailDataThread;
import com.common.base.util.DialogUtil;
import com.ixtetra.geosafety.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MonitorHistoryChartActivity extends Activity implements
		View.OnClickListener {

	// 画折线线
	private LinearLayout linx, liny, linz;

	private TextView startTimeEdt;
	private TextView endTimeEdt;
	private TextView nodataTv;
	private Button updateTimeBtn;
	private String sensorId = "";
	String sensorname;
	private String gatherTime = "";
	/**
	 * startTime and endTime hold the range of the latest request; the handler measures each
	 * reading's x offset from startTime, so they must match what was sent.
	 */
	String startTime;
	String endTime;
	private int days, month, day;

	private ProgressDialog loadDialog;
	// 通讯
	private Bundle bundle;
	private String response;
	private CommonResponseInfo info;
	private String x_title, y_title;
	private double max_y, min_y;
	/**
	 * Both pickers read and write this one Calendar, so each dialog opens on whichever date was
	 * picked last.
	 */
	Calendar dateAndTime = Calendar.getInstance(Locale.CHINA);
	/**
	 * Uses the same pattern that daysBetween parses, so dates picked here can always be measured
	 * there.
	 */
	SimpleDateFormat fmtDateAndTime = new SimpleDateFormat("yyyy-MM-dd");
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.atv_history_chart);
		sensorname = getIntent().getStringExtra("name");
		((TextView) findViewById(R.id.title_bar_text)).setText("历史周期数据");
		nodataTv = (TextView) findViewById(R.id.noDateTv);
		startTimeEdt = (TextView) findViewById(R.id.start_time_edt);
		endTimeEdt = (TextView) findViewById(R.id.end_time_edt);
		updateTimeBtn = (Button) findViewById(R.id.update_time_btn);
		sensorId = getIntent().getStringExtra("sensorId");
		gatherTime = getIntent().getStringExtra("gatherTime");
		
		// A fixed one-month range is requested as soon as the screen opens, before the user picks
		// any dates.
		startTime = "2015-01-01";
		endTime = "2015-01-31";
		startTimeEdt.setText(startTime);
		endTimeEdt.setText(endTime);
		updateTimeBtn.setOnClickListener(this);
		startTimeEdt.setOnClickListener(this);
		endTimeEdt.setOnClickListener(this);

		new MonitorDetailDataThread(sensorId,
				startTime, endTime, this, handler).start();
	}

	public void back(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.start_time_edt:
			new DatePickerDialog(MonitorHistoryChartActivity.this, startDateListener,
					dateAndTime.get(Calendar.YEAR),
					dateAndTime.get(Calendar.MONTH),
					dateAndTime.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.end_time_edt:
			new DatePickerDialog(MonitorHistoryChartActivity.this, endDateListener,
					dateAndTime.get(Calendar.YEAR),
					dateAndTime.get(Calendar.MONTH),
					dateAndTime.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.update_time_btn:
			// The labels are copied into the fields before the request, so the handler later
			// measures offsets from the same start date.
			startTime = startTimeEdt.getText().toString().trim();
			endTime = endTimeEdt.getText().toString().trim();
			try {
				// If either label fails to parse, the trace is printed and days keeps its previous
				// value (0 before any parse).
				days = daysBetween(startTime, endTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			// Equal dates give 0 and are allowed; only an end date before the start date is
			// refused.
			if (days >= 0) {
				new MonitorDetailDataThread(
						sensorId, startTime, endTime,
						MonitorHistoryChartActivity.this, handler).start();
			} else {
				DialogUtil.showToastShort(MonitorHistoryChartActivity.this,
						"起始日期不能大于截止日期");
			}
			break;
		default:
			break;
		}

	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 10:
				bundle = msg.getData();
				response = bundle.getString("response");
				info = CommonResponseInfo.parseResponse(response);
				if (info.getStatu() == 1) {
					nodataTv.setVisibility(View.GONE);
					Gathe gathe = new Gathe();

					// The list comes from the "data" entry of the parsed reply.
					List<Gathe> list = gathe.parseGatheDatas((String) info.getMap().get(
							"data"));
					try {
						// days is recomputed from the current range and passed to every chart
						// built below.
						days = daysBetween(startTime, endTime);
					} catch (ParseException e1) {
						e1.printStackTrace();
					}
					// Any name other than "GPS" takes the single-chart path, and its y and z
					// layouts are hidden.
					if (!sensorname.equals("GPS")) {
						linx = (LinearLayout) findViewById(R.id.form_layout_x);
						liny = (LinearLayout) findViewById(R.id.form_layout_y);
						linz = (LinearLayout) findViewById(R.id.form_layout_z);
						liny.setVisibility(View.GONE);
						linz.setVisibility(View.GONE);
						// A reading whose date or value fails to parse leaves its slot null,
						// because the catch blocks only print the trace.
						ChartPoint[] datas = new ChartPoint[list.size()];
						for (int i = 0; i < list.size(); i++) {
							try {
								// The date is parsed as yyyy-MM-dd, and DateFormat.parse ignores
								// text after the matched part, so a time of day is dropped. For
								// example, a reading dated four days after startTime with content
								// "12.5" becomes the point (4, 12.5).
								datas[i] = new ChartPoint(daysBetween(startTime,
										list.get(i).getGatherTime()), Double
										.valueOf(list.get(i).getGatherContent())
										.doubleValue());
							} catch (NumberFormatException e) {
								e.printStackTrace();
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}

						String name = "";
						// Each known sensor name fixes the y range, axis titles and legend. For
						// any other name the range and titles keep their previous values (0 and
						// null before the first match) and the legend is empty.
						if (sensorname.equals("雨量计")) {
							min_y = 0;
							max_y = 50;
							x_title = "时间:天";
							y_title = "雨量:毫米/小时";
							name = "[雨量]";
						} else if (sensorname.equals("水位计")) {
							min_y = 150;
							max_y = 180;
							x_title = "时间:天";
							y_title = "水位:米";
							name = "[汉江水位]";
						} else if (sensorname.equals("静力水准仪")) {
							min_y = -50;
							max_y = 50;
							x_title = "时间:天";
							y_title = "房屋沉降:毫米";
							name = "[房屋沉降]";
						} else if (sensorname.equals("浸润线")) {
							min_y = -10;
							max_y = 25;
							x_title = "时间:天";
							y_title = "地下水位:米";
							name = "[地下水位]";
						}
						BrokenLineChart chart = new BrokenLineChart(name,
								Color.WHITE, datas,
								MonitorHistoryChartActivity.this, min_y,
								max_y, x_title, y_title, days);

						// Old charts are removed first, so a new query replaces the plot instead
						// of stacking another one.
						linx.removeAllViews();
						linx.addView(chart.GetView(), new LayoutParams(
								LayoutParams.FILL_PARENT,
								LayoutParams.FILL_PARENT));
						
					} else {
						if (list.size() > 0) {
							Log.e("test","shuju"+list.get(0).getGatherContent());
						}
						linx = (LinearLayout) findViewById(R.id.form_layout_x);
						liny = (LinearLayout) findViewById(R.id.form_layout_y);
						linz = (LinearLayout) findViewById(R.id.form_layout_z);
						// The y and z layouts are made visible again because an earlier non-GPS
						// reply may have hidden them.
						liny.setVisibility(View.VISIBLE);
						linz.setVisibility(View.VISIBLE);

						ChartPoint[] datas_x = new ChartPoint[list.size()];
						for (int i = 0; i < list.size(); i++) {
							try {
								// The first comma-separated component feeds the x-direction chart.
								// For example, content "1.2,3.4,5.6" two days after startTime
								// gives (2, 1.2) here, (2, 3.4) for y and (2, 5.6) for z.
								datas_x[i] = new ChartPoint(Double.valueOf(
										daysBetween(startTime,
												list.get(i).getGatherTime()))
										.doubleValue(), Double.valueOf(
										list.get(i).getGatherContent().split(
												",")[0]).doubleValue());
							} catch (NumberFormatException e) {
								e.printStackTrace();
							} catch (ParseException e) {
								e.printStackTrace();
							}

						}
						// All three direction charts share one y range and one set of axis titles,
						// so they can be compared directly.
						min_y = -100;
						max_y = 200;
						x_title = "时间:天";
						y_title = "表面位移:M";
						BrokenLineChart chart_x = new BrokenLineChart("",
								Color.GREEN, datas_x,
								MonitorHistoryChartActivity.this, min_y, max_y,
								x_title, y_title, days);

						linx.removeAllViews();
						linx.addView(chart_x.GetView(), new LayoutParams(
								LayoutParams.FILL_PARENT,
								LayoutParams.FILL_PARENT));

						ChartPoint[] datas_y = new ChartPoint[list.size()];
						for (int i = 0; i < list.size(); i++) {
							try {
								// The second comma-separated component feeds the y-direction
								// chart.
								datas_y[i] = new ChartPoint(Double.valueOf(
										daysBetween(startTime,
												list.get(i).getGatherTime()))
										.doubleValue(), Double.valueOf(
										list.get(i).getGatherContent().split(
												",")[1]).doubleValue());
							} catch (NumberFormatException e) {
								e.printStackTrace();
							} catch (ParseException e) {
								e.printStackTrace();
							}

						}
						BrokenLineChart chart_y = new BrokenLineChart("",
								Color.YELLOW, datas_y,
								MonitorHistoryChartActivity.this, min_y, max_y,
								x_title, y_title, days);

						liny.removeAllViews();
						liny.addView(chart_y.GetView(), new LayoutParams(
								LayoutParams.FILL_PARENT,
								LayoutParams.FILL_PARENT));

						ChartPoint[] datas_z = new ChartPoint[list.size()];
						for (int i = 0; i < list.size(); i++) {
							try {
								// The third comma-separated component feeds the z-direction chart.
								datas_z[i] = new ChartPoint(Double.valueOf(
										daysBetween(startTime,
												list.get(i).getGatherTime()))
										.doubleValue(), Double.valueOf(
										list.get(i).getGatherContent().split(
												",")[2]).doubleValue());
							} catch (NumberFormatException e) {
								e.printStackTrace();
							} catch (ParseException e) {
								e.printStackTrace();
							}

						}
						// Only the z chart carries a legend, and that legend explains the colours
						// of all three charts.
						BrokenLineChart chart_z = new BrokenLineChart(
								"[绿色：x方向 黄色：y方向 白色：z方向]",
								Color.WHITE, datas_z,
								MonitorHistoryChartActivity.this, min_y, max_y,
								x_title, y_title, days);
						
						linz.removeAllViews();
						linz.addView(chart_z.GetView(), new LayoutParams(
								LayoutParams.FILL_PARENT,
								LayoutParams.FILL_PARENT));
					}

				} else {
					// On failure the no-data text is shown, but charts from an earlier reply are
					// not removed.
					nodataTv.setVisibility(View.VISIBLE);
					Toast.makeText(MonitorHistoryChartActivity.this,
							info.getMsg(), Toast.LENGTH_LONG).show();
				}
				break;
			default:
				break;
			}
		}
	};
	DatePickerDialog.OnDateSetListener startDateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// The chosen date is written into the shared Calendar and shown in the start label; no
			// request is sent until the update button is pressed.
			month = monthOfYear;
			day = dayOfMonth;
			dateAndTime.set(Calendar.YEAR, year);
			dateAndTime.set(Calendar.MONTH, monthOfYear);
			dateAndTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			updateStartLabel();
		}
	};
	DatePickerDialog.OnDateSetListener endDateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Same as the start listener, but the shared Calendar's value goes into the end label.
			month = monthOfYear;
			day = dayOfMonth;
			// 设置日期
			dateAndTime.set(Calendar.YEAR, year);
			dateAndTime.set(Calendar.MONTH, monthOfYear);
			dateAndTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			updateEndLabel();
		}
	};

	private void updateStartLabel() {
		startTimeEdt.setText(fmtDateAndTime.format(dateAndTime.getTime()));
	}

	private void updateEndLabel() {
		endTimeEdt.setText(fmtDateAndTime.format(dateAndTime.getTime()));
	}

	/**
	 * Parses both dates as yyyy-MM-dd in the default time zone and returns the whole days from
	 * smdate to bdate. For dates 30 days apart it returns 30, and with the arguments swapped it
	 * returns -30. A malformed date throws ParseException to the caller.
	 */
	public static int daysBetween(String smdate, String bdate)
			throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		cal.setTime(sdf.parse(smdate));
		long time1 = cal.getTimeInMillis();
		cal.setTime(sdf.parse(bdate));
		long time2 = cal.getTimeInMillis();
		// 1000 * 3600 * 24 = 86,400,000 ms per day, which fits in an int. Long division truncates
		// toward zero, so any part day is dropped.
		long between_days = (time2 - time1) / (1000 * 3600 * 24);

		// Converts the long through its decimal text; a value outside the int range would throw
		// NumberFormatException.
		return Integer.parseInt(String.valueOf(between_days));
	}
}
