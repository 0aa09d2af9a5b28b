/*
 * Form where the user enters a title and content and submits them with CommOpenAPI.sendVoc.
 * onClick rejects empty fields, then starts SendTask, which sends off the UI thread and reads
 * ret_code from the XML reply. A notice dialog reports the outcome; only on success does its
 * button set FaqActivity.REQUEST_CODE as the result before finishing, which makes FaqActivity
 * reload its list.
 */
package com.zendenor.japansubway.activity;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.zendenor.japansubway.BaseActivity;
import com.zendenor.japansubway.R;
import com.zendenor.japansubway.util.CommOpenAPI;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Node;

public class Faq_Activity extends BaseActivity implements OnClickListener {

	private EditText etTitle;
	private EditText etContent;

	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_faq_);

		findViewById(R.id.btn_prev).setOnClickListener(this);
		findViewById(R.id.btn_send).setOnClickListener(this);

		etTitle = (EditText) findViewById(R.id.et_title);
		etContent = (EditText) findViewById(R.id.et_content);

		etTitle.setCursorVisible(true);
		etTitle.requestFocus();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_prev:
			finish();
			break;
		case R.id.btn_send:
			// Only empty input is rejected; a field holding just spaces has length of at least one
			// and passes.
			if(etTitle.getText().toString().length() < 1) {
				Toast.makeText(this, R.string.longer_title, Toast.LENGTH_SHORT).show();
				break;
			}
			if(etContent.getText().toString().length() < 1) {
				Toast.makeText(this, R.string.longer_content, Toast.LENGTH_SHORT).show();
				break;
			}
			new SendTask().execute();
			break;
		}
	}
	
	class SendTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			// The field text is read on the background thread; the second argument is always an
			// empty string.
			return CommOpenAPI.sendVoc(Faq_Activity.this, etTitle.getText().toString(), "", etContent.getText().toString());
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A null reply shows no dialog and leaves the form open.
			if(result != null) {
				try {
					Document document = DocumentHelper.parseText(result);
					Node node = document.selectSingleNode("/response/common/ret_code");
					// Only "0000" counts as success.
					if(node.getText().equals("0000")) {
						dialog = mDialog.getNoticeDialog(R.string.faq_success, new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// Uses FaqActivity.REQUEST_CODE rather than RESULT_OK because
								// FaqActivity reloads only on that result code.
								setResult(FaqActivity.REQUEST_CODE);
								finish();
							}
						});
						dialog.show();
					} else {
						dialog = mDialog.getNoticeDialog(R.string.faq_fail, new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								finish();
							}
						});
						dialog.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
