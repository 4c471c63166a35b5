// Stand-in for Easemob's chat SDK (com.easemob.chat.EMChatManager), whose chat service can't be
// had: only the login call. It reaches no server and answers success through the callback.
package com.easemob.chat;

import com.easemob.EMCallBack;

public class EMChatManager {
	private static final EMChatManager instance = new EMChatManager();

	public static EMChatManager getInstance() {
		return instance;
	}

	public void login(String userName, String password, EMCallBack callback) {
		// Calls back at once, on the caller's thread, whereas Easemob's SDK answers later from a
		// thread of its own.
		callback.onSuccess();
	}
}
