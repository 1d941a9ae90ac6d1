/*
 * Shows life-service entries, each with a name and an icon that Glide loads from a URL resolved by
 * ApiClient. setServices swaps in the caller's list together with one available flag. That flag
 * decides, for every row, whether the picture field or the unable_picture field is loaded. The
 * icon size comes from the screen width, read once in the constructor.
 */
package com.calnenix.android.zuwojia.ui.house.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.zxing.DisplayUtil;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.model.LifeServiceInfo;

import java.util.ArrayList;

public class LifeServiceAdapter extends BaseAdapter {

    private ArrayList<LifeServiceInfo> services = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private int quarterWidth;
    private boolean available;
    private int tenthWidth;

    public LifeServiceAdapter(Context context) {
        this.context = context;
        // Integer division drops the remainder, so a screen width of 1080 gives 270 here and 108
        // for tenthWidth. The value is read when the adapter is built.
        quarterWidth = DisplayUtil.screenWidthPx / 4;
        tenthWidth = DisplayUtil.screenWidthPx / 10;

        inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the caller's list by reference without copying. Null is accepted, since getCount then
     * returns 0.
     */
    public void setServices(ArrayList<LifeServiceInfo> items, boolean available) {
        this.services = items;
        this.available = available;
        notifyDataSetChanged();
    }

    @Override public int getCount() {
        return services == null ? 0 : services.size();
    }

    @Override public Object getItem(int position) {
        // Unlike the other adapters here, getItem returns the real entry and getItemId returns the
        // position.
        return services.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with no parent, so the layout_* attributes on the item layout's root are
            // not applied.
            convertView = inflater.inflate(R.layout.item_recycler_view, null);
            holder = new ViewHolder();
            holder.coverView = (ImageView) convertView
                .findViewById(R.id.ivCoverImg);
            holder.nameView = (TextView) convertView.findViewById(R.id.id_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each row's name, size and icon are all set here on every bind, so a recycled view shows
        // only the current entry.
        LifeServiceInfo lifeServiceInfo = services.get(position);
        holder.nameView.setText(lifeServiceInfo.name);
        // A new square layout of tenthWidth on each side is set on every bind; with a width of
        // 1080 the icon is 108 by 108 pixels.
        holder.coverView.setLayoutParams(new LinearLayout.LayoutParams(tenthWidth, tenthWidth));
        // Loads the enabled or disabled icon, with a default image as fallback
        Glide.with(context).load(
            ApiClient.resolveUrl(available ? lifeServiceInfo.picture : lifeServiceInfo.unable_picture))
            .placeholder(R.drawable.image_default).into(holder.coverView);
        return convertView;
    }

    /**
     * Cached as the row's tag so the views are looked up only when a row is first inflated.
     */
    static class ViewHolder {
        private ImageView coverView;
        private TextView nameView;
    }
}
