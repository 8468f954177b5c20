/*
 * Binds each lesson to a course_detail_item row, showing its title, a thumbnail with a
 * placeholder, a VIP badge and a playing indicator. The category position given in the constructor
 * decides which rows show the badge, using the same free-play rule as CourseDetailActivity. The
 * playing flag set by the activity decides whether a row shows its play button or the animated
 * indicator.
 */
package com.rallalio.harmonica.ui.detail;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallalio.harmonica.R;

public class CourseDetailAdapter extends BaseQuickAdapter<CourseDetailResponse.InfoBean.DataBean, BaseViewHolder> {

    private int itemPosition;

    public CourseDetailAdapter(int itemPosition) {
        super(R.layout.course_detail_item);
        this.itemPosition = itemPosition;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CourseDetailResponse.InfoBean.DataBean dataBean) {
        ImageView courseIcon = baseViewHolder.getView(R.id.courseIcon);
        ImageView vipIcon = baseViewHolder.getView(R.id.vipIcon);
        ImageView playImg = baseViewHolder.findView(R.id.playImg);
        baseViewHolder.setText(R.id.tvTitle, dataBean.getTitle());
        Glide.with(getContext())
                .load(dataBean.getThumb_url())
                .placeholder(R.mipmap.item_place_holder)
                .into(courseIcon);

        // getItemPosition finds the bean's index in the data. Example: with itemPosition 0, row 0
        // hides the badge and row 1 shows it. With itemPosition 3, every row shows it.
        if (itemPosition <= 1 && (getItemPosition(dataBean) == 0)){
            vipIcon.setVisibility(View.GONE);
        }else {
            vipIcon.setVisibility(View.VISIBLE);
        }
        // The animated indicator is loaded on every bind, whether or not this row is playing.
        Glide.with(getContext()).load(R.drawable.playing).into(playImg);
        if (dataBean.isPlaying()){
            // setGone(true) hides the play button while this row is playing. The else branch
            // brings it back and hides the indicator.
            baseViewHolder.setGone(R.id.playButton, true);
            playImg.setVisibility(View.VISIBLE);
        }else {
            baseViewHolder.setGone(R.id.playButton, false);
            playImg.setVisibility(View.GONE);
        }
    }
}
