/*
 * Callback base with a no-op success handler and a default error handler that shows a long toast
 * such as "timeout(500)".
 */
package io.mmr.android.ouicore.im;

import android.widget.Toast;

import io.mmr.android.ouicore.base.BaseApp;

public class IMBack<T> {
	public void onSuccess(T param) {

	}

	public void onError(int code, String error) {
		Toast.makeText(BaseApp.inst(), error + "(" + code + ")", Toast.LENGTH_LONG).show();
	}
}
