/*
 * Shows the details of one guard report identified by the guardId intent extra. onCreate builds
 * the views, then starts GuardDetailThread, which posts its response to mHandler as what 10. The
 * handler parses it; status 1 fills the screen through initData, and any other status shows the
 * server message. initData shows up to three thumbnails from a comma-separated path string, each
 * prefixed with a fixed base URL. Tapping a thumbnail opens ImagePagerActivity at that index, with
 * the full URL list built the same way.
 */
package com.common.base.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.common.base.adapter.ImageAdapter;
import com.common.base.browse.image.ImagePagerActivity;
import com.common.base.main.entity.CommonResponseInfo;
import com.common.base.main.entity.GuardInfo;
import com.common.base.thread.GuardDetailThread;
import com.common.base.util.LoaderImageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixtetra.geosafety.R;

import java.util.ArrayList;
import java.util.List;

public class GuardHistoryDetailActivity extends Activity implements View.OnClickListener {
	private Button titleBackBtn;
	private TextView titleTxt;
	/**
	 * Falls back to 0 when the launching intent carries no guardId extra; the detail request still
	 * runs with that value.
	 */
	private int guardId;
	private ImageAdapter photoAdpter;
	private GridView photoGridView;
	private TextView photoTxt;
	
	private Bundle bundle;
	private String response;
	private CommonResponseInfo info;
	
	private TextView guardName,spotName,spotType,guardUser,guardTime,guardMsg;
	private ImageView picOne;
	private ImageView picTwo;
	private ImageView picThree;
	
	/**
	 * Comma-separated relative image paths from the report; null or empty means the report has no
	 * photos.
	 */
	private String paths = "";
	/**
	 * Relative paths in report order; index 0 to 2 correspond to picOne to picThree and to the
	 * image_index sent to the viewer.
	 */
	private List<String> list = new ArrayList<String>();
	private GuardInfo guardInfo=new GuardInfo();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		guardId=getIntent().getIntExtra("guardId", 0);
		
		initView();
		//获取上报详情
		new GuardDetailThread(guardId, GuardHistoryDetailActivity.this, mHandler).start();
	}
	
	private void initView(){
		// Must be called before setContentView, or the platform throws an AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.atv_guard_history_detail);
		
		titleBackBtn=(Button) findViewById(R.id.title_back_button);
		titleTxt=(TextView) findViewById(R.id.title_bar_text);
		guardName = (TextView) findViewById(R.id.guard_name);
		spotName = (TextView) findViewById(R.id.spots_name);
		spotType = (TextView) findViewById(R.id.spots_type);
		guardUser = (TextView) findViewById(R.id.guard_user);
		guardTime = (TextView) findViewById(R.id.guard_time);
		guardMsg = (TextView) findViewById(R.id.guard_msg);
		photoTxt = (TextView) findViewById(R.id.photo_txt);
		photoGridView = (GridView) findViewById(R.id.photoGdv);
		
		picOne = (ImageView) findViewById(R.id.picOne);//图片1
		picTwo = (ImageView) findViewById(R.id.picTwo);//图片2
		picThree = (ImageView) findViewById(R.id.picThree);//图片3 
		
		picOne.setOnClickListener(this);
		picTwo.setOnClickListener(this);
		picThree.setOnClickListener(this);
		
		titleBackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//返回按钮事件
            	finish();
			}
		});
		titleTxt.setText("上报历史详情");
	}
	
	/**
	 * Created during activity construction on the main thread, so handleMessage runs on that
	 * thread and can update views.
	 */
	Handler mHandler=new Handler(){  
		@Override  
	    public void handleMessage(Message msg){  
	    	super.handleMessage(msg);  
	    	switch(msg.what){  
		    	// Only what 10 carries the detail response; other message codes are ignored.
		    	case 10://获取信息详情
		    		bundle=msg.getData();
		    		response=bundle.getString("response");
		    		info=CommonResponseInfo.parseResponse(response);
		    		// A status of 1 means success, and the report object sits under the "data" key
		    		// of the parsed map.
		    		if(info.getStatu()==1){
		    			guardInfo=guardInfo.parseGuardInfo(info.getMap().get("data"));
		    			initData();
		    		}else{
		    			Toast.makeText(GuardHistoryDetailActivity.this, info.getMsg(), Toast.LENGTH_SHORT).show();
		    		}
		    		break;  
		    	default:
	    	}  
	    }  
	};
	
	private void initData(){
		guardName.setText("名称： "+guardInfo.getGuardname().toString().trim());
		spotName.setText("隐患点： "+guardInfo.getSpotsName().toString().trim());
		// The unit follows the index type: 1 gives MM/H, 2 gives MM, 0, 3 and 4 give M, and any
		// other type gets no unit. For example, type 1 with content 12 shows the type label
		// followed by ",12MM/H".
		String unit="";
		if(guardInfo.getIndexType()==0){
			unit="M";
		}else if(guardInfo.getIndexType()==1){
			unit="MM/H";
		}else if(guardInfo.getIndexType()==2){
			unit="MM";
		}else if(guardInfo.getIndexType()==3){
			unit="M";
		}else if(guardInfo.getIndexType()==4){
			unit="M";
		}
		spotType.setText("指标类型： "+GetIndicatorType(guardInfo.getIndexType())+","+guardInfo.getIndexContect()+unit);
		guardUser.setText("填表人： "+guardInfo.getTestName().toString().trim());
		guardTime.setText("上报时间： "+guardInfo.getTime());
		guardMsg.setText("说明： "+guardInfo.getDescription().toString().trim());
		paths = guardInfo.getFigureAdress();
		// Either the thumbnails or the no-photo text is shown, never both.
		if(paths!=null && !"".equals(paths)){
			photoTxt.setVisibility(View.GONE);
		}else{
			picOne.setVisibility(View.GONE);
			picTwo.setVisibility(View.GONE);
			picThree.setVisibility(View.GONE);
			photoTxt.setVisibility(View.VISIBLE);
		}
		
		// 无图片时不加入空路径
		if(paths!=null && !"".equals(paths)){
			// For example, "a.jpg,b.jpg" yields two entries, so picOne and picTwo are shown and
			// picThree is hidden.
			String [] datas = paths.split(",");
			for(int i =0;i<datas.length;i++){
				list.add(datas[i]);
			}
		}
		
		if(list.size()==0){
			picOne.setVisibility(View.GONE);
			picTwo.setVisibility(View.GONE);
			picThree.setVisibility(View.GONE);
		}else if(list.size()==1){
			picOne.setVisibility(View.VISIBLE);
			picTwo.setVisibility(View.GONE);
			picThree.setVisibility(View.GONE);
			// Each relative path is prefixed with the same base URL used in onClick, so a
			// thumbnail and its full-size entry point to one image.
			ImageLoader.getInstance().displayImage("http://images.example/"+list.get(0), picOne, LoaderImageUtil.getPicLoaderImageOption());
		}else if(list.size()==2){
			picOne.setVisibility(View.VISIBLE);
			picTwo.setVisibility(View.VISIBLE);
			picThree.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage("http://images.example/"+list.get(0), picOne, LoaderImageUtil.getPicLoaderImageOption());
			ImageLoader.getInstance().displayImage("http://images.example/"+list.get(1), picTwo, LoaderImageUtil.getPicLoaderImageOption());
		}else if(list.size()==3){
			picOne.setVisibility(View.VISIBLE);
			picTwo.setVisibility(View.VISIBLE);
			picThree.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage("http://images.example/"+list.get(0), picOne, LoaderImageUtil.getPicLoaderImageOption());
			ImageLoader.getInstance().displayImage("http://images.example/"+list.get(1), picTwo, LoaderImageUtil.getPicLoaderImageOption());
			ImageLoader.getInstance().displayImage("http://images.example/"+list.get(2), picThree, LoaderImageUtil.getPicLoaderImageOption());
		}
		photoAdpter = new ImageAdapter(this,list);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	/**
	 * Only indicator types 0 and 1 have names; any other value returns the placeholder label.
	 */
	public String GetIndicatorType(int indicator){
		String type=null;
		if(indicator==0){
			type="位移";
		}else if(indicator==1){
			type="雨量";
		}else {
			type="请选择";
		}
		return type;		
	}
	@Override
	public void onClick(View v) {
		// The full URL array is rebuilt on each click in list order, so image_index 0, 1 or 2
		// opens the image shown in the tapped slot.
		String [] picNormal  = new String[list.size()];  
	       for (int j=0; j<list.size(); j++){  
		            picNormal [j] = "http://images.example/"+list.get(j);  
		       }  
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.picOne:
			intent.setClass(GuardHistoryDetailActivity.this, ImagePagerActivity.class); 
            intent.putExtra("image_urls",picNormal);   
             intent.putExtra("image_index",0);   
             startActivity(intent);
			break;
		case R.id.picTwo:
			intent.setClass(GuardHistoryDetailActivity.this, ImagePagerActivity.class); 
            intent.putExtra("image_urls",picNormal);   
             intent.putExtra("image_index",1);   
             startActivity(intent);
			break;
		case R.id.picThree:
			intent.setClass(GuardHistoryDetailActivity.this, ImagePagerActivity.class); 
            intent.putExtra("image_urls",picNormal);   
             intent.putExtra("image_index",2);   
             startActivity(intent);
			break;
		default:
			break;
		}
	}

}
