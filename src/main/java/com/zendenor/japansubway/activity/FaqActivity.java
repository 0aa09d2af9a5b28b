/*
 * Shows the user's previously submitted questions, fetched from a server as XML, as a list of
 * expandable rows. onCreate sets the title and back button, then init wires the button that opens
 * Faq_Activity for a result and starts the first FaqTask. FaqTask clears the list on the UI
 * thread, fetches in the background, parses each voc_info node into a FaqDemo, and drawView
 * inflates one row per item. When Faq_Activity returns REQUEST_CODE as its result code,
 * onActivityResult runs a fresh FaqTask so the list reloads.
 */
package com.zendenor.japansubway.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zendenor.japansubway.BaseActivity;
import com.zendenor.japansubway.R;
import com.zendenor.japansubway.demo.FaqDemo;
import com.zendenor.japansubway.util.CommOpenAPI;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Node;

public class FaqActivity extends BaseActivity {
	private LinearLayout containerFaq;
	private ScrollView sv;
	
	/**
	 * Serves as both the request code passed to startActivityForResult and the result code
	 * Faq_Activity sets on success; onActivityResult checks only the result code.
	 */
	public static final int REQUEST_CODE = 1001;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_faq);

		TextView tv = (TextView) findViewById(R.id.tv_title);
		tv.setText(R.string.setting_faq);

		findViewById(R.id.btn_back).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		init();
	}

	private void init() {
		sv = (ScrollView) findViewById(R.id.sv_faq);
		containerFaq = (LinearLayout) findViewById(R.id.container_faq);
		Button btn = (Button) findViewById(R.id.btn_faq);
		btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FaqActivity.this, Faq_Activity.class);
				startActivityForResult(intent, REQUEST_CODE);
			}
		});
		// Initial load; later reloads come only from onActivityResult.
		new FaqTask().execute();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Faq_Activity reports a successful submission with this result code
		if(resultCode == REQUEST_CODE) {
			new FaqTask().execute();
		}
	}

	class FaqTask extends AsyncTask<Void, Void, String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Clearing on the UI thread before the fetch keeps a reload from appending copies of
			// rows already shown.
			containerFaq.removeAllViews();
		}

		@Override
		protected String doInBackground(Void... params) {
			return CommOpenAPI.getFAQ(FaqActivity.this);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A null result leaves the container empty and the scroll view's visibility unchanged.
			if(result != null) {
				ArrayList<FaqDemo> list = new ArrayList<FaqDemo>();
				try {
					Document document = DocumentHelper.parseText(result);
					String ret_code = document.selectSingleNode("/response/common/ret_code").getText();
					// Any code other than "0000" leaves the list empty, so the scroll view is
					// hidden below.
					if(ret_code.equals("0000")) {
						List<Node> nodes = document.selectNodes("/response/data/voc_info");
						for (Node n : nodes) {
							// Each voc_info must carry subject, text, is_answered, answer and
							// regdate children, since getText is called on every lookup.
							FaqDemo demo = new FaqDemo(
									n.selectSingleNode("subject").getText(),
									n.selectSingleNode("text").getText(),
									n.selectSingleNode("is_answered").getText(),
									n.selectSingleNode("answer").getText(),
									n.selectSingleNode("regdate").getText());
							list.add(demo);
						}
					}
				} catch (DocumentException e) {
					// A parse failure also leaves the list empty and hides the scroll view.
					e.printStackTrace();
				}
				if(list.size() > 0) {
					sv.setVisibility(View.VISIBLE);
					drawView(list);
				} else {
					sv.setVisibility(View.GONE);
				}
			}
		}

		private void drawView(ArrayList<FaqDemo> list) {
			for (FaqDemo demo : list) {
				View v = LayoutInflater.from(FaqActivity.this).inflate(R.layout.view_faq_group, null);
				final LinearLayout container = (LinearLayout) v.findViewById(R.id.container_faq_child);
				final ImageView ivAnswerd = (ImageView) v.findViewById(R.id.iv_answerd);
				final TextView tvSubject = (TextView) v.findViewById(R.id.tv_subject);
				final TextView tvDate = (TextView) v.findViewById(R.id.tv_date);
				final ImageView ivIndicator = (ImageView) v.findViewById(R.id.iv_indicator);
				final TextView ivQ = (TextView) v.findViewById(R.id.tv_q_icon);
				final TextView tvQuestion = (TextView) v.findViewById(R.id.tv_question);
				final TextView ivA = (TextView) v.findViewById(R.id.tv_a_icon);
				final TextView tvAnswer = (TextView) v.findViewById(R.id.tv_answer);
				
				v.setTag(demo);
				tvSubject.setText(demo.getSubject());
				// Keeps only the first ten characters of regdate, so regdate must be at least ten
				// characters long or substring throws.
				tvDate.setText(demo.getRegdate().substring(0,10));
				// Only the exact string "Y" counts as answered; any other value takes the
				// unanswered branch.
				if(demo.getIs_answered().equals("Y")) {
					v.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// isShown is true only if the container and all its ancestors are
							// visible; collapsing sets the indicator to faq_open, expanding sets
							// it to faq_close.
							if(container.isShown()) {
								ivIndicator.setBackgroundResource(getDrawableId("faq_open"));
								container.setVisibility(View.GONE);
							} else {
								ivIndicator.setBackgroundResource(getDrawableId("faq_close"));
								container.setVisibility(View.VISIBLE);
							}
						}
					});
					ivAnswerd.setBackgroundResource(getDrawableId("q"));
					tvQuestion.setText(demo.getText());
					tvAnswer.setText(demo.getAnswer());
					ivQ.setText(R.string.faq_content);
					ivA.setText(R.string.faq_answer);
				} else {
					v.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if(container.isShown()) {
								ivIndicator.setBackgroundResource(getDrawableId("faq_open"));
								container.setVisibility(View.GONE);
							} else {
								ivIndicator.setBackgroundResource(getDrawableId("faq_close"));
								container.setVisibility(View.VISIBLE);
							}
						}
					});
					// Unanswered rows hide the answer label and text, so expanding shows the
					// question alone.
					ivAnswerd.setBackgroundResource(getDrawableId("f"));
					tvQuestion.setText(demo.getText());
					tvAnswer.setVisibility(View.GONE);
					ivQ.setText(R.string.faq_content);
					ivA.setVisibility(View.GONE);
				}
				containerFaq.addView(v);
			}
		}
	}
}
