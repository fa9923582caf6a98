/*
 * Shows the stored reminders in a list and holds a side drawer for account, VIP and app settings.
 * onCreate first looks up the views and then attaches listeners. On first launch it seeds two
 * default reminders, and it asks MyApp to check alarms and the floating list. onResume shows or
 * hides the account entries based on ADSDK.mIsGDT, refreshes the user data, syncs the wallpaper
 * switch, and rebuilds the list from RemindBeanSqlUtil. The row buttons store the chosen display
 * mode on the reminder and open the matching screen, sometimes after a random ad. Account views
 * are redrawn only through freshView, which getUserData, findUserBean and logout all call.
 */
package com.zenmeza.ycworkalarm.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zenmeza.ycworkalarm.AD.ADSDK;
import com.zenmeza.ycworkalarm.AD.MyApp;
import com.zenmeza.ycworkalarm.AD.OnBasicListener;
import com.zenmeza.ycworkalarm.Alarm.AlarmType;
import com.zenmeza.ycworkalarm.Alarm.DoubleUtils;
import com.zenmeza.ycworkalarm.Bean.RemindBean;
import com.zenmeza.ycworkalarm.Bean.RemindBeanSqlUtil;
import com.zenmeza.ycworkalarm.R;
import com.zenmeza.ycworkalarm.Util.ActivityUtil;
import com.zenmeza.ycworkalarm.Util.DataUtil;
import com.zenmeza.ycworkalarm.Util.DebugUtli;
import com.zenmeza.ycworkalarm.Util.ImgUtil;
import com.zenmeza.ycworkalarm.Util.LayoutDialogUtil;
import com.zenmeza.ycworkalarm.Util.LogUtil;
import com.zenmeza.ycworkalarm.Util.RandomUtil;
import com.zenmeza.ycworkalarm.Util.TimeUtils;
import com.zenmeza.ycworkalarm.wxapi.AboutUsActivity;
import com.zenmeza.ycworkalarm.wxapi.DelUserActivity;
import com.zenmeza.ycworkalarm.wxapi.HttpUtilXYPro;
import com.zenmeza.ycworkalarm.wxapi.LoginActivity;
import com.zenmeza.ycworkalarm.wxapi.PayVIPActivity;
import com.zenmeza.ycworkalarm.wxapi.PhoneUtil;
import com.zenmeza.ycworkalarm.wxapi.YYPaySDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.SignEnum;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.List;

/**
 * Hosts the reminder list and the navigation drawer. It is its own click listener only for the
 * views registered in initView: the add button and the two share entries.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Shared by the web-page handlers. Each handler builds a new intent here just before starting
     * it, so nothing carries over between clicks.
     */
    private Intent mIntent;
    private ListView mIdListview;
    private FloatingActionButton mBtAddRemind;
    private TitleBarView mIdTitleBar;
    private static final String TAG = "MainActivity";
    /**
     * Placeholder that showListView makes visible only while the reminder table has no rows.
     */
    private LinearLayout mIdEmpty;

    /**
     * Drawer panel. In debug builds it also gets a long-press that opens the two test alarm
     * screens.
     */
    private LinearLayout mIdLeft;
    private DrawerLayout mIdDrawlayout;
    private RoundedImageView mImgUserLogo;
    private TextView mIdUserName;
    private TextView mIdUserId;
    private TextView mIdOfftime;
    private ImageView mIdVipYes;
    private LinearLayout mIdLoginLayout;
    private MyNameDetailView mIdBtQuetion;
    private MyNameDetailView mIdBtUpdate;
    private MyNameDetailView mIdBtShare;
    private MyNameDetailView mIdServer;
    private MyNameDetailView mIdPrivate;
    private MyNameDetailView mIdAboutUs;
    private ImageView mIdUserIdCopy;
    private LinearLayout mIdUserIdLayout;
    private RelativeLayout mIdVipLayout;
    private View mIdServerLine;
    private TextView mIdBtExit;
    private MyNameDetailView mIdLoginOut;
    private MyNameDetailView mIdDelUser;
    /**
     * Wallpaper switch. onResume resets its check mark from DoubleUtils.isRunning, so it follows
     * the real state when the user returns from other screens.
     */
    private MyNameDetailView mIdDoubleLayout;
    private MyNameDetailView mBtShareList;
    private MyNameDetailView mBtShareSdk;
    /**
     * Shown in place of the login, logout and delete-account entries whenever ADSDK.mIsGDT is set.
     */
    private LinearLayout mIdGdtLayout;
    private ScrollView mIdScrollvewi;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Views must be looked up before setClick and initSetting run, because both attach
        // listeners to the fields that initView fills.
        initView();
        setClick();
        initSetting();
        // Outside debug builds the app exits when YYSDK does not report the expected signature.
        // Debug builds skip the check.
        if (!DebugUtli.isDebugVersion(MyApp.getContext()) && !YYSDK.getInstance().isRightSign(SignEnum.alijia2021)) {
            MyApp.getInstance().exit();
        }
        // The title bar's back slot opens the drawer from the start edge, and its menu slot opens
        // the alarm settings screen. Taps on the title do nothing.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                mIdDrawlayout.openDrawer(Gravity.START);
            }

            @Override
            public void onMenuClick(View v) {
                ActivityUtil.skipActivity(MainActivity.this, AlarmSettingActivity.class);
            }

            @Override
            public void onTitleClick(View v) {

            }
        });
        // First-launch setup. The flag is cleared before the default reminders are added, so a
        // later onCreate does not seed them again.
        if (DataUtil.getFisrt(MyApp.getContext())) {
            // Default floating position, size and alpha. X and Y share one setter and differ only
            // by the key string.
            DataUtil.setlocation(MyApp.getContext(), 300, "X");
            DataUtil.setlocation(MyApp.getContext(), 300, "Y");
            DataUtil.setSize(MyApp.getContext(), 100);
            DataUtil.setAlpha(MyApp.getContext(), 100);
            DataUtil.setFisrt(MyApp.getContext(), false);
            // The bundled drawables are written to app files so the default reminders can point to
            // them by path, which is how getView loads every reminder image.
            String work = ImgUtil.saveBitmpToAPPFile(BitmapFactory.decodeResource(getResources(), R.drawable.work), "work");
            String sleeop = ImgUtil.saveBitmpToAPPFile(BitmapFactory.decodeResource(getResources(), R.drawable.sleep), "sleep");
            // The order index is the table size at the moment of each call. On an empty table the
            // first default reminder gets 0, and once it is stored the second gets 1. Both use
            // repeat code 12345 and type AlarmType.Float.
            RemindBeanSqlUtil.getInstance().add(new RemindBean(null, TimeUtils.createID(), "上班打卡", "12345", AlarmType.Float.toString(), "08时30分00秒", work, RemindBeanSqlUtil.getInstance().searchAll().size(), false, false, true, 0));
            RemindBeanSqlUtil.getInstance().add(new RemindBean(null, TimeUtils.createID(), "下班打卡", "12345", AlarmType.Float.toString(), "18时00分00秒", sleeop, RemindBeanSqlUtil.getInstance().searchAll().size(), false, false, true, 1));
        }
        // MyApp re-checks alarms and the floating list on every creation of this screen, and this
        // runs after the seeding above, so the defaults are included.
        MyApp.getInstance().checkAlarm();
        MyApp.getInstance().checkFloatList();
        // Developer shortcut, attached only in debug builds.
        if (DebugUtli.isDebugVersion(MyApp.getContext())) {
            mIdLeft.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Both test screens are started back to back, so the second one ends up on
                    // top.
                    ActivityUtil.skipActivity(MainActivity.this, DevingAlarm001.class);
                    ActivityUtil.skipActivity(MainActivity.this, DevingAlarm002.class);
                    return true;
                }
            });
        }


    }


    @Override
    public void onResume() {
        super.onResume();
        // With ADSDK.mIsGDT set, the account entries are hidden and no user data is fetched.
        // Otherwise they are shown and getUserData refreshes them.
        if (ADSDK.mIsGDT) {
            mIdGdtLayout.setVisibility(View.VISIBLE);
            mIdLoginLayout.setVisibility(View.GONE);
            mIdLoginOut.setVisibility(View.GONE);
            mIdDelUser.setVisibility(View.GONE);
        } else {
            mIdGdtLayout.setVisibility(View.GONE);
            mIdLoginLayout.setVisibility(View.VISIBLE);
            mIdLoginOut.setVisibility(View.VISIBLE);
            mIdDelUser.setVisibility(View.VISIBLE);
            getUserData();
        }

        // Re-synced on every resume so the switch matches whether DoubleUtils reports running for
        // this package.
        mIdDoubleLayout.setChecked(DoubleUtils.getInstance().isRunning(this, getPackageName()));

        // The list is rebuilt on every resume, which is how additions and edits made in
        // AddAlarmActivity appear when the user comes back.
        showListView();
    }

    /**
     * Reads every stored reminder and wraps the result in a new adapter. A table with 0 rows shows
     * the empty placeholder and still sets an empty adapter, which clears any rows left from
     * before.
     */
    private void showListView() {
        List<RemindBean> remindBeanList = RemindBeanSqlUtil.getInstance().searchAll();
        Log.d(TAG, "remindBeanList.size():" + remindBeanList.size());
        if (remindBeanList.size() > 0) {
            mIdEmpty.setVisibility(View.GONE);
        } else {
            mIdEmpty.setVisibility(View.VISIBLE);
        }
        mIdListview.setAdapter(new MyAdapter(remindBeanList));
    }

    /**
     * Adapter over a fixed snapshot of reminders. showListView replaces it instead of updating it,
     * so each call starts from the current database contents.
     */
    private class MyAdapter extends BaseAdapter {
        private List<RemindBean> mList;

        public MyAdapter(List<RemindBean> list) {
            this.mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call, so each row's listeners capture only that row's
            // reminder.
            View inflate = View.inflate(MainActivity.this, R.layout.item_main_remind, null);
            TextView name = inflate.findViewById(R.id.id_name);
            TextView detail = inflate.findViewById(R.id.id_detail);
            RoundedImageView img = inflate.findViewById(R.id.id_img);
            LinearLayout btFloat = inflate.findViewById(R.id.bt_float);
            LinearLayout btFull = inflate.findViewById(R.id.bt_full);
            LinearLayout btLed = inflate.findViewById(R.id.bt_led);
            LinearLayout btEdit = inflate.findViewById(R.id.bt_edit);
            SwitchCompat idSwitch = inflate.findViewById(R.id.id_switch);
            // Declared final so that every listener below changes and saves this same object.
            final RemindBean remindBean = mList.get(i);
            String imgUrl = remindBean.getImg();
            LogUtil.d(TAG, "图片地址：" + imgUrl);
            // A null or empty path leaves the layout's default image in place.
            if (!TextUtils.isEmpty(imgUrl)) {
                // Memory and disk caching are both off, so an image file rewritten under the same
                // path is read again instead of being served from cache.
                RequestOptions options = new RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .fitCenter();
                Glide.with(MyApp.getContext()).load(imgUrl).apply(options).into(img);
            }
            name.setText(remindBean.getRemindName());
            // The detail line is the stored time text followed by the weekday labels that
            // TimeUtils builds from the repeat code, such as 12345 for the seeded reminders.
            detail.setText(remindBean.getRemindTime() + "   " + TimeUtils.getWeekDay(remindBean.getRemindRepeat()));
            // The saved state is applied before the listener is attached, so filling the row does
            // not write back to the database.
            idSwitch.setChecked(remindBean.getEnable());
            idSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Toggling writes the whole reminder back through add, carrying the new enable
                    // flag.
                    remindBean.setEnable(b);
                    RemindBeanSqlUtil.getInstance().add(remindBean);
                }
            });
            btFloat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Floating display needs the overlay permission. Without it the user is warned
                    // and sent to the permission screen, and the reminder is left unchanged.
                    if (!YYPerUtils.hasOp()) {
                        ToastUtil.warning("请先打开悬浮权限！");
                        YYPerUtils.openOp();
                    } else {
                        // ADSDK.mIsGDT skips the ad path entirely and saves at once.
                        if (ADSDK.mIsGDT) {
                            remindBean.setIsFloat(true);
                            RemindBeanSqlUtil.getInstance().add(remindBean);
                        } else {
                            // An ad is shown first only when the draw between 1 and 6 equals 3.
                            // Any other value saves right away.
                            int random = RandomUtil.getRandomNum(1, 6);
                            if (random == 3) {
                                // The callback saves regardless of isPlay, so the reminder
                                // switches to floating whether or not the ad actually played.
                                ADSDK.getInstance().showAD(MainActivity.this, false, new ADSDK.OnADFinishListener() {
                                    @Override
                                    public void result(boolean isPlay) {
                                        remindBean.setIsFloat(true);
                                        RemindBeanSqlUtil.getInstance().add(remindBean);
                                    }
                                });
                            } else {
                                remindBean.setIsFloat(true);
                                RemindBeanSqlUtil.getInstance().add(remindBean);
                            }
                        }
                    }


                }
            });
            btFull.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Full-screen mode requires a connection as reported by ADSDK. Offline, the
                    // click only shows a warning and nothing is saved.
                    if (!ADSDK.getInstance().isNetworkConnected(MyApp.getContext())) {
                        ToastUtil.warning("请先打开网络");
                    } else {
                        if (ADSDK.mIsGDT) {
                            // The float flag is cleared and saved before the full-screen screen
                            // opens. That screen receives the reminder through the remindID extra.
                            remindBean.setIsFloat(false);
                            RemindBeanSqlUtil.getInstance().add(remindBean);
                            Intent intent = new Intent(MainActivity.this, AlarmFullActivity.class);
                            intent.putExtra("remindID", remindBean.getRemindID());
                            startActivity(intent);
                        } else {
                            // Same random ad gate as the float button. The callback below also
                            // ignores isPlay.
                            int random = RandomUtil.getRandomNum(1, 6);
                            if (random == 3) {
                                ADSDK.getInstance().showAD(MainActivity.this, false, new ADSDK.OnADFinishListener() {
                                    @Override
                                    public void result(boolean isPlay) {
                                        remindBean.setIsFloat(false);
                                        RemindBeanSqlUtil.getInstance().add(remindBean);
                                        Intent intent = new Intent(MainActivity.this, AlarmFullActivity.class);
                                        intent.putExtra("remindID", remindBean.getRemindID());
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                remindBean.setIsFloat(false);
                                RemindBeanSqlUtil.getInstance().add(remindBean);
                                Intent intent = new Intent(MainActivity.this, AlarmFullActivity.class);
                                intent.putExtra("remindID", remindBean.getRemindID());
                                startActivity(intent);
                            }
                        }
                    }

                }
            });
            // Marquee mode follows the same ad rule as full-screen mode but has no network check.
            btLed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ADSDK.mIsGDT) {
                        // The float flag is cleared before the marquee screen opens, just as it is
                        // for full-screen mode.
                        remindBean.setIsFloat(false);
                        RemindBeanSqlUtil.getInstance().add(remindBean);
                        Intent intent = new Intent(MainActivity.this, AlarmMarqueeActivity.class);
                        intent.putExtra("remindID", remindBean.getRemindID());
                        startActivity(intent);
                    } else {
                        int random = RandomUtil.getRandomNum(1, 6);
                        if (random == 3) {
                            ADSDK.getInstance().showAD(MainActivity.this, false, new ADSDK.OnADFinishListener() {
                                @Override
                                public void result(boolean isPlay) {
                                    remindBean.setIsFloat(false);
                                    RemindBeanSqlUtil.getInstance().add(remindBean);
                                    Intent intent = new Intent(MainActivity.this, AlarmMarqueeActivity.class);
                                    intent.putExtra("remindID", remindBean.getRemindID());
                                    startActivity(intent);
                                }
                            });
                        } else {
                            remindBean.setIsFloat(false);
                            RemindBeanSqlUtil.getInstance().add(remindBean);
                            Intent intent = new Intent(MainActivity.this, AlarmMarqueeActivity.class);
                            intent.putExtra("remindID", remindBean.getRemindID());
                            startActivity(intent);
                        }
                    }

                }
            });
            btEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Editing skips the ad for both mIsGDT and VIP users. Other users see an ad
                    // when the draw between 1 and 6 equals 4.
                    if (ADSDK.mIsGDT || YYPaySDK.getVip(MyApp.getContext())) {
                        add(remindBean);
                    } else {
                        int random = RandomUtil.getRandomNum(1, 6);
                        if (random == 4) {
                            ADSDK.getInstance().showAD(MainActivity.this, false, new ADSDK.OnADFinishListener() {
                                @Override
                                public void result(boolean isPlay) {
                                    add(remindBean);
                                }
                            });
                        } else {
                            add(remindBean);
                        }
                    }

                }
            });
            // Tapping the row itself also opens the editor. It uses the same exemptions, but draws
            // from 1 to 8 instead of 1 to 6.
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ADSDK.mIsGDT || YYPaySDK.getVip(MyApp.getContext())) {
                        add(remindBean);
                    } else {
                        int random = RandomUtil.getRandomNum(1, 8);
                        if (random == 4) {
                            ADSDK.getInstance().showAD(MainActivity.this, false, new ADSDK.OnADFinishListener() {
                                @Override
                                public void result(boolean isPlay) {
                                    add(remindBean);
                                }
                            });
                        } else {
                            add(remindBean);
                        }
                    }

                }
            });
            return inflate;
        }
    }

    /**
     * Only the add button and the two share entries are registered with this activity's onClick.
     * The other drawer entries get their own listeners in initSetting and setClick.
     */
    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdEmpty = findViewById(R.id.id_empty);
        mIdListview = findViewById(R.id.id_listview);
        mBtAddRemind = findViewById(R.id.bt_add_remind);
        mIdLeft = findViewById(R.id.id_left);
        mIdDrawlayout = findViewById(R.id.id_drawlayout);
        mIdDoubleLayout = findViewById(R.id.id_double_layout);
        mIdGdtLayout = findViewById(R.id.id_gdt_layout);
        mImgUserLogo = findViewById(R.id.img_user_logo);
        mIdUserName = findViewById(R.id.id_user_name);
        mIdUserId = findViewById(R.id.id_user_id);
        mIdUserIdCopy = findViewById(R.id.id_user_id_copy);
        mIdUserIdLayout = findViewById(R.id.id_user_id_layout);
        mIdOfftime = findViewById(R.id.id_offtime);
        mIdVipYes = findViewById(R.id.id_vip_yes);
        mIdLoginLayout = findViewById(R.id.id_login_layout);
        mIdVipLayout = findViewById(R.id.id_vip_layout);
        mIdBtQuetion = findViewById(R.id.id_bt_quetion);
        mIdBtUpdate = findViewById(R.id.id_bt_update);
        mIdBtShare = findViewById(R.id.id_bt_share);
        mIdServer = findViewById(R.id.id_server);
        mIdServerLine = findViewById(R.id.id_server_line);
        mIdPrivate = findViewById(R.id.id_private);
        mIdAboutUs = findViewById(R.id.id_about_us);
        mIdDelUser = findViewById(R.id.id_del_user);
        mIdLoginOut = findViewById(R.id.id_login_out);
        mIdBtExit = findViewById(R.id.id_bt_exit);
        mIdScrollvewi = findViewById(R.id.id_scrollvewi);
        mBtAddRemind.setOnClickListener(this);
        mBtShareList = findViewById(R.id.bt_share_list);
        mBtShareSdk = findViewById(R.id.bt_share_sdk);
        mBtShareList.setOnClickListener(this);
        mBtShareSdk.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_add_remind:
                // Non-VIP users are limited to 5 reminders. With 5 stored, the VIP prompt opens
                // instead of the editor; with 4, the editor opens. VIP users skip the limit.
                if (RemindBeanSqlUtil.getInstance().searchAll().size() >= 5 &&
                        !YYPaySDK.getVip(MyApp.getContext())) {
                    YYPaySDK.checkVIP(MainActivity.this, "普通用户最多只能添加5个提醒哦！");
                } else {
                    //点击播放广告
                    if (ADSDK.mIsGDT) {
                        ActivityUtil.skipActivity(MainActivity.this, AddAlarmActivity.class);
                    } else {
                        // Same random ad gate as the row buttons. The editor opens after the ad
                        // callback whether or not the ad played.
                        int random = RandomUtil.getRandomNum(1, 6);
                        if (random == 3) {
                            ADSDK.getInstance().showAD(MainActivity.this, false, new ADSDK.OnADFinishListener() {
                                @Override
                                public void result(boolean isPlay) {
                                    ActivityUtil.skipActivity(MainActivity.this, AddAlarmActivity.class);
                                }
                            });
                        } else {
                            ActivityUtil.skipActivity(MainActivity.this, AddAlarmActivity.class);
                        }
                    }
                }
                break;

            case R.id.bt_share_list:
                YYSDK.getInstance().jumpShareList(MainActivity.this);
                break;
            case R.id.bt_share_sdk:
                YYSDK.getInstance().jumpShareSDK(MainActivity.this);
                break;


            // Exits only when the confirmation dialog returns true.
            case R.id.id_bt_exit:
                LayoutDialogUtil.showSureDialog(MainActivity.this, "温馨提示", "您是否要退出APP?", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isOpen) {
                        if (isOpen) {
                            MyApp.getInstance().exit();
                        }
                    }
                });
                break;
            // Offers feedback by mail. sendMail runs only if the user confirms.
            case R.id.id_bt_quetion:
                LayoutDialogUtil.showSureDialog(MainActivity.this, "问题反馈", "如果您在使用中遇到任何问题，可以通过发邮件到以下邮箱：\nfeedback@support.example\n反馈问题或提出好的建议", true, true, "取消", "现在发邮件", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isOpen) {
                        if (isOpen) {
                            sendMail();
                        }
                    }
                });

                break;
            case R.id.id_bt_update:
                ToastUtil.info("已经是最新版本");
                break;
            case R.id.id_private:
                // The policy and agreement pages are loaded from ADSDK.HOST in WebViewActivity,
                // which reads the title and url extras.
                mIntent = new Intent(this, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                startActivity(mIntent);
                break;
            case R.id.id_server:
                mIntent = new Intent(this, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                startActivity(mIntent);
                break;

            default:

                break;
        }
    }

    /**
     * Opens the editor for an existing reminder by passing its remindID. The add button starts the
     * same activity without this extra.
     */
    private void add(RemindBean remindBean) {
        Intent intent = new Intent(MainActivity.this, AddAlarmActivity.class);
        intent.putExtra("remindID", remindBean.getRemindID());
        startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Attaches listeners to the drawer entries, and sets the update entry's version detail once
     * from PhoneUtil.getVersion.
     */
    private void initSetting() {
        mIdVipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If checkLogin returns true the handler stops here, so the VIP purchase screen
                // opens only when it returns false.
                if (YYPaySDK.getInstance().checkLogin(MainActivity.this))
                    return;
                ActivityUtil.skipActivity(MainActivity.this, PayVIPActivity.class);

            }
        });

        mIdLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login entry just runs checkLogin and ignores its result.
                YYPaySDK.getInstance().checkLogin(MainActivity.this);
            }
        });

        // The version text is set once at creation and is not refreshed in onResume.
        mIdBtUpdate.setDetail("当前版本" + PhoneUtil.getVersion());
        mIdBtExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApp.getInstance().exit();
            }
        });
        mIdUserIdCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the same value that freshView shows as the user ID, taken from
                // PhoneUtil.getIMEI.
                setCopyText(MyApp.getContext(), PhoneUtil.getIMEI(MyApp.getContext()));
                ToastUtil.success("ID复制成功！");
            }
        });
        mIdDelUser.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                ActivityUtil.skipActivity(MainActivity.this, DelUserActivity.class);
            }

            @Override
            public void onChecked(boolean isOpen) {

            }
        });
        mIdAboutUs.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                ActivityUtil.skipActivity(MainActivity.this, AboutUsActivity.class);
            }

            @Override
            public void onChecked(boolean isOpen) {

            }
        });
        mIdLoginOut.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // Logout asks for confirmation, then clears the login in YYPaySDK and redraws the
                // account area so it falls into the logged-out branch of freshView.
                LayoutDialogUtil.showSureDialog(MainActivity.this, "温馨提示", "您是否要退出登录么？", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isOpen) {
                        if (isOpen) {
                            YYPaySDK.getInstance().loginOut();
                            freshView();
                        }
                    }
                });
            }

            @Override
            public void onChecked(boolean isOpen) {

            }
        });
        // Opens the same agreement page as the id_server case in onClick.
        mIdServer.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                mIntent = new Intent(MainActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean isOpen) {

            }
        });
        mIdPrivate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                mIntent = new Intent(MainActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean isOpen) {

            }
        });
        mIdBtUpdate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // The update entry opens this app's store page through openByMarket.
                openByMarket(MainActivity.this, getPackageName());
            }

            @Override
            public void onChecked(boolean isOpen) {

            }
        });
        mIdBtQuetion.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                sendMail();
            }

            @Override
            public void onChecked(boolean isOpen) {

            }
        });
        mIdBtShare.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // Sharing goes through ShareApk and the system chooser.
                ShareApk();
            }

            @Override
            public void onChecked(boolean isOpen) {

            }
        });
    }


    /**
     * Fetches the account from the server only when there is a network connection and a stored
     * session ID. Otherwise it redraws from locally stored values.
     */
    private void getUserData() {
        //判断有网络
        if (isNetworkConnected(MyApp.getContext()) && !TextUtils.isEmpty(YYPaySDK.getSessionID(MyApp.getContext()))) {
            findUserBean();
        } else {
            freshView();
        }
    }

    /**
     * Returns false for a null context or when there is no active network. Otherwise it returns
     * whether the active network is available.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * Redraws at once from stored values, then again when the request finishes, whatever the
     * success flag says.
     */
    void findUserBean() {
        freshView();
        HttpUtilXYPro.getInstance().findUserBean(new OnBasicListener() {
            @Override
            public void result(boolean isSuccess, String msg) {
                freshView();
            }
        }, new HttpUtilXYPro.OnOffLine() {
            @Override
            public void result(boolean is) {
                // On an expired session a dialog offers login or exit. The login screen is started
                // from the application context, which is why FLAG_ACTIVITY_NEW_TASK is set.
                if (is) {
                    freshView();
                    YYPaySDK.getInstance().showSureDialog(MainActivity.this, true, "温馨提示", "您的登录信息已过期，请重新登录！", true, true, "退出系统", "重新登录", new YYPaySDK.OnResultClickListener() {
                        @Override
                        public void result(boolean isOpen) {
                            if (isOpen) {
                                Intent intent = new Intent(MyApp.getContext(), LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                MyApp.getContext().startActivity(intent);
                            } else {
                                MyApp.getInstance().exit();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Redraws the drawer's account area from stored values, treating a non-empty session ID as
     * logged in. Any exception is caught and printed, and the views stay as far as they got.
     */
    private void freshView() {
        try {
            if (!TextUtils.isEmpty(YYPaySDK.getSessionID(MyApp.getContext()))) {
                mIdUserIdLayout.setVisibility(View.VISIBLE);
                mIdUserId.setText(PhoneUtil.getIMEI(MyApp.getContext()));

                // When getLoginByWx is true, the stored nickname and avatar are shown. Otherwise
                // brand and model are shown with the app icon.
                if (YYPaySDK.getLoginByWx(MyApp.getContext())) {
                    mIdLoginOut.setVisibility(View.VISIBLE);
                    mIdDelUser.setVisibility(View.VISIBLE);
                    mIdUserName.setText(YYPaySDK.getWxNickName(MyApp.getContext()));
                    Glide.with(MainActivity.this).load(YYPaySDK.getWxImg(MyApp.getContext())).into(mImgUserLogo);
                } else {
                    mIdLoginOut.setVisibility(View.VISIBLE);
                    mIdDelUser.setVisibility(View.VISIBLE);
                    mIdUserName.setText(PhoneUtil.getBrand() + "\r" + PhoneUtil.getModel());
                    Glide.with(MainActivity.this).load(R.drawable.icon).into(mImgUserLogo);

                }
                if (YYPaySDK.getVip(MyApp.getContext())) {
                    mIdOfftime.setVisibility(View.VISIBLE);
                    // For mIsGDT the expiry line is hidden, which overrides the VISIBLE set on the
                    // line above.
                    if (ADSDK.mIsGDT) {
                        mIdOfftime.setVisibility(View.GONE);
                    } else {
                        mIdOfftime.setVisibility(View.VISIBLE);
                    }
                    String offTime = YYPaySDK.getOffTime(MyApp.getContext());
                    // Any expiry value that starts with 21 is shown as the permanent-membership
                    // label. Other values are shown as stored.
                    if (offTime.startsWith("21")) {
                        mIdOfftime.setText("到期时间：永久会员");
                    } else {
                        mIdOfftime.setText("到期时间：" + offTime);
                    }
                    mIdVipYes.setVisibility(View.VISIBLE);
                    mIdVipLayout.setVisibility(View.GONE);
                } else {
                    // Non-VIP users see the plain-user label and the entry to buy VIP.
                    mIdOfftime.setVisibility(View.VISIBLE);
                    mIdOfftime.setText("普通用户");
                    mIdVipYes.setVisibility(View.GONE);
                    mIdVipLayout.setVisibility(View.VISIBLE);

                }
            } else {
                // Logged out: the login prompt replaces the profile, and the VIP, logout and
                // delete-account entries are all hidden.
                mIdUserIdLayout.setVisibility(View.GONE);
                mIdOfftime.setVisibility(View.VISIBLE);
                mIdUserName.setText("登录账号");
                Glide.with(MainActivity.this).load(R.drawable.http_login_bg).into(mImgUserLogo);
                mIdOfftime.setText("登录账号，畅享专属权益");
                mIdVipYes.setVisibility(View.GONE);
                mIdVipLayout.setVisibility(View.GONE);
                mIdLoginOut.setVisibility(View.GONE);
                mIdDelUser.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开应用市场
     */
    public void openByMarket(Context context, String packageName) {
        try {
            // Uses the market: scheme with this app's package name. With no store app installed
            // startActivity throws and the warning toast is shown.
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // FLAG_ACTIVITY_NEW_TASK lets this call work with any context passed in, not only an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.warning("当前手机没有安装应用市场！");
            e.printStackTrace();
        }
    }

    private void sendMail() {
        try {

            // ACTION_SENDTO with a mailto URI limits the handlers to mail apps. When none is
            // installed, startActivity throws and the warning toast is shown.
            Intent data = new Intent(Intent.ACTION_SENDTO);
            // The body lists device brand, model, Android version and the PhoneUtil.getIMEI value,
            // under labels taken from string resources.
            String myText = getString(R.string.pbb)
                    + PhoneUtil.getBrand()
                    + "\n"
                    + getString(R.string.pdn)
                    + PhoneUtil.getModel()
                    + "\n【手机版本】: Android"
                    + PhoneUtil.getSystemVersion() + "\n【用户信息】:" + PhoneUtil.getIMEI(MyApp.getContext()) + "\n" + getString(R.string.qsn);
            data.setData(Uri.parse("mailto:" + "feedback@support.example"));
            // The subject is a string resource followed by the app version.
            data.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd) + PhoneUtil.getVersion());
            data.putExtra(Intent.EXTRA_TEXT, myText);
            startActivity(data);
        } catch (Exception e) {
            ToastUtil.warning("当前手机不支持发送邮件！");
            e.printStackTrace();
        }
    }

    /**
     * Shares plain text that holds a store page link built from this package name, through the
     * system chooser.
     */
    private void ShareApk() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT,
                "https://sj.qq.com/myapp/detail.htm?apkName=" + getPackageName());
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, "分享到"));
    }

    public void setCopyText(Context context, String text) {
        try {
            // 得到剪贴板管理器
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // Exceptions are caught and printed, and nothing is returned to the caller.
            cmb.setPrimaryClip(ClipData.newPlainText("Label", text));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wallpaper switch logic. Only the checked-change callback does anything.
     */
    private void setClick() {
        mIdDoubleLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {

            }

            @Override
            public void onChecked(boolean isOpen) {
                // Without the overlay permission, the permission screen opens and the switch is
                // reset to off, whichever way the user toggled it.
                if (!YYPerUtils.hasOp()) {
                    YYPerUtils.openOp();
                    mIdDoubleLayout.setChecked(false);
                } else {
                    if (isOpen) {
                        // The explanatory tip is shown until the user accepts it once. Acceptance
                        // is saved, so later toggles go straight to openWall, and declining resets
                        // the switch.
                        if (DoubleUtils.getShowTip(MyApp.getContext())) {
                            openWall();
                        } else {
                            DoubleUtils.shwoTip(MainActivity.this, new DoubleUtils.OnResultClickListener() {
                                @Override
                                public void result(boolean isOpen) {
                                    if (isOpen) {
                                        DoubleUtils.setShowTip(MyApp.getContext(), true);
                                        openWall();
                                    } else {
                                        mIdDoubleLayout.setChecked(false);
                                    }
                                }
                            });
                        }
                    } else {
                        // Turning the switch off clears the saved bitmap path before stopping
                        // DoubleUtils.
                        DoubleUtils.setSaveBitmap(MyApp.getContext(), "");
                        DoubleUtils.getInstance().stop();
                    }
                }

            }
        });

    }

    /**
     * Asks for the image permission first, then storage. Refusing either one resets the switch
     * with a warning. Only when both are granted is the saved bitmap cleared and DoubleUtils
     * opened.
     */
    private void openWall() {
        YYPerUtils.image(MainActivity.this, "设置壁纸需要申请读取壁纸共享图片权限哦", new OnPerListener() {
            @Override
            public void result(boolean result, String msg) {
                if (result) {
                    YYPerUtils.sdThree(MainActivity.this, "本地存储权限申请目的：\n读取本地壁纸文件、文件分享、文件保存", new OnPerListener() {
                        @Override
                        public void result(boolean result1, String msg1) {
                            if (result1) {
                                DoubleUtils.setSaveBitmap(MyApp.getContext(), "");
                                DoubleUtils.getInstance().open(MainActivity.this);
                            } else {
                                mIdDoubleLayout.setChecked(false);
                                ToastUtil.warning("缺少必要权限！'");
                            }
                        }
                    });

                } else {
                    mIdDoubleLayout.setChecked(false);
                    ToastUtil.warning("软件需要申请存储权限才可以正常运行哦！'");
                }
            }
        });
    }
}
