/*
 * Lists every stored reminder and lets a tap on a row switch its float flag. Each resume,
 * showListView reads all reminders from RemindBeanSqlUtil and either closes the screen when none
 * exist or attaches a new MyAdapter. A row click flips the bean's flag, writes it back through
 * RemindBeanSqlUtil.add, calls MyApp.showFloatView and swaps the row's check icons. initView must
 * run after setContentView so its lookups find the views.
 */
package com.zenmeza.ycworkalarm.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenmeza.ycworkalarm.AD.MyApp;
import com.zenmeza.ycworkalarm.Bean.RemindBean;
import com.zenmeza.ycworkalarm.Bean.RemindBeanSqlUtil;
import com.zenmeza.ycworkalarm.R;
import com.zenmeza.ycworkalarm.Util.TimeUtils;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;

import java.util.List;

public class DevingAlarm005 extends BaseActivity {
    TitleBarView mIdTitleBar;
    ListView mIdListview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity_alarm_list05 must be set before initView, or findViewById finds neither the
        // title bar nor the list.
        setContentView(R.layout.activity_alarm_list05);
        initView();

        // Only the back button acts, closing the screen; title and menu taps are ignored.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume, not just in onCreate, lets the list pick up reminders changed
        // on other screens when the user comes back.
        showListView();
    }


    private void showListView() {
        List<RemindBean> list = RemindBeanSqlUtil.getInstance().searchAll();
        // With no reminders the screen closes itself, so it is never shown empty; the check
        // repeats on every resume.
        if (list.size() == 0) {
            finish();
        } else {
            mIdListview.setAdapter(new MyAdapter(list));
        }
    }

    private class MyAdapter extends BaseAdapter {
        private List<RemindBean> mList;

        public MyAdapter(List<RemindBean> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(DevingAlarm005.this, R.layout.rm_item_remind_flaot, null);
            TextView name = view.findViewById(R.id.id_name);
            TextView detail = view.findViewById(R.id.id_detail);
            RoundedImageView img = view.findViewById(R.id.id_img);
            ImageView uncheck = view.findViewById(R.id.id_uncheck);
            ImageView check = view.findViewById(R.id.id_check);
            final RemindBean remindBean = mList.get(position);
            String img_url = remindBean.getImg();
            // A null or empty image URL skips Glide, leaving whatever image the row layout itself
            // provides.
            if (!TextUtils.isEmpty(img_url)) {
                Glide.with(DevingAlarm005.this).load(img_url).into(img);
            }
            name.setText(remindBean.getRemindName());
            // Detail text is the reminder time, three spaces, then the weekday text
            // TimeUtils.getWeekDay builds from the repeat value.
            detail.setText(remindBean.getRemindTime() + "   " + TimeUtils.getWeekDay(remindBean.getRemindRepeat()));
            // One of the two icons is visible at a time: check when the flag is set, uncheck
            // otherwise.
            if (remindBean.getIsFloat()) {
                uncheck.setVisibility(View.GONE);
                check.setVisibility(View.VISIBLE);
            } else {
                uncheck.setVisibility(View.VISIBLE);
                check.setVisibility(View.GONE);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener holds this row's own bean and changes it in place, so the
                    // adapter's list keeps the new flag if the row is drawn again.
                    if (remindBean.getIsFloat()) {
                        remindBean.setIsFloat(false);
                        // Saving comes before showFloatView, so the store already holds the new
                        // flag when that call runs.
                        RemindBeanSqlUtil.getInstance().add(remindBean);
                        MyApp.getInstance().showFloatView();
                        uncheck.setVisibility(View.VISIBLE);
                        check.setVisibility(View.GONE);
                    } else {
                        remindBean.setIsFloat(true);
                        RemindBeanSqlUtil.getInstance().add(remindBean);
                        MyApp.getInstance().showFloatView();
                        uncheck.setVisibility(View.GONE);
                        check.setVisibility(View.VISIBLE);
                    }
                }
            });
            return view;
        }
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdListview = findViewById(R.id.id_listview);
    }

}
