/*
 * Shows a narrow alarm dialog holding the minute text from the "minute" intent extra, and lets the
 * user confirm it. The dialog and its button are sized from the display's size. Confirming sets
 * result code 11, stops the vibrator that AlarmReceiver stored in its static field, and closes the
 * dialog. If SystemConst.isAppActive is false, it then starts IntroActivity so the app opens after
 * the alarm.
 */
package com.zendenor.japansubway.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zendenor.japansubway.R;
import com.zendenor.japansubway.activity.IntroActivity;
import com.zendenor.japansubway.constant.SystemConst;
import com.zendenor.japansubway.receiver.AlarmReceiver;

public class TimeAlarmActivity extends Activity
{
    private TextView timereach_txt;
    private Button timersetting_determine;
    protected  static Vibrator vib = null;
    @Override 
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.timereach);
        WindowManager wm = getWindowManager();
        int width=wm.getDefaultDisplay().getWidth();
         int height = wm.getDefaultDisplay().getHeight();
         // Reuses the vibrator AlarmReceiver stored statically; it stays null if the receiver
         // never set it, hence the null check on confirm.
         vib = AlarmReceiver.vib;
         
         WindowManager.LayoutParams p = getWindow().getAttributes();
         // Width is 90% of the display, cast down; a 1080-pixel display gives 972.
         p.width=(int) (width*0.9);
         getWindow().setAttributes(p);
         String Minute = getIntent().getStringExtra("minute");
         
        timereach_txt=(TextView)findViewById(R.id.timereach_txt); 
        timereach_txt.setText(Minute);

        timersetting_determine=(Button)findViewById(R.id.timersetting_determine);
        // Integer division sizes the button; on a 1080x1920 display this gives 1080*2/7 = 308 wide
        // and 1920/17 = 112 high.
        timersetting_determine.getLayoutParams().width = width*2/7;
        timersetting_determine.getLayoutParams().height = height/17;
        timersetting_determine.setText(getResources().getString(R.string.fix));
        
        timersetting_determine.setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View v)
          {
              // Result code 11 is what a caller that started this dialog for a result receives.
              setResult(11);
              if(vib!=null) vib.cancel();
              TimeAlarmActivity.this.finish();
              // Only when the app isn't marked active does it bring up IntroActivity, so
              // confirming an alarm from the background opens the app.
              if(!SystemConst.isAppActive){
                  
                  Intent newIntent = new Intent(TimeAlarmActivity.this, IntroActivity.class);
                  TimeAlarmActivity.this.startActivity(newIntent);
              }

          }
        });
   
       
    }
}
