/*
 * Shows a title-less share screen with a fixed title, description, link and share image, where the
 * image depends on the global SystemConst.language setting. Tapping share only shows a short
 * "prepare service" toast, and back closes the screen. The "notif_title" and "imagepath" intent
 * extras are read in onCreate, and notifTitle becomes the title used by showNotification.
 * showNotification replaces the app's notifications with one new one and can clear them again
 * after a delay through the activity's Handler.
 */
package com.zendenor.japansubway.dialog;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zendenor.japansubway.R;
import com.zendenor.japansubway.constant.SystemConst;

public class SharePageActivity extends Activity
{
    private TextView share;
    private TextView title;
    private TextView description;
    private TextView url;
    private ImageView shareimage;
    private ImageView back;
    private Handler handler;
    
    private String notifTitle;
    private String imagepath;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sharepage);
        handler = new Handler();
        notifTitle = getIntent().getStringExtra("notif_title");
        // A missing extra becomes an empty string, so showNotification never passes a null title.
        notifTitle = notifTitle == null ? "" : notifTitle;
        imagepath =  getIntent().getStringExtra("imagepath");
        
        share = (TextView)findViewById(R.id.share);
        title = (TextView)findViewById(R.id.title);
        description = (TextView)findViewById(R.id.description);
        url = (TextView)findViewById(R.id.url);
        back = (ImageView) findViewById(R.id.back);
        shareimage = (ImageView)findViewById(R.id.shareimage);

        title.setText(getResources().getString(R.string.share_titlebar));
        description.setText(getResources().getString(R.string.share_content));
        url.setText("http://www.metroguide.example");
        // The default image is set before the language check, so any language value outside 1 to 5
        // keeps this image.
        shareimage.setImageResource(R.drawable.sns_send_img);
        share.setText(getResources().getString(R.string.share));
        
        // 添加语言判断分享图标
        if(SystemConst.language == 1)
        {
            shareimage.setImageResource(R.drawable.sns_send_img);
        }
        else if(SystemConst.language == 2)
        {
            shareimage.setImageResource(R.drawable.sns_send_img_);
        }
        else if(SystemConst.language == 3)
        {
            shareimage.setImageResource(R.drawable.sns_send_img_e);
        }
        else if(SystemConst.language == 4)
        {
            shareimage.setImageResource(R.drawable.sns_send_img_e);
        }
        else if(SystemConst.language == 5)
        {
            shareimage.setImageResource(R.drawable.sns_send_img_j);
        }

        share.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // No sharing happens here; the tap only shows the toast.
                Toast.makeText(SharePageActivity.this, R.string.prepare_service, Toast.LENGTH_SHORT).show();
            }
        });
        
        back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
    }

    private void showNotification(long cancelTime, String text)
    {
        try {
        Context app = getApplicationContext();
        final NotificationManager nm = (NotificationManager)app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears every notification this app has posted, so the one posted below is the only one
        // left.
        nm.cancelAll(); // 主动取消所有通知

        int icon = R.drawable.ic_launcher;
        String title = notifTitle;
        long when = System.currentTimeMillis();

        Notification notification = new Notification(icon, text, when);
        PendingIntent pi = PendingIntent.getActivity(app, 0, new Intent(), 0);
        notification.setLatestEventInfo(app, title, text, pi);
        notification.flags = Notification.FLAG_AUTO_CANCEL; // 点击后自动取消
        // A fixed id of 1 means each call replaces the previous notification rather than stacking
        // another.
        nm.notify(1, notification);
        // A cancelTime of zero or less leaves the notification until the user taps it; 5000, for
        // example, clears all of the app's notifications after five seconds on the main thread.
        if(cancelTime > 0){
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    if(nm != null){
                    nm.cancelAll();
                    }
                }
            }, cancelTime);
        }
        }catch (Exception e) {
        	// Any failure while building or posting the notification is only logged, and the
        	// screen carries on.
        	e.printStackTrace();
        }
    }
}
