/*
 * Lists every saved reminder and lets the user switch its floating display on or off row by row.
 * The list is reloaded from RemindBeanSqlUtil on each onResume, and the screen closes itself when
 * there are no reminders. Tapping a row flips the reminder's isFloat flag, saves the bean through
 * add, asks MyApp to show the floating view again and swaps the row's check icons in place.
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

public class CloseFloatListActivity extends BaseActivity {

    TitleBarView mIdTitleBar;
    ListView mIdListview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_float_list);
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
        // Runs on every resume, so if no reminders remain when the user returns, the screen closes
        // instead of showing an empty list.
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
     * Holds the list read in showListView; rows read their reminder straight from mList by
     * position.
     */
    private class MyAdapter extends BaseAdapter {

        private List<RemindBean> mList;

        public MyAdapter(List<RemindBean> arrayList) {
            this.mList = arrayList;
        }

        @Override
        public int getCount() {
            // One row per reminder; 0 yields an empty list, though showListView never builds an
            // adapter for an empty list.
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
            // Each call inflates a new row without reusing convertView, so the views captured
            // below belong to this row only.
            View view = View.inflate(CloseFloatListActivity.this, R.layout.rm_item_remind_flaot, null);
            TextView mIdName = view.findViewById(R.id.id_name);
            TextView mIdDetail = view.findViewById(R.id.id_detail);
            RoundedImageView mIdImg = view.findViewById(R.id.id_img);
            ImageView mIdUncheck = view.findViewById(R.id.id_uncheck);
            ImageView mIdCheck = view.findViewById(R.id.id_check);
            final RemindBean remindBean = mList.get(position);
            String img = remindBean.getImg();
            // A null or empty image path skips Glide and leaves the layout's own image in place.
            if (!TextUtils.isEmpty(img)) {
                Glide.with(CloseFloatListActivity.this).load(img).into(mIdImg);
            }
            mIdName.setText(remindBean.getRemindName());
            // Detail line is the reminder time, three spaces, then the day text TimeUtils builds
            // from the repeat value.
            mIdDetail.setText(remindBean.getRemindTime() + "   " + TimeUtils.getWeekDay(remindBean.getRemindRepeat()));
            // Exactly one of the two icons is visible, chosen by the reminder's isFloat flag.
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
                    // The flag is flipped on the bean held in mList, saved through add, and the
                    // floating view is refreshed before the icons are swapped. The adapter is not
                    // rebuilt, so the icons are changed directly.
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
