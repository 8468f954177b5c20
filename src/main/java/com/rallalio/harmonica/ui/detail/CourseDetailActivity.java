/*
 * Shows the video lessons of one course category and plays the lesson the user taps in the
 * embedded player. A starter passes the category id and the category's list position. initData
 * reads both, registers with the WeChat SDK, builds the adapter with that position, and fetches
 * the first page of lessons. Taps are gated: some lessons play freely, the rest need a login
 * (offered through a WeChat, phone or QQ dialog) and VIP status, and a user without VIP is sent to
 * the VIP center. The player follows the activity's pause, resume and destroy callbacks, and Back
 * asks for confirmation before leaving.
 */
package com.rallalio.harmonica.ui.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.liys.dialoglib.LDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rallalio.harmonica.R;
import com.rallalio.harmonica.VipCenterActivity;
import com.rallalio.harmonica.databinding.ActivityCourseDetailBinding;
import com.rallalio.harmonica.dialog.CustomerDialog;
import com.rallalio.harmonica.login.LoginActivity;
import com.rallalio.harmonica.net.HttpEngine;
import com.rallalio.harmonica.util.QqUtils;
import com.rallalio.mylibrary.base.BaseActivity;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;

import java.util.List;

import xyz.doikki.videocontroller.StandardVideoController;

public class CourseDetailActivity extends BaseActivity<ActivityCourseDetailBinding> {

    private CourseDetailAdapter courseDetailAdapter;
    LDialog dialog;
    private IWXAPI api;
    private int classId;
    private BroadcastReceiver wxReceiver;

    /**
     * The "id" and "position" extras are the keys initData reads back. When an extra is missing it
     * defaults to 0, so that screen is treated as a free-first-lesson category.
     */
    public static void goToCourseDetailActivity(Context context, int id, int itemPosition){
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("position", itemPosition);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // This must run before any wxLogin call, because it creates api. It also registers
        // wxReceiver, which onDestroy unregisters.
        regToWx();
        classId = getIntent().getIntExtra("id", 0);
        // itemPosition must be set before initRecycleView, because the adapter copies it in its
        // constructor and never sees later changes.
        itemPosition = getIntent().getIntExtra("position", 0);
        initRecycleView();
        // Only page 1 is requested, so the list shows just the first page the server returns.
        getVideoList(classId);
    }

    private int itemPosition;
    private void initRecycleView(){
        courseDetailAdapter = new CourseDetailAdapter(itemPosition);
        binding.recycleView.setLayoutManager(new LinearLayoutManager(this));
        binding.recycleView.setAdapter(courseDetailAdapter);

        courseDetailAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // the first video of the first two categories is free
                if ((itemPosition <= 1) && position == 0){
                    playVideo(position);
                }else {
                    // The login check comes first, so a logged-out user sees the login dialog
                    // rather than the VIP center.
                    if (SPUtils.isLogin(CourseDetailActivity.this)){
                        if (SPUtils.isVip(CourseDetailActivity.this)){
                            playVideo(position);
                        }else {
                            startActivity(new Intent(CourseDetailActivity.this, VipCenterActivity.class));
                        }
                    }else {
                        login();
                    }
                }
            }
        });
    }
    
    private void getVideoList(int classId){
        HttpEngine.getVideoList(1, classId, new BaseObserver<CourseDetailResponse>() {
            @Override
            public void onSuccess(CourseDetailResponse response) {
                // setList replaces the adapter's data with the server list. This runs on the main
                // thread because of HttpEngine's observeOn.
                courseDetailAdapter.setList(response.getInfo().getData());
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * Sets the playing flag only on the tapped row and clears it on all others, then starts that
     * row's video. If position is outside the list, no video starts but every flag is cleared.
     */
    private void playVideo(int position){
        List<CourseDetailResponse.InfoBean.DataBean> dataList = courseDetailAdapter.getData();
        for (int i = 0; i < dataList.size(); i++) {
            if (i == position){
                dataList.get(i).setPlaying(true);
                playVideo(dataList.get(i).getUrl(), dataList.get(i).getTitle());
            }else {
                dataList.get(i).setPlaying(false);
            }
        }
        // A full redraw is needed because two rows change at once: the previously playing row and
        // the new one. The adapter swaps each row's play button and indicator based on the flag.
        courseDetailAdapter.notifyDataSetChanged();
    }

    private void playVideo(String url, String title) {
        // Releasing first stops the previous video before the new URL is set. A fresh controller
        // is built on every call so that it shows the new title.
        binding.videoPlayer.release();
        Log.e("debug", "111111111");

        binding.videoPlayer.setUrl(url);
        StandardVideoController controller = new StandardVideoController(this);
        controller.addDefaultControlComponent(title, false);
        binding.videoPlayer.setVideoController(controller);
        binding.videoPlayer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback while the activity is in the background; onResume continues it.
        binding.videoPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.videoPlayer.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player. The unregisterReceiver call pairs with the registerReceiver in
        // regToWx, which initData always runs.
        binding.videoPlayer.release();
        unregisterReceiver(wxReceiver);
    }

    @Override
    public void onBackPressed() {
        // The player gets the Back press first, for example to leave full screen. The exit
        // confirmation appears only when the player does not consume it.
        if (!binding.videoPlayer.onBackPressed()) {
            showExitDialog();
        }
    }

    private void showExitDialog(){
        CustomerDialog customerDialog = new CustomerDialog();
        customerDialog.setContent("正在学习视频,确认要退出吗?");
        customerDialog.setCancelName("取消");
        customerDialog.setSureName("确定");
        customerDialog.setDialogClickListener(new CustomerDialog.DialogClickListener() {
            @Override
            public void cancelClick() {
                // dismissAllowingStateLoss avoids the exception a plain dismiss can throw after
                // the activity's state has been saved.
                customerDialog.dismissAllowingStateLoss();
            }

            @Override
            public void sureClick() {
                finish();
            }
        });
        customerDialog.show(getSupportFragmentManager(), "exit");
    }

    public void regToWx() {

        // The third argument turns on signature checking in the WeChat SDK. The same app id string
        // must be passed to registerApp below.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);

        // The receiver is kept in wxReceiver so that onDestroy can unregister the same instance.
        // Each refresh broadcast registers the app with WeChat again.
        registerReceiver(wxReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                api.registerApp("YOUR_WECHAT_APP_ID");
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));    // 将该app注册到微信
    }

    /**
     * Each button starts its login path and then closes the dialog through the field. The
     * listener's own parameter is also named dialog, so the activity field has to be reached
     * through CourseDetailActivity.this.
     */
    private void login(){
        //弹出一个对话框
        dialog = LDialog.newInstance(this, R.layout.login_dialog)
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener(new LDialog.DialogOnClickListener() {

                                        @Override
                                        public void onClick(View v, LDialog dialog) {
                                            switch (v.getId()) {
                                                case R.id.wxLogin:
                                                    wxLogin();
                                                    CourseDetailActivity.this.dialog.dismiss();
                                                    break;
                                                case R.id.phoneLogin:
                                                    startActivity(new Intent(CourseDetailActivity.this, LoginActivity.class));
                                                    CourseDetailActivity.this.dialog.dismiss();
                                                    break;
                                                case R.id.qqLogin:
                                                    QqUtils.getInstance().login(CourseDetailActivity.this);
                                                    CourseDetailActivity.this.dialog.dismiss();
                                                    break;
                                            }
                                        }
                                    },
                        R.id.wxLogin,
                        R.id.phoneLogin,
                        R.id.qqLogin
                );
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to QqUtils, so the QQ login started from the dialog can
        // receive its reply here.
        QqUtils.getInstance().onActivityResult(requestCode, resultCode, data);
    }


    public void wxLogin() {
        // The check returns early with a toast, so no auth request is sent when the WeChat client
        // is absent.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(this, "您还未安装微信客户端！", Toast.LENGTH_LONG).show();
            return;
        }

        final SendAuth.Req req = new SendAuth.Req();
        // The snsapi_userinfo scope asks WeChat to authorise access to the user's profile. The
        // reply is not received in this class.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }
}
