/*
 * A Volley error callback that logs the failed response and shows a long Toast. VolleyErrorHelper
 * picks the Toast text from the error type, using the Context passed to the constructor.
 */
package com.common.base.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class StrErrListener implements Response.ErrorListener {
    private static final String TAG = "StrErrListener";
    private Context mContext;
    public StrErrListener(Context context){
        mContext = context;
    }
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // networkResponse is null when no HTTP response arrived, so the log then shows null.
        Log.e(TAG, "statusCode====" + volleyError.networkResponse);
        Toast.makeText(mContext, VolleyErrorHelper.getMessage(volleyError,mContext),Toast.LENGTH_LONG).show();
    }
}
