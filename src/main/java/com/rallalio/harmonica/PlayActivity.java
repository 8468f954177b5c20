/*
 * Plays one video from a path and title passed in the starting Intent. goToPlayActivity writes the
 * extras that initData reads, playVideo attaches a controller and starts playback, and the
 * lifecycle methods pause, resume and release the player. Both the back arrow and a back press the
 * player does not consume go through a confirmation dialog before the activity finishes.
 */
package com.rallalio.harmonica;

import android.content.Context;
import android.content.Intent;

import com.rallalio.harmonica.databinding.ActivityPlayBinding;
import com.rallalio.harmonica.dialog.CustomerDialog;
import com.rallalio.mylibrary.base.BaseActivity;

import xyz.doikki.videocontroller.StandardVideoController;

public class PlayActivity extends BaseActivity<ActivityPlayBinding> {

    public static void goToPlayActivity(Context context, String path, String title) {
        Intent intent = new Intent(context, PlayActivity.class);
        // These keys must match the ones read in initData.
        intent.putExtra("path", path);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // Either extra is null if the activity was started other than through goToPlayActivity.
        String path = getIntent().getStringExtra("path");
        String title = getIntent().getStringExtra("title");
        playVideo(path, title);
        binding.imgBack.setOnClickListener(v -> showExitDialog());
        binding.title.setText(title);
    }

    private void playVideo(String path, String title) {
        // The URL and controller are set before start so playback begins with the controls in
        // place.
        binding.videoPlayer.setUrl(path);
        StandardVideoController controller = new StandardVideoController(this);
        controller.addDefaultControlComponent(title, false);
        binding.videoPlayer.setVideoController(controller);
        binding.videoPlayer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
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
        // Frees the player's resources when the screen is destroyed.
        binding.videoPlayer.release();
    }

    @Override
    public void onBackPressed() {
        // The player gets the press first; only when it returns false does the exit dialog appear.
        if (!binding.videoPlayer.onBackPressed()) {
            showExitDialog();
        }
    }

    private void showExitDialog() {
        CustomerDialog customerDialog = new CustomerDialog();
        customerDialog.setContent("正在观看视频,确认要退出吗?");
        customerDialog.setCancelName("取消");
        customerDialog.setSureName("确定");
        customerDialog.setDialogClickListener(new CustomerDialog.DialogClickListener() {
            @Override
            public void cancelClick() {
                // Cancel only dismisses the dialog and stays on this screen.
                customerDialog.dismissAllowingStateLoss();
            }

            @Override
            public void sureClick() {
                finish();
            }
        });
        customerDialog.show(getSupportFragmentManager(), "exit");
    }
}
