/*
 * Binds each home grid item into the home_item layout: a Glide-loaded thumbnail with a placeholder
 * shown while loading, the item's name and its count. Implementing LoadMoreModule lets the
 * fragment drive paging through getLoadMoreModule().
 */
package com.rallalio.harmonica.ui.home;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallalio.harmonica.R;

public class HomeAdapter extends BaseQuickAdapter<HomeBean.DataBean,BaseViewHolder> implements LoadMoreModule {
    public HomeAdapter() {
        super(R.layout.home_item);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HomeBean.DataBean homeBean) {
        ImageFilterView imgIcon=baseViewHolder.getView(R.id.imgIcon);
        Glide.with(getContext()).load(homeBean.getThumb_url()).placeholder(R.mipmap.place_holder).into(imgIcon);
        baseViewHolder.setText(R.id.title,homeBean.getName());
        // Appending an empty string turns the count into text, so setText takes the string
        // overload rather than one taking a string resource id.
        baseViewHolder.setText(R.id.videoCount,homeBean.getCount()+"");

    }
}
