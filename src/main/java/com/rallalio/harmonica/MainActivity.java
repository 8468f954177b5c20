/*
 * Hosts the bottom-navigation screen and, on first launch, a consent dialog. onCreate wires a
 * state-keeping navigator into the NavController, starts the agreement-link fetch, shows the
 * dialog while the first-open flag in SPUtils is set, and loads a dialog ad. The fetched links
 * land in two fields that the dialog's clickable spans read later, when tapped. Agreeing clears
 * the flag; declining finishes the activity, so the dialog returns on the next launch.
 */
package com.rallalio.harmonica;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rallalio.harmonica.dialog.UserAgreementDialog;
import com.rallalio.harmonica.net.HttpEngine;
import com.rallalio.harmonica.util.AdView;
import com.rallalio.harmonica.util.MyKeepStateNavigator;
import com.rallalio.harmonica.util.QqUtils;
import com.rallalio.mylibrary.bean.AgreeMentResponse;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.net.util.NetWorkUtil;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;

public class MainActivity extends AppCompatActivity {


    /**
     * Time in milliseconds of the last back press that showed the exit hint; 0 means no such press
     * yet.
     */
    private long firstTime = 0;

    /**
     * Privacy-policy page link, set by getAgreementInfo; null until that request succeeds.
     */
    private String privacyPolicy;

    /**
     * User-agreement page link, set by getAgreementInfo; null until that request succeeds.
     */
    private String userAgreement;


    private UserAgreementDialog customerDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BottomNavigationView navView = findViewById(R.id.nav_view);
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_home, R.id.navigation_dashboard, R.id.navigation_notifications)
                .build();
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);

        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        MyKeepStateNavigator navigator = new MyKeepStateNavigator(this, navHostFragment.getChildFragmentManager(), R.id.nav_host_fragment);
        // The custom navigator is added before setGraph so the graph's destinations can be
        // resolved against it when the graph is inflated.
        navController.getNavigatorProvider().addNavigator(navigator);
        navController.setGraph(R.navigation.mobile_navigation);

        NavigationUI.setupWithNavController(navView, navController);
        // Runs asynchronously; the dialog below is shown without waiting for it, so the links may
        // arrive after the dialog appears.
        getAgreementInfo();
        boolean isFirst = SPUtils.getIsFirstOpen(this);
        if (isFirst) {
            showDialog();
        }

        loadAd();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded unfiltered to the QqUtils singleton.
        QqUtils.getInstance().onActivityResult(requestCode, resultCode, data);
    }


    private void loadAd() {
        // The window's decor view is passed as the container for the ad.
        AdView.loadDialogAd(this, (ViewGroup) getWindow().getDecorView());
    }


    private void getAgreementInfo() {
        HttpEngine.getAgreementInfo(new BaseObserver<AgreeMentResponse>() {
            @Override
            public void onSuccess(AgreeMentResponse agreeMent) {
                privacyPolicy = agreeMent.getPrivacy_policy();
                userAgreement = agreeMent.getUser_agreement();
            }

            @Override
            public void onFail(String errorStr) {
                ToastUtils.show(errorStr);
            }
        });
    }

    private void showDialog() {
        SpannableStringBuilder content = new SpannableStringBuilder();
        content.append("　本产品尊重并保护所有使用本产品的用户的个人信息及个人隐私。\n");
        content.append("　我们承诺：");
        content.append("我们会严格按照《网络安全法》，《信息网络传播保护条例》等保护您的个人信息。在未征得您事先许可的情况下，本产品不会将这些信息对外透漏或向第三方提供。\n");
        content.append("　为保障我们的APP正常功能使用，我们将会申请：存储权限，摄像头权限，相册权限。\n");
        content.append("　在使用本产品之前，请您阅读本产品的");
        // start and end bracket exactly the appended title, e.g. start N and end N+6 for a
        // six-character title, so both spans cover only that text; SPAN_EXCLUSIVE_EXCLUSIVE keeps
        // later appends at its edges from extending them.
        int start = content.length();
        content.append("《用户协议》");
        int end = content.length();
        content.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Without a connection it only shows a toast; otherwise it opens the page with
                // whatever userAgreement holds at tap time, which is null if the fetch has not
                // succeeded.
                boolean connect = NetWorkUtil.currentNetConn(MainActivity.this);
                if (!connect) {
                    ToastUtils.show("请确认网络连接");
                    return;
                }
                H5Activity.startH5Activity(MainActivity.this, "用户协议", userAgreement);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_00c08c)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.append("和");
        start = content.length();
        content.append("《隐私政策》");
        end = content.length();
        content.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Same check as above, but opens the privacyPolicy link read at tap time.
                boolean connect = NetWorkUtil.currentNetConn(MainActivity.this);
                if (!connect) {
                    ToastUtils.show("请确认网络连接");
                    return;
                }
                H5Activity.startH5Activity(MainActivity.this, "隐私政策", privacyPolicy);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_00c08c)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.append("，点击“同意”表示您已同意我们按照本协议来收集，存储，使用，共享和保护您的个人信息。");
        customerDialog = new UserAgreementDialog(content, new UserAgreementDialog.OnClickListener() {
            @Override
            public void cancelClick() {
                // Declining closes the activity without clearing the first-open flag.
                finish();
            }

            @Override
            public void sureClick() {
                // Only the flag is cleared here; this is what stops the dialog from showing on
                // later launches.
                SPUtils.setIsFirstOpen(MainActivity.this, false);
            }
        });

        // commitAllowingStateLoss avoids the IllegalStateException a normal commit throws once the
        // activity's state has been saved.
        getSupportFragmentManager().beginTransaction().add(customerDialog, "dialog").commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        long secondTime = System.currentTimeMillis();
        // Two presses within 2000 ms exit: with firstTime 0, a press at 10000 shows the hint and
        // stores 10000, one at 11500 (difference 1500) finishes, while one at 12500 (difference
        // 2500) would show the hint again.
        if (secondTime - firstTime > 2000) {
            Toast.makeText(this, getString(R.string.exit_hint), Toast.LENGTH_SHORT).show();
            firstTime = secondTime;// 更新firstTime
        } else {
            finish();
        }
    }
}
