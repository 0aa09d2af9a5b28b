/*
 * Lists the saved alarms returned by StationSQLOperator.query_list, one row each with a line icon,
 * a station name in the current language, a "(N minutes)" label and a close icon. onCreate turns
 * each Alarm into a map and hands the list to the inner adapter. Tapping a row's close icon
 * deletes that alarm from the database and from both lists, and finishes the dialog when none
 * remain. OK sets RESULT_FOR_ALRAMLIST and finishes. alarm_list and the adapter's row list are
 * kept index-parallel, so position i in each refers to the same alarm.
 */
package com.zendenor.japansubway.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zendenor.japansubway.R;
import com.zendenor.japansubway.constant.Define;
import com.zendenor.japansubway.constant.SystemConst;
import com.zendenor.japansubway.demo.Alarm;
import com.zendenor.japansubway.util.LineDetailUtil;
import com.zendenor.japansubway.util.StationSQLOperator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TimerListDialog extends Activity 
{

    private ListView timerlist;
    private TextView timerlist_ok; 
    private TextView timerlist_ddtx;
    ArrayList<HashMap<String, Object>> remianlist = new ArrayList<HashMap<String, Object>>();

    private StationSQLOperator oper = new StationSQLOperator(this);
    private List<Alarm> alarm_list;
    private onDeleteListener listener;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.timerlist);
        timerlist = (ListView) findViewById(R.id.timerlist);
        timerlist_ok = (TextView) findViewById(R.id.timerlist_ok);
        timerlist_ddtx=(TextView) findViewById(R.id.timerlist_ddtx);

        
        ArrayList<HashMap<String, Object>> stationlist = new ArrayList<HashMap<String, Object>>();

        // Rows are built in the order query_list returns them, which keeps each map at the same
        // index as its Alarm in alarm_list.
        alarm_list = StationSQLOperator.query_list();
        for (Alarm alarm : alarm_list){
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("timerlistitem_line", alarm.getLine());
            // Korean has no stored name, so with language 3 the row shows no station name.
            if(SystemConst.language == 1)//简体中文
                map.put("timerlistitem_stationname", alarm.getSimpleChinese());
            else if(SystemConst.language == 2)//繁体中文
                map.put("timerlistitem_stationname", alarm.getTradChinese());
            else if(SystemConst.language == 5)
                map.put("timerlistitem_stationname", alarm.getJapanese());
            else if(SystemConst.language == 4)
                map.put("timerlistitem_stationname", alarm.getEnglish());
            
            // The label wraps the minute count with the after_minute string; an alarm with minute
            // 5 gives "(5" + after_minute + ")", and minute 0 gives "(0" + after_minute + ")".
            String str = "";
            if(Integer.parseInt(Integer.toString(alarm.getMinute())) == 0) str = "("+Integer.toString(alarm.getMinute())+getResources().getString(R.string.after_minute)+")";
            else str = "("+Integer.toString(alarm.getMinute())+getResources().getString(R.string.after_minute)+")";
            map.put("timerlistitem_type", str);
            // The drawable id is stored boxed as an Integer; getView casts it back, so this key
            // must always hold a non-null Integer.
            map.put("timerlistitem_close", R.drawable.close);
            stationlist.add(map);
        }
        // The keys and view ids are paired by position, and getView reads them by index 0 to 3, so
        // both arrays must stay in this order.
        ImgClickAdapter listItemAdapter = new ImgClickAdapter(this, stationlist,
                R.layout.timerlist_item,
                new String[] { "timerlistitem_line", "timerlistitem_stationname", "timerlistitem_type",
                        "timerlistitem_close" },
                new int[] { R.id.timerlistitem_line, R.id.timerlistitem_stationname,
                        R.id.timerlistitem_type, R.id.timerlistitem_close });
        timerlist.setAdapter(listItemAdapter);
        // Rows are neither focusable nor clickable as a whole; only the close icon inside each row
        // reacts to taps.
        timerlist.setItemsCanFocus(false);
        timerlist.setClickable(false);

        timerlist_ok.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // RESULT_FOR_ALRAMLIST tells the caller the list was closed with OK.
                setResult(Define.RESULT_FOR_ALRAMLIST);
                finish();

            }
        });
        
        timerlist_ddtx.setText(getResources().getString(R.string.alram_empty_title));
    }

    class ImgClickAdapter extends BaseAdapter
    {
        private Context mContext;
        private LayoutInflater mInflater;
        private ArrayList<HashMap<String, Object>> mAppList;
        private String[] keyString;
        private int[] valueViewID;

        /**
         * One holder field is shared by the whole adapter and is reassigned on every getView call,
         * so it always points at the most recently bound row.
         */
        private AdapterHolder holder;

        private class AdapterHolder
        {
            ImageView timerlistitem_line;
            TextView timerlistitem_stationname;
            TextView timerlistitem_type;
            ImageView timerlistitem_close;
        }

        public ImgClickAdapter(Context c, ArrayList<HashMap<String, Object>> appList, int resource,
                String[] from, int[] to)
        {
            mAppList = appList;
            mContext = c;

            mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Copies the key and id arrays, so later changes to the caller's arrays don't affect
            // binding.
            keyString = new String[from.length];
            valueViewID = new int[to.length];

            System.arraycopy(from, 0, keyString, 0, from.length);
            System.arraycopy(to, 0, valueViewID, 0, to.length);

        }

        @Override
        public int getCount()
        {
            return mAppList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return mAppList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        /**
         * The Alarm is read from alarm_list before it is removed there, so the right record is
         * deleted and both lists stay aligned; removing the last row closes the dialog.
         */
        public void removeItem(int pos)
        {
            mAppList.remove(pos);
            notifyDataSetChanged();
            //删除一条记录
            StationSQLOperator.deleteAlarm(alarm_list.get(pos));
            alarm_list.remove(pos);
            if(mAppList.size() == 0){
                TimerListDialog.this.finish();
            }
    }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {

            // A recycled view carries its holder in its tag; a new view is inflated and gets a
            // holder that caches its four child views.
            if (convertView != null)
            {
                holder = (AdapterHolder)convertView.getTag();
            }
            else
            {
                convertView = mInflater.inflate(R.layout.timerlist_item, null);
                holder = new AdapterHolder();
                holder.timerlistitem_line = (ImageView)convertView.findViewById(valueViewID[0]);
                holder.timerlistitem_stationname = (TextView)convertView
                        .findViewById(valueViewID[1]);
                holder.timerlistitem_type = (TextView)convertView.findViewById(valueViewID[2]);
                holder.timerlistitem_close = (ImageView)convertView.findViewById(valueViewID[3]);
                convertView.setTag(holder);
            }

            HashMap<String, Object> appInfo = mAppList.get(position);
            if (appInfo != null)
            {
                String line = (String)appInfo.get(keyString[0]);
                String aname =(String)appInfo.get(keyString[1]);
                String type =(String)appInfo.get(keyString[2]);
                int closeid = (Integer)appInfo.get(keyString[3]);

                // The line icon is set as the background, looked up from the stored line value
                // through LineDetailUtil.
                holder.timerlistitem_line.setBackgroundResource(LineDetailUtil.getLineIcon(line,true));
                holder.timerlistitem_stationname.setText(aname);
                holder.timerlistitem_type.setText(type);
                // Each bind creates a listener holding this row's current position, so a tap
                // removes exactly the row shown at that moment.
                holder.timerlistitem_close.setOnClickListener(new closeClickListener(position));

            }
            return convertView;
        }

        class closeClickListener implements View.OnClickListener{
            private int pos = 0;
            public closeClickListener(int pos){
                this.pos = pos;
            }
            @Override
            public void onClick(View v) {
                int vid = v.getId();
                // Every row inflates the same layout, so every close icon has the same id, and
                // this check matches a tap on any row's close icon.
                if(vid ==holder.timerlistitem_close.getId() ){
                    removeItem(pos);
                    return;
                }
            }
        }
    }
    interface onDeleteListener{
        public void onDelete();
    }
}
