/*
 * Lists all stored reminders, each row showing image, name, time and repeat days plus a check mark
 * for whether it appears in the floating view. showListView reloads the rows from
 * RemindBeanSqlUtil on every onResume and closes the screen if none exist. A row tap flips isFloat
 * on that reminder, saves it through add, makes MyApp show the floating view again and updates the
 * row's icons without rebuilding the adapter.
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

public class DevingAlarm001 extends BaseActivity {

    TitleBarView mIdTitleBar;
    ListView mIdListview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_list01);
        initView();
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {

            }

            @Override
            public void onTitleClick(View view) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        showListView();
    }

    private void showListView() {
        List<RemindBean> arrayList = RemindBeanSqlUtil.getInstance().searchAll();
        // Checked on each resume, so returning with no reminders left closes the screen rather
        // than showing an empty list.
        if(arrayList.size()==0){
            finish();
        }else{
            mIdListview.setAdapter(new MyAdapter(arrayList));
        }
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdListview = findViewById(R.id.id_listview);
    }

    /**
     * Wraps the list from showListView; getView takes each reminder from mList by position.
     */
    private class MyAdapter extends BaseAdapter {

        private List<RemindBean> mList;

        public MyAdapter(List<RemindBean> arrayList) {
            this.mList = arrayList;
        }

        @Override
        public int getCount() {
            // The row count equals the number of reminders passed in.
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
            // A fresh row is inflated on every call and convertView is not used, so each click
            // listener works on its own row's views.
            View view = View.inflate(DevingAlarm001.this, R.layout.rm_item_remind_flaot, null);
            TextView mIdName = view.findViewById(R.id.id_name);
            TextView mIdDetail = view.findViewById(R.id.id_detail);
            RoundedImageView mIdImg = view.findViewById(R.id.id_img);
            ImageView mIdUncheck = view.findViewById(R.id.id_uncheck);
            ImageView mIdCheck = view.findViewById(R.id.id_check);
            final RemindBean remindBean = mList.get(position);
            String img = remindBean.getImg();
            // No Glide load for a null or empty path; the layout's default image stays.
            if (!TextUtils.isEmpty(img)) {
                Glide.with(DevingAlarm001.this).load(img).into(mIdImg);
            }
            mIdName.setText(remindBean.getRemindName());
            // Shows the time, three spaces and the repeat days as text from TimeUtils.getWeekDay.
            mIdDetail.setText(remindBean.getRemindTime() + "   " + TimeUtils.getWeekDay(remindBean.getRemindRepeat()));
            // Only one icon shows at a time: check when isFloat is true, uncheck otherwise.
            if (remindBean.getIsFloat()) {
                mIdUncheck.setVisibility(View.GONE);
                mIdCheck.setVisibility(View.VISIBLE);
            } else {
                mIdUncheck.setVisibility(View.VISIBLE);
                mIdCheck.setVisibility(View.GONE);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click toggles the same bean object held in mList, stores it with add,
                    // calls showFloatView so the floating view reflects the change, then swaps the
                    // icons to match the new flag.
                    if (remindBean.getIsFloat()) {
                        remindBean.setIsFloat(false);
                        RemindBeanSqlUtil.getInstance().add(remindBean);
                        MyApp.getInstance().showFloatView();
                        mIdUncheck.setVisibility(View.VISIBLE);
                        mIdCheck.setVisibility(View.GONE);
                    } else {
                        remindBean.setIsFloat(true);
                        RemindBeanSqlUtil.getInstance().add(remindBean);
                        MyApp.getInstance().showFloatView();
                        mIdUncheck.setVisibility(View.GONE);
                        mIdCheck.setVisibility(View.VISIBLE);
                    }
                }
            });
            return view;
        }
    }
}
