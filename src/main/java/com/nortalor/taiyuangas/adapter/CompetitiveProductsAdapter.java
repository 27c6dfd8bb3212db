/*
 * Fills recommended-product cards from HomeMenu entries: an image loaded with Picasso, a title, a
 * description, and a tap target wired up through NavigationUtils. The views are found once when a
 * card is inflated and kept in a holder stored as the view's tag. Every bind after that only sets
 * content for the current position.
 */
package com.nortalor.taiyuangas.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.pojo.HomeMenu;
import com.nortalor.taiyuangas.utils.NavigationUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CompetitiveProductsAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<HomeMenu> productRecommendsList;

    public CompetitiveProductsAdapter(Context context, List<HomeMenu> productRecommendsList) {
        this.context = context;
        this.productRecommendsList = productRecommendsList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows; getItem and getView still require a non-null list.
        return productRecommendsList != null ? productRecommendsList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return productRecommendsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CompetitiveProductsViewHolder holder = null;
        if (convertView == null) {
            holder = new CompetitiveProductsViewHolder();
            convertView = inflater.inflate(R.layout.item_gold_recommended, null, false);
            holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.goldRecommendedLayout);
            holder.recommendedPic = (ImageView) convertView.findViewById(R.id.recommendedPic);
            holder.newTag = (ImageView) convertView.findViewById(R.id.isNew);
            holder.titleText = (TextView) convertView.findViewById(R.id.titleText);
            holder.contentText = (TextView) convertView.findViewById(R.id.contentText);
            holder.newPriceText = (TextView) convertView.findViewById(R.id.newPrice);
            holder.oldPriceText = (TextView) convertView.findViewById(R.id.oldPrice);
            // setFlags replaces all of the paint's flags, leaving only strike-through and
            // anti-aliasing. This is done once per inflated view, and recycled views keep it.
            holder.oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
                    | Paint.ANTI_ALIAS_FLAG);
            holder.salesText = (TextView) convertView.findViewById(R.id.salesText);
            holder.timeText = (TextView) convertView.findViewById(R.id.timeText);
            convertView.setTag(holder);
        } else {
            holder = (CompetitiveProductsViewHolder) convertView.getTag();
        }

        // 获取对象
        HomeMenu homeMenu = productRecommendsList.get(position);
        if (homeMenu != null) {
            String menuIco = homeMenu.getMenuIco();
            // A non-empty URL is loaded asynchronously, showing R.mipmap.pic while it loads and
            // also if the load fails.
            if (!TextUtils.isEmpty(menuIco)) {
                Picasso.with(context).load(menuIco)
                        .placeholder(R.mipmap.pic)
                        .error(R.mipmap.pic)
                        .into(holder.recommendedPic);
            } else {
                // Cancelling any pending Picasso request for this ImageView stops an earlier
                // position's image from arriving later on a recycled card and replacing the
                // default picture.
                Picasso.with(context).cancelRequest(holder.recommendedPic);
                holder.recommendedPic.setImageResource(R.mipmap.pic);
            }

            // The new tag is hidden on every item.
            holder.newTag.setVisibility(View.GONE);
            
            // 标题
            holder.titleText.setText(homeMenu.getMenuTitle());
            // 内容
            holder.contentText.setText(homeMenu.getMenuDesc());

            // 超链接
            String targetWebLink = homeMenu.getMenuUrl();

            // Runs on every bind with this position's link and title, so a recycled rootLayout is
            // handed the current item's data instead of the previous one's.
            NavigationUtils.navigateTo(context, true, holder.rootLayout, "", targetWebLink, homeMenu.getMenuTitle());
        }
        return convertView;
    }

    /**
     * Holds the card's views; only some of them are filled in by getView.
     */
    private class CompetitiveProductsViewHolder {
        public LinearLayout rootLayout;

        public ImageView recommendedPic;// 图片
        public ImageView newTag;    // 最新标签
        public TextView titleText;
        public TextView contentText;
        public TextView newPriceText;// 最新价
        public TextView oldPriceText;// 原价
        public TextView salesText;  // 销量
        public TextView timeText;   // 有效时期
    }
}
