/*
 * Lets the user create or edit one alarm reminder and store it through RemindBeanSqlUtil. onCreate
 * looks up an existing RemindBean when a "remindID" extra is given, copies its values into the
 * fields, fills defaults for anything still empty, and reflects the result in the views. While the
 * screen is open, onClick changes the fields directly (time, image path, alarm type) or plays a
 * ring preview. saveMethod reads the remaining choices back from the views, builds a new
 * RemindBean and finishes. The title bar's menu action is the only path to saving; back and delete
 * finish without it.
 */
package com.zenmeza.ycworkalarm.Activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenmeza.ycworkalarm.AD.MyApp;
import com.zenmeza.ycworkalarm.Alarm.AlarmType;
import com.zenmeza.ycworkalarm.Bean.RemindBean;
import com.zenmeza.ycworkalarm.Bean.RemindBeanSqlUtil;
import com.zenmeza.ycworkalarm.R;
import com.zenmeza.ycworkalarm.Util.ClickUtils;
import com.zenmeza.ycworkalarm.Util.ImgUtil;
import com.zenmeza.ycworkalarm.Util.LogUtil;
import com.zenmeza.ycworkalarm.Util.TimeUtils;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yycutsdklibrary.SDK.YYCutSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnTimeBack;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyEditView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;

public class AddAlarmActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView mIdTitleBar;
    private MyEditView mIdEditName;
    private TextView mIdEditTime;
    private RoundedImageView mIdEditImg;
    /**
     * Path of the picked and cropped image file; it stays empty until an image is loaded from the
     * stored bean or saved by the crop callback, and an empty value skips the Glide load.
     */
    private String mPath = "";
    private CheckBox mCb7, mCb1, mCb2, mCb3, mCb4, mCb5, mCb6;
    private RadioButton mAlarmTypeFloat, mAlarmTypeFull, mAlarmTypeLed;
    private TextView mBtDel;
    /**
     * Null or empty means a new alarm; saveMethod then assigns a fresh ID from TimeUtils.createID.
     */
    private String mRemindID;
    private RadioButton mBtRing0, mBtRing1, mBtRing2, mBtRing3;
    private CheckBox mIdCheckboxVibrate;
    private int mVoiceType;
    /**
     * Holds the string form of an AlarmType constant; onClick overwrites it as soon as a type
     * button is tapped.
     */
    private String mRemindType;
    /**
     * Weekday digits "0" to "6", where "0" maps to mCb7 and "1"–"6" to mCb1–mCb6; for example,
     * only mCb1 and mCb3 checked gives "13".
     */
    private String mRemindRepeat;
    private boolean mIsVibrary;
    /**
     * Only ever set from a stored bean and passed back unchanged on save; no view here edits it,
     * so a new alarm saves false.
     */
    private boolean mIsFloat;
    private String mRemindName;
    private String mTime;
    private static final String TAG = "AddAlarmActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_alarm);
        initView();
        setTitle();
        mRemindID = getIntent().getStringExtra("remindID");
        // Any exception while loading or filling the views is printed, and the screen stays up
        // with whatever was set before it.
        try {
            if (!TextUtils.isEmpty(mRemindID)) {
                RemindBean bean = RemindBeanSqlUtil.getInstance().searchByID(mRemindID);
                if (bean != null) {
                    mPath = bean.getImg();
                    mIsFloat = bean.getIsFloat();
                    mRemindName = bean.getRemindName();
                    mTime = bean.getRemindTime();
                    mIdTitleBar.setTitle("编辑提醒");
                    mBtDel.setVisibility(View.VISIBLE);
                    mIsVibrary = bean.getIsVibrary();
                    mVoiceType = bean.getVoiceType();
                    mRemindRepeat = bean.getRemindRepeat();
                    mRemindType = bean.getRemindType();
                }
            } else {
                mBtDel.setVisibility(View.GONE);
            }

            // For a new alarm mIsVibrary is still false, so the vibrate box starts unchecked.
            mIdCheckboxVibrate.setChecked(mIsVibrary);

            if (!TextUtils.isEmpty(mPath)) {
                Glide.with(this).load(mPath).into(mIdEditImg);
            }
            if (!TextUtils.isEmpty(mRemindName)) {
                mIdEditName.setText(mRemindName);
            }
            // Defaults apply to new alarms and to stored beans with empty values: current time,
            // every weekday ("0123456" checks all seven boxes), and the Float type.
            if (TextUtils.isEmpty(mTime)) {
                mTime = TimeUtils.getAlarmTimeNow();
            }
            if (TextUtils.isEmpty(mRemindRepeat)) {
                mRemindRepeat = "0123456";
            }
            if (TextUtils.isEmpty(mRemindType)) {
                mRemindType = AlarmType.Float.toString();
            }

            mIdEditTime.setText(mTime);
            // Each box is checked when its digit appears anywhere in the string, so digit order
            // does not matter.
            mCb7.setChecked(mRemindRepeat.contains("0"));
            mCb1.setChecked(mRemindRepeat.contains("1"));
            mCb2.setChecked(mRemindRepeat.contains("2"));
            mCb3.setChecked(mRemindRepeat.contains("3"));
            mCb4.setChecked(mRemindRepeat.contains("4"));
            mCb5.setChecked(mRemindRepeat.contains("5"));
            mCb6.setChecked(mRemindRepeat.contains("6"));

            mAlarmTypeFloat.setChecked(mRemindType.equals(AlarmType.Float.toString()));
            mAlarmTypeFull.setChecked(mRemindType.equals(AlarmType.Full.toString()));
            // The alarm_type_shake button stands for AlarmType.LED.
            mAlarmTypeLed.setChecked(mRemindType.equals(AlarmType.LED.toString()));

            // Values outside 0–3 leave every ring button unchecked; a new alarm has 0, so ring 0
            // is selected.
            switch (mVoiceType) {
                case 0:
                    mBtRing0.setChecked(true);
                    break;
                case 1:
                    mBtRing1.setChecked(true);

                    break;
                case 2:
                    mBtRing2.setChecked(true);

                    break;
                case 3:
                    mBtRing3.setChecked(true);

                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Back closes without saving; the menu item runs saveMethod, which validates and stores.
     */
    private void setTitle() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onMenuClick(View v) {
                saveMethod();

            }
        });
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdEditName = findViewById(R.id.id_edit_name);
        mIdEditTime = findViewById(R.id.id_edit_time);
        mIdEditImg = findViewById(R.id.id_edit_img);
        mCb7 = findViewById(R.id.cb_7);
        mCb1 = findViewById(R.id.cb_1);
        mCb2 = findViewById(R.id.cb_2);
        mCb3 = findViewById(R.id.cb_3);
        mCb4 = findViewById(R.id.cb_4);
        mCb5 = findViewById(R.id.cb_5);
        mCb6 = findViewById(R.id.cb_6);
        mAlarmTypeFloat = findViewById(R.id.alarm_type_float);
        mAlarmTypeFull = findViewById(R.id.alarm_type_full);
        mAlarmTypeLed = findViewById(R.id.alarm_type_shake);

        // The day boxes, type buttons and vibrate box toggle their own checked state; only the
        // type buttons also update a field here, and the rest are read back in saveMethod.
        mIdEditTime.setOnClickListener(this);
        mIdEditImg.setOnClickListener(this);
        mCb7.setOnClickListener(this);
        mCb1.setOnClickListener(this);
        mCb2.setOnClickListener(this);
        mCb3.setOnClickListener(this);
        mCb4.setOnClickListener(this);
        mCb5.setOnClickListener(this);
        mAlarmTypeFloat.setOnClickListener(this);
        mAlarmTypeFull.setOnClickListener(this);
        mCb6.setOnClickListener(this);
        mAlarmTypeLed.setOnClickListener(this);

        mBtDel = findViewById(R.id.bt_del);
        mBtDel.setOnClickListener(this);

        mBtRing0 = findViewById(R.id.bt_ring_0);
        mBtRing1 = findViewById(R.id.bt_ring_1);
        mBtRing2 = findViewById(R.id.bt_ring_2);
        mBtRing3 = findViewById(R.id.bt_ring_3);
        mIdCheckboxVibrate = findViewById(R.id.id_checkbox_vibrate);

        mBtRing0.setOnClickListener(this);
        mBtRing1.setOnClickListener(this);
        mBtRing2.setOnClickListener(this);
        mBtRing3.setOnClickListener(this);

        mIdCheckboxVibrate.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_del://删除
                // Removes the stored record under the current ID and closes without saving.
                RemindBeanSqlUtil.getInstance().delByID(mRemindID);
                finish();
                break;
            case R.id.id_edit_time://显示时间
                YYSDK.getInstance().choseTime(this, "请选择时间", true, true, 0, 0, 0, new OnTimeBack() {
                    @Override
                    public void result(int hour, int min, int second) {
                        // Formats the picked time with zero-padded minutes and seconds; for
                        // example, 7:05:00 becomes "7时05分00秒".
                        mTime = String.format("%d时%02d分%02d秒", hour, min, second);
                        mIdEditTime.setText(mTime);
                    }
                });
                break;
            case R.id.id_edit_img://显示图片
                // Runs the chain permission → pick one photo → crop it to a square → save the
                // bitmap as a new PNG named by a generated ID; each step starts only from the
                // previous step's callback.
                YYPerUtils.sdMIThree(this, "本地存储权限申请目的：\n读取本地图片文件、编辑图片、保存图片、分享图片等", new OnPerListener() {
                    @Override
                    public void result(boolean isAllow, String deniedInfo) {
                        if (isAllow) {
                            YYChoseSDK.getInstance(AddAlarmActivity.this)
                                    .chosePic(false, 1, new YYChoseSDK.OnSelectListener() {
                                        @Override
                                        public void onResult(ArrayList<Photo> photos, boolean isOri) {
                                            // Crops the first returned photo; a failed crop leaves
                                            // mPath and the shown image unchanged.
                                            YYCutSDK.getInstance(AddAlarmActivity.this).cut(photos.get(0).path, true, YYCutSDK.CutShape.Squar, new YYCutSDK.OnYYCutListener() {
                                                @Override
                                                public void result(boolean success, String info, Bitmap bitmap) {
                                                    if (success) {
                                                        mPath = ImgUtil.saveBitmpToFile(bitmap, TimeUtils.createID() + ".png");
                                                        //加载图片
                                                        Glide.with(AddAlarmActivity.this).load(mPath).into(mIdEditImg);
                                                    }
                                                }
                                            });
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                        }

                    }
                });
                break;
            case R.id.alarm_type_float:
                mRemindType = AlarmType.Float.toString();
                break;
            case R.id.alarm_type_full:
                mRemindType = AlarmType.Full.toString();
                break;
            case R.id.alarm_type_shake:
                mRemindType = AlarmType.LED.toString();
                break;

            case R.id.bt_ring_0:
                // These buttons only play a preview of the matching sound; the chosen ring number
                // is read from their checked state in saveMethod.
                ClickUtils.playShoud(MyApp.getContext(), 0);
                break;
            case R.id.bt_ring_1:
                ClickUtils.playShoud(MyApp.getContext(), 1);
                break;
            case R.id.bt_ring_2:
                ClickUtils.playShoud(MyApp.getContext(), 2);
                break;
            case R.id.bt_ring_3:
                ClickUtils.playShoud(MyApp.getContext(), 3);
                break;
        }
    }


    /**
     * Reads the name from the edit field, requires a non-empty name and time, then fills the
     * remaining values from the views before storing.
     */
    private void saveMethod() {
        mRemindName = mIdEditName.getText();
        if (TextUtils.isEmpty(mRemindName)) {
            ToastUtil.warning("请输入名称！");
            return;
        }
        if (TextUtils.isEmpty(mTime)) {
            ToastUtil.warning("请选择时间！");
            return;
        }

        if (TextUtils.isEmpty(mRemindID))
            mRemindID = TimeUtils.createID();


        // When several ring buttons are checked, the highest one wins. When none is checked, the
        // value loaded in onCreate is kept.
        if (mBtRing0.isChecked()) {
            mVoiceType = 0;
        }
        if (mBtRing1.isChecked()) {
            mVoiceType = 1;
        }
        if (mBtRing2.isChecked()) {
            mVoiceType = 2;
        }
        if (mBtRing3.isChecked()) {
            mVoiceType = 3;
        }


        // Rebuilds the weekday string in digit order 0–6 from the boxes, so unticking all days
        // stores an empty string.
        StringBuffer stringBuffer = new StringBuffer();
        if (mCb7.isChecked()) {
            stringBuffer.append("0");
        }
        if (mCb1.isChecked()) {
            stringBuffer.append("1");
        }
        if (mCb2.isChecked()) {
            stringBuffer.append("2");
        }
        if (mCb3.isChecked()) {
            stringBuffer.append("3");
        }
        if (mCb4.isChecked()) {
            stringBuffer.append("4");
        }
        if (mCb5.isChecked()) {
            stringBuffer.append("5");
        }
        if (mCb6.isChecked()) {
            stringBuffer.append("6");
        }

        mRemindRepeat = stringBuffer.toString();

        LogUtil.d(TAG, "图片地址：" + mPath);

        // Vibration comes from the checkbox state at save time, not from mIsVibrary. The current
        // number of stored records is passed as one of the constructor values.
        RemindBeanSqlUtil.getInstance().add(new RemindBean(null, mRemindID, mRemindName, mRemindRepeat, mRemindType, mTime, mPath, RemindBeanSqlUtil.getInstance().searchAll().size(), mIsFloat, true, mIdCheckboxVibrate.isChecked(), mVoiceType));

        ToastUtil.success("保存成功！");
        finish();

    }

    /**
     * Calls ClickUtils.stopVibrary whenever the screen is destroyed, whether it ends by save,
     * delete or back.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ClickUtils.stopVibrary();
    }
}
