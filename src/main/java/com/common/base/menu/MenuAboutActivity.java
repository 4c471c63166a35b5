/*
 * Shows a no-title "about" screen whose phone-number text places a call to that number when
 * tapped; back closes the screen.
 */
package com.common.base.menu;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.ixtetra.geosafety.R;

public class MenuAboutActivity extends Activity {
	
	private TextView telTxt;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.menu_about);
		
		telTxt = (TextView)findViewById(R.id.telTxt);
		
		TextView titleTxt = (TextView)findViewById(R.id.title_bar_text);
		titleTxt.setText("关于产品");

		telTxt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				 final TextView telTxt=(TextView) findViewById(R.id.telTxt);  
				 // 号码形如"区号-号码"，拨号时去掉连字符
				 String[] number = telTxt.getText().toString().split("-");
					// For example, "0571-88888888" becomes "tel:057188888888"; any part after a
					// second hyphen is dropped. The CALL action dials at once rather than opening
					// the dialer.
					Intent intent =new Intent("android.intent.action.CALL",Uri.parse("tel:"+number[0]+number[1]));
					// Skips the start when no activity handles the call intent, which avoids
					// ActivityNotFoundException.
					if(intent.resolveActivity(getPackageManager())!=null){
						startActivity(intent);	
					}				
			}
		});
	}
	
	public void back(View v) {
		finish();
	}
}
