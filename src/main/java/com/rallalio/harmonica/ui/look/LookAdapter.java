/*
 * Binds each video item into the same home_item layout the home grid uses, showing a Glide-loaded
 * thumbnail with a placeholder and the item's title. It implements LoadMoreModule so LookFragment
 * can page through the list.
 */
package com.rallalio.harmonica.ui.look;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallalio.harmonica.R;
import com.rallalio.harmonica.ui.detail.CourseDetailResponse;

public class LookAdapter extends BaseQuickAdapter<CourseDetailResponse.InfoBean.DataBean, BaseViewHolder> implements LoadMoreModule {
    public LookAdapter() {
        super(R.layout.home_item);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CourseDetailResponse.InfoBean.DataBean dataBean) {
        ImageFilterView imgIcon=baseViewHolder.getView(R.id.imgIcon);
        Glide.with(getContext()).load(dataBean.getThumb_url()).placeholder(R.mipmap.place_holder).into(imgIcon);
        baseViewHolder.setText(R.id.title,dataBean.getTitle());
        // The shared layout's count area is hidden, since this binding fills no count into it.
        baseViewHolder.setVisible(R.id.countLayout,false);
    }
}
