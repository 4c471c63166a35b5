// Stand-in for Easemob's chat SDK (com.easemob.EMCallBack), which can't be had: the callback of
// its asynchronous calls, with the three methods the SDK's interface has.
package com.easemob;

public interface EMCallBack {
	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
