/*
 * Fills each row of the circle list with a post: author name, time, round avatar, optional text
 * and optional image. Rows are reused, so every bind sets each view again.
 */
package com.ralvato.tianqiforecast.ui.fragment.circle;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvato.tianqiforecast.R;
import com.ralvato.tianqiforecast.entity.Circle;
import com.ralvato.tianqiforecast.utils.BitmapUtil;

import java.util.List;

public class CircleAdapter extends BaseQuickAdapter<Circle, BaseViewHolder> {

    public CircleAdapter(@Nullable List<Circle> data) {
        super(R.layout.circle_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Circle item) {
        helper.setText(R.id.tv_name, item.getNickname())
                .setText(R.id.tv_time, item.getCreateTime());
        ImageView ivHeader = helper.getView(R.id.iv_header);
        ImageView ivImg = helper.getView(R.id.iv_img);
        TextView tvMsg = helper.getView(R.id.tv_msg);
        // With no icon the default header drawable is set, which also replaces an avatar left by a
        // reused row.
        if(!TextUtils.isEmpty(item.getIcon())){
            BitmapUtil.showRadiusImage(mContext, item.getIcon(), 50,ivHeader);
        }else{
            ivHeader.setImageResource(R.drawable.ic_header);
        }
        // Both optional views are hidden first and shown only for present content, so a recycled
        // row never keeps the previous post's text or image.
        tvMsg.setVisibility(View.GONE);
        ivImg.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(item.getContent())){
            tvMsg.setVisibility(View.VISIBLE);
            tvMsg.setText(item.getContent());
        }
        if(!TextUtils.isEmpty(item.getUrl())){
            ivImg.setVisibility(View.VISIBLE);
            BitmapUtil.showImage(mContext,item.getUrl(),ivImg);
        }
    }
}
