/*
 * Settings screen for the app's floating view. The size and transparency seek bars start from
 * values stored by DataUtil, and each change writes the new value back at once and asks MyApp to
 * apply it. Three radio buttons store a ball type of 0, 1 or 2 and then have MyApp show the
 * floating view again. onResume checks the button that matches the stored type.
 */
package com.zenmeza.ycworkalarm.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.zenmeza.ycworkalarm.AD.MyApp;
import com.zenmeza.ycworkalarm.R;
import com.zenmeza.ycworkalarm.Util.DataUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class AlarmSettingActivity extends BaseActivity implements View.OnClickListener {

    TitleBarView mIdTitleBar;
    RadioButton mIdBtMove;
    RadioButton mIdBtStop;
    RadioButton mIdBtSlide;
    SeekBar mIdBallSeekbarAlpha;
    SeekBar mIdBallSeekbarWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_setting);
        initView();
        // Only the back button acts here; it closes the screen.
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
        init();
    }

    private void init() {
        //设置大小
        int size = DataUtil.getSize(this);
        // The stored value is set before the listener is attached, so restoring it does not write
        // it back or resize the view.
        mIdBallSeekbarWidth.setProgress(size);
        mIdBallSeekbarWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Called for every step of the bar, whether dragged or set in code, so each step saves
            // the size and updates the floating view.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                DataUtil.setSize(AlarmSettingActivity.this,progress);
                MyApp.getInstance().updateFloatViewSize();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        //设置透明度
        int alpha = DataUtil.getAlpha(this);
        // Progress is restored before the listener is attached, as with the size bar.
        mIdBallSeekbarAlpha.setProgress(alpha);
        mIdBallSeekbarAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The new transparency is saved before updaAlpa is called on MyApp.
                DataUtil.setAlpha(AlarmSettingActivity.this,progress);
                MyApp.getInstance().updaAlpa();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A stored type other than 0, 1 or 2 leaves all three buttons unchecked.
        int ballType = DataUtil.getBallType(MyApp.getContext());
        switch (ballType){
            case 0:
                mIdBtMove.setChecked(true);
                break;
            case 1:
                mIdBtStop.setChecked(true);
                break;
            case 2:
                mIdBtSlide.setChecked(true);
                break;
        }
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdBtMove = findViewById(R.id.id_bt_move);
        mIdBtStop = findViewById(R.id.id_bt_stop);
        mIdBtSlide = findViewById(R.id.id_bt_slide);
        mIdBallSeekbarAlpha = findViewById(R.id.id_ball_seekbar_alpha);
        mIdBallSeekbarWidth = findViewById(R.id.id_ball_seekbar_width);

        mIdBtMove.setOnClickListener(this);
        mIdBtStop.setOnClickListener(this);
        mIdBtSlide.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each button maps to a fixed type: move is 0, stop is 1, slide is 2.
        switch (view.getId()){
            case R.id.id_bt_move:
                DataUtil.setBallType(MyApp.getContext(),0);
                break;
            case R.id.id_bt_stop:
                DataUtil.setBallType(MyApp.getContext(),1);
                break;
            case R.id.id_bt_slide:
                DataUtil.setBallType(MyApp.getContext(),2);
                break;
        }
        // Runs after every click, so the floating view is shown again with the type just stored.
        MyApp.getInstance().showFloatView();
    }

}
