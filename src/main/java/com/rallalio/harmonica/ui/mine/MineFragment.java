/*
 * Backs the personal-center screen: login state, the user's profile and VIP expiry, agreement
 * links, a customer-service contact, and two saved toggles for ads and recommendations. init
 * registers with EventBus and for a WeChat refresh broadcast, reads the saved toggles, starts the
 * agreement and customer-service requests, and wires the click handlers; onDestroyView undoes both
 * registrations. Login state comes from SPUtils and is re-read on every onResume. A LoginResponse
 * on EventBus switches the header to logged-in and fetches user info. Logging out or cancelling
 * the account clears stored user data and resets the header views.
 */
package com.rallalio.harmonica.ui.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Vibrator;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.liys.dialoglib.LDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rallalio.harmonica.BuildConfig;
import com.rallalio.harmonica.H5Activity;
import com.rallalio.harmonica.R;
import com.rallalio.harmonica.VipCenterActivity;
import com.rallalio.harmonica.databinding.FragmentMineBinding;
import com.rallalio.harmonica.dialog.CustomerDialog;
import com.rallalio.harmonica.login.LoginActivity;
import com.rallalio.harmonica.net.HttpEngine;
import com.rallalio.harmonica.util.AppUtils;
import com.rallalio.harmonica.util.QqUtils;
import com.rallalio.mylibrary.base.BaseFragment;
import com.rallalio.mylibrary.bean.AgreeMentResponse;
import com.rallalio.mylibrary.bean.CustomerServiceResponse;
import com.rallalio.mylibrary.bean.LoginResponse;
import com.rallalio.mylibrary.bean.UserInfoResponse;
import com.rallalio.mylibrary.channel.WalleChannelReader;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.net.util.AppUtil;
import com.rallalio.mylibrary.net.util.NetWorkUtil;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment<FragmentMineBinding> {

    /**
     * Agreement URLs filled by getAgreementInfo; they stay null until that request succeeds.
     */
    private String userAgreement;
    private String privacyPolicy;
    /**
     * WeChat API handle created in regToWx. wxLogin uses it, so regToWx must run before any login
     * sheet opens.
     */
    private IWXAPI api;
    /**
     * Login bottom sheet, kept in a field so the click listener built inside login can dismiss it.
     */
    LDialog dialog;
    /**
     * In-memory copies of the saved ad and recommendation toggles, reloaded in initView; the slide
     * handlers flip them and write them back through SPUtils.
     */
    private boolean adIsShow = true;
    private boolean tuiJianIsShow = true;
    /**
     * Created and registered in regToWx, unregistered in onDestroyView.
     */
    private BroadcastReceiver wxReceiver;

    @Override
    protected void init() {
        // EventBus registration comes first so a LoginResponse posted later reaches
        // receiveLoginInfo. regToWx runs before initListener because the handlers can reach
        // wxLogin, which needs api.
        EventBus.getDefault().register(this);
        // Turns web, email, phone and map matches in linkTv into tappable links.
        Linkify.addLinks(binding.linkTv, Linkify.ALL);
        regToWx();
        initView();
        getAgreementInfo();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        //登录成功之后
        if (SPUtils.isLogin(requireActivity())) {
            binding.tvUserName.setText(SPUtils.getUserName(requireActivity()));
            // A logged-in header is not clickable, so tapping it cannot reopen the login sheet.
            binding.topView.setClickable(false);
            binding.loginOutLayout.setVisibility(View.VISIBLE);
            getUserInfo();
        } else {
            binding.tvUserName.setText("未登录");
            binding.topView.setClickable(true);
            binding.loginOutLayout.setVisibility(View.INVISIBLE);
            // Without a session the avatar falls back to the launcher icon.
            Glide.with(this).load(R.mipmap.ic_launcher).into(binding.userIcon);
        }
        checkTuiJianLayoutShow();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registrations made in init and regToWx, so no events or broadcasts reach this
        // fragment after its view is gone.
        EventBus.getDefault().unregister(this);
        requireActivity().unregisterReceiver(wxReceiver);
    }

    /**
     * A true flag shows slide_close and false shows slide_open, the same mapping the click
     * handlers use when they flip the flags.
     */
    private void checkShow() {
        if (SPUtils.isAdShow(requireActivity())) {
            binding.imgSlide.setImageResource(R.mipmap.slide_close);
        } else {
            binding.imgSlide.setImageResource(R.mipmap.slide_open);
        }
        if (SPUtils.isTuiJianShow(requireActivity())) {
            binding.tuiJianSlide.setImageResource(R.mipmap.slide_close);
        } else {
            binding.tuiJianSlide.setImageResource(R.mipmap.slide_open);
        }
    }

    /**
     * Shows the recommendation row only for two channel names, compared case-insensitively; any
     * other channel uses GONE so the row takes no space.
     */
    private void checkTuiJianLayoutShow() {
        //需要过滤渠道
        if (WalleChannelReader.getChannel(requireActivity()).equalsIgnoreCase("oppo") ||
                WalleChannelReader.getChannel(requireActivity()).equalsIgnoreCase("vivo")) {
            binding.tuiJianLayout.setVisibility(View.VISIBLE);
        } else {
            binding.tuiJianLayout.setVisibility(View.GONE);
        }
    }

    private void initView() {
        // Version label is V plus the build's version name, e.g. 1.2.0 becomes V1.2.0.
        binding.versionTv.setText("V" + BuildConfig.VERSION_NAME);
        adIsShow = SPUtils.isAdShow(requireActivity());
        tuiJianIsShow = SPUtils.isTuiJianShow(requireActivity());
        checkShow();
    }

    private void initListener() {
        binding.zhanghaozhuxiao.setOnClickListener(v -> {
            showCancelAccountDialog();
        });
        binding.proviceLayout.setOnClickListener(v -> {
            // Both agreement links need a connection because H5Activity loads a URL fetched by
            // getAgreementInfo.
            if (!NetWorkUtil.currentNetConn(requireActivity())) {
                ToastUtils.show("请确认网络连接");
                return;
            }
            H5Activity.startH5Activity(requireActivity(), "隐私政策", privacyPolicy);
        });
        binding.customerLayout.setOnClickListener(v -> {
            if (!NetWorkUtil.currentNetConn(requireActivity())) {
                ToastUtils.show("请确认网络连接");
                return;
            }
            H5Activity.startH5Activity(requireActivity(), "用户协议", userAgreement);
        });
        //联系客服
        binding.contactService.setOnClickListener(v -> {
            //震动
            Vibrator vibrator = (Vibrator) requireActivity().getSystemService(Context.VIBRATOR_SERVICE);
            // A 200 ms vibration gives feedback on the tap.
            vibrator.vibrate(200);
            //复制
            String qqStr = binding.customerTv.getText().toString();
            if (TextUtils.isEmpty(qqStr)) {
                return;
            }
            // customerTv holds "QQ:" followed by the number, as set in getAgreementInfo and
            // getUserInfo, so substring(3) drops that three-character prefix; e.g. "QQ:12345"
            // copies "12345".
            AppUtil.copyTxt(requireActivity(), qqStr.substring(3, qqStr.length()));
            Toast.makeText(requireActivity(), "复制成功", Toast.LENGTH_LONG).show();
        });
        binding.topView.setOnClickListener(view -> {
            login();
        });

        binding.loginOutLayout.setOnClickListener(view -> {
            showLoginOutDialog();
        });

        // Logged-out users get the login sheet instead of the VIP page; vipRemoveAd below follows
        // the same rule.
        binding.vipLayout.setOnClickListener(view -> {
            //判断是否登录
            if (!SPUtils.isLogin(requireActivity())) {
                login();
                return;
            }
            //跳转VIP开通页面
            Intent intent = new Intent(requireActivity(), VipCenterActivity.class);
            startActivity(intent);
        });

        binding.vipRemoveAd.setOnClickListener(view -> {
            if (SPUtils.isLogin(requireActivity())) {
                Intent intent = new Intent(requireActivity(), VipCenterActivity.class);
                startActivity(intent);
            } else {
                //去登录
                login();
            }
        });

        // The ad toggle needs login, and only VIP users may flip it; others go to
        // VipCenterActivity with the flag unchanged.
        binding.imgSlide.setOnClickListener(view -> {
            if (!SPUtils.isLogin(requireActivity())) {
                login();
                return;
            }
            // isVip reads the value stored by getUserInfo.
            if (SPUtils.isVip(requireActivity())) {
                if (adIsShow) {
                    binding.imgSlide.setImageResource(R.mipmap.slide_open);
                    adIsShow = false;
                } else {
                    binding.imgSlide.setImageResource(R.mipmap.slide_close);
                    adIsShow = true;
                }
                // Saving the new value lets initView restore it next time.
                SPUtils.setAdShow(requireActivity(), adIsShow);
            } else {
                //跳转支付
                Intent intent = new Intent(requireActivity(), VipCenterActivity.class);
                startActivity(intent);
            }
        });
        // Unlike the ad toggle, this one needs login but not VIP.
        binding.tuiJianSlide.setOnClickListener(view -> {
            if (!SPUtils.isLogin(requireActivity())) {
                login();
                return;
            }
            if (tuiJianIsShow) {
                binding.tuiJianSlide.setImageResource(R.mipmap.slide_open);
                tuiJianIsShow = false;
            } else {
                binding.tuiJianSlide.setImageResource(R.mipmap.slide_close);
                tuiJianIsShow = true;
            }
            SPUtils.setTuiJianShow(requireActivity(), tuiJianIsShow);
        });
    }

    private void showLoginOutDialog() {
        // Cancel only dismisses; confirm dismisses and then calls loginOut.
        // dismissAllowingStateLoss avoids the exception plain dismiss throws after state is saved.
        CustomerDialog dialog = new CustomerDialog();
        dialog.setContent("确认退出登陆?");
        dialog.setCancelName("取消");
        dialog.setSureName("确认");
        dialog.setDialogClickListener(new CustomerDialog.DialogClickListener() {
            @Override
            public void cancelClick() {
                dialog.dismissAllowingStateLoss();
            }

            @Override
            public void sureClick() {
                dialog.dismissAllowingStateLoss();
                //退出登陆
                loginOut();
            }
        });
        dialog.show(getParentFragmentManager(), "loginOut");
    }

    private void showCancelAccountDialog() {
        // Same flow as showLoginOutDialog with different text; confirming runs loginOut and then
        // shows a success toast.
        CustomerDialog dialog = new CustomerDialog();
        dialog.setContent("确认注销账号?");
        dialog.setCancelName("取消");
        dialog.setSureName("确认");
        dialog.setDialogClickListener(new CustomerDialog.DialogClickListener() {
            @Override
            public void cancelClick() {
                dialog.dismissAllowingStateLoss();
            }

            @Override
            public void sureClick() {
                dialog.dismissAllowingStateLoss();
                //退出登陆
                loginOut();
                ToastUtils.show("注销成功");
            }
        });
        dialog.show(getParentFragmentManager(), "loginOut");
    }

    /**
     * 获取协议
     */
    private void getAgreementInfo() {
        // Two independent requests whose failures only toast the message.
        HttpEngine.getAgreementInfo(new BaseObserver<AgreeMentResponse>() {
            @Override
            public void onSuccess(AgreeMentResponse agreeMentResponse) {
                userAgreement = agreeMentResponse.getUser_agreement();
                privacyPolicy = agreeMentResponse.getPrivacy_policy();
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg);
            }
        });
        HttpEngine.getCustomerService(new BaseObserver<CustomerServiceResponse>() {
            @Override
            public void onSuccess(CustomerServiceResponse customerServiceResponse) {
                // The text is replaced only when info is non-empty, otherwise the layout's default
                // stays.
                if (!TextUtils.isEmpty(customerServiceResponse.getInfo())) {
                    // The "QQ:" prefix is what the copy handler strips with substring(3).
                    binding.customerTv.setText("QQ:" + customerServiceResponse.getInfo());
                }
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg);
            }
        });


    }


    /**
     * 注册到微信
     */
    public void regToWx() {

        // The true argument asks the SDK to check the app signature.
        api = WXAPIFactory.createWXAPI(requireActivity(), "YOUR_WECHAT_APP_ID", true);
        // 将应用的appId注册到微信
        requireActivity().registerReceiver(wxReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                //微信启动时重新注册到微信
                api.registerApp("YOUR_WECHAT_APP_ID");
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    private void login() {
        // Each option starts its login and then dismisses the sheet. The header updates later,
        // from a LoginResponse event or when onResume re-reads stored state.
        dialog = LDialog.newInstance(requireActivity(),
                R.layout.login_dialog)
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener(new LDialog.DialogOnClickListener() {
                    @Override
                    public void onClick(View view, LDialog lDialog) {
                        switch (view.getId()) {
                            case R.id.wxLogin:
                                wxLogin();
                                dialog.dismiss();
                                break;
                            case R.id.phoneLogin:
                                Intent intent = new Intent(requireActivity(), LoginActivity.class);
                                startActivity(intent);
                                dialog.dismiss();
                                break;
                            case R.id.qqLogin:
                                QqUtils.getInstance().login(requireActivity());
                                dialog.dismiss();
                                break;
                        }
                    }
                }, R.id.wxLogin, R.id.phoneLogin, R.id.qqLogin);
        dialog.show();
    }

    /**
     * 微信登录
     */
    public void wxLogin() {
        //判断是否安装了微信
        if (!api.isWXAppInstalled()) {
            Toast.makeText(requireActivity(), "您还未安装微信客户端！", Toast.LENGTH_LONG).show();
            return;
        }
        final SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for profile access; state comes back unchanged in the response so
        // the callback can match it.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }

    /**
     * Runs on the main thread because it touches views. Registration happens in init and ends in
     * onDestroyView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveLoginInfo(LoginResponse loginResponse) {
        // Mirrors the logged-in branch of onResume, but the username comes from getUserInfo rather
        // than stored prefs.
        ToastUtils.show("登陆成功");
        binding.topView.setClickable(false);
        binding.loginOutLayout.setVisibility(View.VISIBLE);
        getUserInfo();
    }

    private void getUserInfo() {
        HttpEngine.getUserInfo(new BaseObserver<UserInfoResponse>() {
            @Override
            public void onSuccess(UserInfoResponse response) {
                // The response can arrive after the fragment is detached, when requireActivity
                // would throw, so the callback returns early.
                if (!isAdded()) {
                    return;
                }
                binding.tvUserName.setText(response.getUsername());
                // Stores the VIP flag that the ad toggle reads.
                SPUtils.setVip(requireActivity(), response.getIs_vip());
                //会员情况
                if (response.getIs_vip() != 0) {
                    if (response.getVip_due_time_text() != null && !TextUtils.isEmpty(response.getVip_due_time_text())) {
                        binding.tvExpiresTime.setVisibility(View.VISIBLE);
                        binding.tvExpiresTime.setText(AppUtils.formatTime(response.getVip_due_time()) + "到期");
                    }
                } else {
                    binding.tvExpiresTime.setVisibility(View.INVISIBLE);
                }
                binding.customerTv.setText("QQ:" + response.getCustomer_service());
                Glide.with(requireActivity())
                        .load(response.getAvatar())
                        .into(binding.userIcon);
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    private void loginOut() {
        // Stored user data is cleared first so later SPUtils.isLogin checks return false. Then the
        // same views onResume sets for the logged-out case are reset, and the expiry line is
        // hidden too.
        SPUtils.clearUser(requireActivity());
        binding.tvUserName.setText("未登录");
        binding.topView.setClickable(true);
        binding.loginOutLayout.setVisibility(View.INVISIBLE);
        binding.tvExpiresTime.setVisibility(View.INVISIBLE);
        Glide.with(requireActivity()).load(R.mipmap.ic_launcher).into(binding.userIcon);
    }
}
