/*
 * Shows a two-column paged grid of videos under a banner header, fetched with
 * HttpEngine.getVideoList, and opens PlayActivity with the tapped item's url and title. init
 * builds the adapter, wires load-more, then requests mPageIndex, which starts at 1. Each
 * successful non-final page moves mPageIndex to the page after the one received, and loadMore
 * requests that page. The banner uses the same layout as the home screen but has no click handling
 * here.
 */
package com.rallalio.harmonica.ui.look;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.rallalio.harmonica.PlayActivity;
import com.rallalio.harmonica.R;
import com.rallalio.harmonica.databinding.FragmentLookBinding;
import com.rallalio.harmonica.net.HttpEngine;
import com.rallalio.harmonica.ui.detail.CourseDetailResponse;
import com.rallalio.mylibrary.base.BaseFragment;
import com.rallalio.mylibrary.net.observer.BaseObserver;

public class LookFragment extends BaseFragment<FragmentLookBinding> {
    private LookAdapter lookAdapter;
    /**
     * Next page to fetch. It stays put after a failure, so a retry asks for the same page.
     */
    private int mPageIndex=1;

    @Override
    protected void init() {
        initRecycleView();
        initLoadMore();
        getList(mPageIndex);
    }

    private void initRecycleView(){
        lookAdapter=new LookAdapter();
        binding.recycleView.setLayoutManager(new GridLayoutManager(requireActivity(),2));
        binding.recycleView.setAdapter(lookAdapter);
        lookAdapter.addHeaderView(getBannerView());
        lookAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                CourseDetailResponse.InfoBean.DataBean dataBean=lookAdapter.getData().get(position);
                PlayActivity.goToPlayActivity(requireActivity(),dataBean.getUrl(),dataBean.getTitle());
            }
        });
    }

    private View getBannerView(){
        return LayoutInflater.from(requireActivity()).inflate(R.layout.home_banner,binding.recycleView,false);
    }

    private void initLoadMore(){
        lookAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        // Auto load-more, also enabled when the page does not fill the screen, means a short first
        // page still calls loadMore.
        lookAdapter.getLoadMoreModule().setAutoLoadMore(true);
        lookAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
    }

    private void loadMore(){
        getList(mPageIndex);
    }

    private void getList(int pageIndex) {
        // The progress view is hidden in both callbacks, whichever way the request ends.
        HttpEngine.getVideoList(pageIndex, 313, new BaseObserver<CourseDetailResponse>() {
            @Override
            public void onFail(String message) {
                binding.progress.setVisibility(View.GONE);
                lookAdapter.getLoadMoreModule().loadMoreFail();
            }

            @Override
            public void onSuccess(CourseDetailResponse courseDetailResponse) {
                binding.progress.setVisibility(View.GONE);
                // Page 1 replaces the list; any other page is appended.
                if (courseDetailResponse.getInfo().getCurrent_page()==1){
                    lookAdapter.setList(courseDetailResponse.getInfo().getData());
                }else {
                    lookAdapter.addData(courseDetailResponse.getInfo().getData());
                }

                // Example: page 1 of 3 completes the load and sets mPageIndex to 2. Page 3 of 3
                // calls loadMoreEnd and leaves mPageIndex at 3.
                if (courseDetailResponse.getInfo().getCurrent_page()==courseDetailResponse.getInfo().getLast_page()){
                    lookAdapter.getLoadMoreModule().loadMoreEnd();
                }else {
                    lookAdapter.getLoadMoreModule().loadMoreComplete();
                    mPageIndex=courseDetailResponse.getInfo().getCurrent_page()+1;
                }
            }
        });
    }
}
