/*
 * Shows the push notice dialog for the PushMessageModel passed as the serialized "msg" extra, and
 * finishes at once when there is none. The dialog is made non-cancelable, so it closes only
 * through its buttons, both of which finish this activity.
 */
package com.zendenor.japansubway.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.zendenor.japansubway.PushMessageModel;

public class PushDialog extends Activity {
	DialogFactory mDialogFactory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialogFactory = new DialogFactory(this);
		Intent intent = getIntent();
		PushMessageModel msg = (PushMessageModel) intent.getSerializableExtra("msg");
		if (msg != null) {
			Dialog dialog = mDialogFactory.getPushDialog(msg);
			dialog.setCancelable(false);
			dialog.show();
		} else {
			this.finish();
		}
	}

}
