/*
 * Lets the user report an error about the shop named in the intent's "shopname" extra, for the
 * entry given by the "id" extra. A radio group picks one of four error-type labels. Sending needs
 * non-empty content. A background task posts the report with the optional email, then reads
 * ret_code and ret_mesg from the XML reply. Code "0000" shows a success dialog that closes the
 * screen. Any other code shows the server's message instead.
 */
package com.zendenor.japansubway.activity;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zendenor.japansubway.BaseActivity;
import com.zendenor.japansubway.R;
import com.zendenor.japansubway.util.CommOpenAPI;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.dom4j.Document;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class ReportActivity extends BaseActivity implements View.OnClickListener {
	
	private Dialog dialog;
	
	private String id;
	/**
	 * Starts as the label for id 1, which matches the button checked in onCreate.
	 */
	private String err_type = "내용오류";
	
	private EditText etContent;
	private EditText etEmail;
	
	private RadioGroup rg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_report);
		
		Button btnPrev = (Button) findViewById(R.id.btn_prev);
		btnPrev.setOnClickListener(this);
		
		Button btnSend = (Button) findViewById(R.id.btn_send);
		btnSend.setOnClickListener(this);
		
		id = getIntent().getStringExtra("id");
		String shopName = getIntent().getStringExtra("shopname");
		TextView tvShopName = (TextView) findViewById(R.id.tv_shopname);
		try {
			// The shop name arrives URL-encoded, so it is decoded as UTF-8 before display.
			tvShopName.setText(URLDecoder.decode(shopName, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		etContent = (EditText) findViewById(R.id.et_report_content);
		etEmail = (EditText) findViewById(R.id.et_email);
		
		rg = (RadioGroup) findViewById(R.id.rg_report);
		// The four buttons get the view ids 1 to 4 in order; the listener maps them to the
		// error-type labels, and any other id leaves the previous label.
		for (int i = 0; i < rg.getChildCount(); i++) {
			rg.getChildAt(i).setId(i + 1);
		}
		// This runs before the listener is attached, so it does not fire, and err_type keeps its
		// initial label.
		rg.check(1);
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId == 1) {
					err_type = "내용오류";
				}
				else if(checkedId == 2) {
					err_type = "주소정보오류";
				}
				else if(checkedId == 3) {
					err_type = "폐점";
				}
				else if(checkedId == 4) {
					err_type = "기타오류사항";
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btn_prev:
			finish();
			break;
		case R.id.btn_send:
			// Only the content is required. An empty email is sent as an empty string.
			if(etContent.getText().toString().length() < 1) {
				Toast.makeText(this, R.string.longer_content, Toast.LENGTH_SHORT)
					.show();
			}
			else {
				new SendReportTask().execute();
			}
			break;
		}
	}
	
	class SendReportTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... arg0) {
			// Reads both fields at send time, so edits made after the tap are not included.
			return CommOpenAPI.sendReport(ReportActivity.this, id, err_type, 
					etContent.getText().toString(), etEmail.getText().toString());
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try{
				SAXReader reader = new SAXReader();
				// never load external entities referenced by the response
				reader.setEntityResolver(new EntityResolver() {
					@Override
					public InputSource resolveEntity(String publicId, String systemId) {
						return new InputSource(new StringReader(""));
					}
				});
				// A null or unparsable reply, or a missing ret_code or ret_mesg node, ends in the
				// catch block, which only logs it. No dialog appears then.
				Document document = reader.read(new StringReader(result));
				Node node = document.selectSingleNode("/response/common/ret_code");
				String strRet_code = node.getText();
				Node mesg= document.selectSingleNode("/response/common/ret_mesg");
				String message = mesg.getText();
				
				// Only in the success case does dismissing the dialog also finish the activity. On
				// failure the user stays on the form to retry.
				if(strRet_code.equals("0000")) {
					dialog = mDialog.getNoticeDialog(R.string.notice, R.string.report_success_msg, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							finish();
						}
					});
					dialog.show();
				}
				else {
					dialog = mDialog.getNoticeDialog(R.string.notice, message);
					dialog.show();
				}
			} catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	
}
