/*
 * Shows a two-column paged grid of home items under a banner header, and offers a login sheet when
 * the banner is tapped without a saved login. init registers with the WeChat SDK, builds the list,
 * requests the first page and then wires load-more. Each later request reuses mPageIndex, which
 * getData advances from the server's current_page. The receiver made in regToWx is registered on
 * the host activity and unregistered in onDestroyView. Item taps open the course detail screen,
 * and banner taps open the VIP centre for logged-in users.
 */
package com.rallalio.harmonica.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.liys.dialoglib.LDialog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rallalio.harmonica.R;
import com.rallalio.harmonica.VipCenterActivity;
import com.rallalio.harmonica.databinding.FragmentHomeBinding;
import com.rallalio.harmonica.login.LoginActivity;
import com.rallalio.harmonica.net.HttpEngine;
import com.rallalio.harmonica.ui.detail.CourseDetailActivity;
import com.rallalio.harmonica.util.QqUtils;
import com.rallalio.mylibrary.base.BaseFragment;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.util.SPUtils;

public class HomeFragment extends BaseFragment<FragmentHomeBinding> {
    private HomeAdapter homeAdapter;
    /**
     * Next page to request on load-more. It starts at 1 and is set to current_page + 1 after each
     * non-final page arrives.
     */
    private int mPageIndex=1;
    /**
     * WeChat API handle created in regToWx; wxLogin and the receiver both read it, so regToWx must
     * run before either.
     */
    private IWXAPI api;
    /**
     * Kept in a field so onDestroyView can unregister the same instance that regToWx registered.
     */
    private BroadcastReceiver broadcastReceiver;

    @Override
    protected void init() {
        regToWx();
        initRecycleView();
        // Page 1 takes the replace branch in getData's success callback, so the list starts from
        // this response alone.
        getData(1,2);
        initLoadMore();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in regToWx, so a recreated view, whose init registers a new
        // receiver, does not leave the old one registered.
        requireActivity().unregisterReceiver(broadcastReceiver);
    }

    private void initRecycleView(){
        homeAdapter=new HomeAdapter();
        binding.recycleView.setLayoutManager(new GridLayoutManager(requireActivity(),2));
        binding.recycleView.setAdapter(homeAdapter);
        homeAdapter.addHeaderView(getBannerView());
        homeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                HomeBean.DataBean dataBean=homeAdapter.getData().get(position);
                Log.e("debugtag",dataBean.getThumb_url());
                CourseDetailActivity.goToCourseDetailActivity(requireActivity(),dataBean.getId(),position);
            }
        });
    }

    private void initLoadMore(){
        homeAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        // Auto load-more calls loadMore when the list end is reached. Allowing it when the page
        // does not fill the screen lets a short first page still trigger the next request.
        homeAdapter.getLoadMoreModule().setAutoLoadMore(true);
        homeAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
    }

    private void loadMore(){
        // mPageIndex was advanced by the last successful non-final response, so this asks for the
        // next page. After a failure it is unchanged, so a retry asks for the same page again.
        getData(mPageIndex,2);
    }

    private View getBannerView(){
        // Inflated against the RecyclerView as parent but not attached, so its layout params
        // resolve while the adapter adds it as a header.
        View view= LayoutInflater.from(requireActivity()).inflate(R.layout.home_banner,binding.recycleView,false);
        view.findViewById(R.id.bannerImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users go straight to the VIP centre; everyone else gets the login
                // sheet first.
                if (SPUtils.isLogin(requireActivity())){
                    startActivity(new Intent(requireActivity(), VipCenterActivity.class));
                }else {
                    login();
                }

            }
        });
        return view;
    }

    private void getData(int pageIndex,int pid){
        // The spinner is shown for every request and hidden in both callbacks.
        binding.progress.setVisibility(View.VISIBLE);
        HttpEngine.getHomeData(pageIndex, pid, new BaseObserver<HomeBean>() {
            @Override
            public void onFail(String message) {
                binding.progress.setVisibility(View.GONE);
                // Marks the load-more footer as failed so the user can retry; mPageIndex is left
                // as it was.
                homeAdapter.getLoadMoreModule().loadMoreFail();
            }

            @Override
            public void onSuccess(HomeBean homeBean) {
                binding.progress.setVisibility(View.GONE);
                // Page 1 replaces the whole list; any later page is appended to it.
                if (homeBean.getCurrent_page()==1){
                    homeAdapter.setList(homeBean.getData());
                }else {
                    homeAdapter.addData(homeBean.getData());
                }

                // Example: page 2 of 5 completes the load and sets mPageIndex to 3. Page 5 of 5
                // calls loadMoreEnd, leaves mPageIndex unchanged and stops further load-more
                // calls.
                if (homeBean.getCurrent_page()==homeBean.getLast_page()){
                    homeAdapter.getLoadMoreModule().loadMoreEnd();
                }else {
                    homeAdapter.getLoadMoreModule().loadMoreComplete();
                    mPageIndex=homeBean.getCurrent_page()+1;
                }
            }
        });
    }

    public void regToWx() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(requireActivity(), "YOUR_WECHAT_APP_ID", true);

        // Each time the SDK's refresh broadcast arrives, the app id is registered with WeChat
        // again.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                //将应用的appId注册到微信
                api.registerApp("YOUR_WECHAT_APP_ID");
            }
        };

        requireActivity().registerReceiver(broadcastReceiver, new IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP));

    }

    LDialog dialog;
    private void login(){
        // The dialog is kept in a field so the click callback can dismiss it. Each of the three
        // listed buttons starts its own login path and then dismisses the sheet.
        dialog=LDialog.newInstance(requireActivity(), R.layout.login_dialog).setGravity(Gravity.BOTTOM)
                .setOnClickListener(new LDialog.DialogOnClickListener() {
                    @Override
                    public void onClick(View view, LDialog lDialog) {
                        switch (view.getId()){
                            case R.id.wxLogin:
                                wxLogin();
                                dialog.dismiss();
                                break;
                            case R.id.qqLogin:
                                QqUtils.getInstance().login(requireActivity());
                                dialog.dismiss();
                                break;
                            case R.id.phoneLogin:
                                startActivity(new Intent(requireActivity(),LoginActivity.class));
                                dialog.dismiss();
                                break;
                        }
                    }
                },R.id.wxLogin,R.id.phoneLogin,R.id.qqLogin);
        dialog.show();
    }

    public void wxLogin(){
        // Without the WeChat client installed no auth request can be sent, so only a toast is
        // shown.
        if (!api.isWXAppInstalled()){
            Toast.makeText(requireActivity(),"您还未安装微信客户端！",Toast.LENGTH_LONG).show();
            return;
        }
        // The request asks for the user-info scope. WeChat returns the state string unchanged with
        // its auth response.
        final SendAuth.Req req = new SendAuth.Req();
        //授权读取用户信息
        req.scope = "snsapi_userinfo";
        //自定义信息
        req.state = "wechat_sdk_demo_test";
        //向微信发送请求
        api.sendReq(req);
    }
}
