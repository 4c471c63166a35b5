/*
 * Runs the report form. On each resume it refills the hazard-spot spinner from the local store. On
 * submit it starts a GuardAddThread with the chosen spot's fields, the indicator-type index, the
 * trimmed texts and the current user from GeoApplication. The thread replies through mHandler: a
 * message whose what is 10 carries the server reply under "response", which is parsed and shown as
 * a toast, and a status of 1 clears the four text fields. Spinner positions index spotsList and
 * give the type codes directly.
 */
package com.common.base.main.MsgCenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.common.base.db.HidQueryAllDb;
import com.common.base.main.GeoApplication;
import com.common.base.main.entity.CommonResponseInfo;
import com.common.base.main.entity.Spots;
import com.common.base.thread.GuardAddThread;
import com.ixtetra.geosafety.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 上报：选择隐患点和指标类型(位移=0，雨量=1)，填写指标值、标题、名称和说明后提交
 */
public class MsgReportFragment extends Fragment implements View.OnClickListener {
	private Spinner spotSpn;
	private Spinner typeSpn;
	private EditText valueEdt, titleEdt, nameEdt, descEdt;
	private Button submitBtn;

	private List<Spots> spotsList = new ArrayList<Spots>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_msg_report, container, false);
		spotSpn = (Spinner) view.findViewById(R.id.report_spot);
		typeSpn = (Spinner) view.findViewById(R.id.report_type);
		valueEdt = (EditText) view.findViewById(R.id.report_value);
		titleEdt = (EditText) view.findViewById(R.id.report_title);
		nameEdt = (EditText) view.findViewById(R.id.report_name);
		descEdt = (EditText) view.findViewById(R.id.report_desc);
		submitBtn = (Button) view.findViewById(R.id.report_submit);

		ArrayAdapter<String> typeAdp = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, new String[] { "位移", "雨量" });
		typeAdp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		typeSpn.setAdapter(typeAdp);
		submitBtn.setOnClickListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 隐患点由MainActivity启动的HidQueryAllThread存入本地
		spotsList = new HidQueryAllDb(getActivity()).getSpotsList();
		List<String> names = new ArrayList<String>();
		for (Spots spots : spotsList) {
			names.add(spots.getSpotsName());
		}
		ArrayAdapter<String> spotAdp = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, names);
		spotAdp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// A new adapter puts the selection back on the first spot.
		spotSpn.setAdapter(spotAdp);
	}

	@Override
	public void onClick(View v) {
		// With no spots the spinner reports an invalid position of -1, so this guard keeps get
		// from being called with it.
		if (spotsList.isEmpty()) {
			Toast.makeText(getActivity(), "请选择隐患点", Toast.LENGTH_SHORT).show();
			return;
		}
		// The position indexes spotsList directly because the names were built from it in the same
		// order.
		Spots spots = spotsList.get(spotSpn.getSelectedItemPosition());
		new GuardAddThread(spots.getSpotsNumber(), spots.getSpotsName(), spots.getSpotsType(),
				typeSpn.getSelectedItemPosition(), valueEdt.getText().toString().trim(),
				spots.getProvince(), spots.getCity(), spots.getDistrict(),
				GeoApplication.user.getUser_id(), GeoApplication.user.getUser_name(),
				titleEdt.getText().toString().trim(), GeoApplication.user.getMobile(),
				descEdt.getText().toString().trim(), "", nameEdt.getText().toString().trim(), getActivity(), mHandler).start();
	}

	/**
	 * The Handler takes the looper of the thread that constructs the fragment, and handleMessage
	 * runs there.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 10:
				CommonResponseInfo info = CommonResponseInfo.parseResponse(msg.getData().getString("response"));
				Toast.makeText(getActivity(), info.getMsg(), Toast.LENGTH_SHORT).show();
				// A reply that cannot be parsed has status 0 and a default message, so the typed
				// text stays for a retry.
				if (info.getStatu() == 1) {
					valueEdt.setText("");
					titleEdt.setText("");
					nameEdt.setText("");
					descEdt.setText("");
				}
				break;
			default:
				break;
			}
		}
	};
}
