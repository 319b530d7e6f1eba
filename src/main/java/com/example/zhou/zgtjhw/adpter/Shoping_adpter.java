/*
 * Binds a list of shoping_data to shoping_item rows, each showing a name, a price text and a
 * picture that Glide loads. The adapter holds the caller's own list, not a copy. Callers change
 * that list and then call notifyDataSetChanged to refresh the rows. Recycled rows reuse a
 * ViewHolder kept in the view's tag. A tap on a row's shop_rela area opens Detial for that goods.
 */
package com.example.zhou.zgtjhw.adpter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.zhou.zgtjhw.R;
import com.example.zhou.zgtjhw.allActivity.Detial;
import com.example.zhou.zgtjhw.java_bean.shoping_data;

import java.util.List;

/**
 * shoping_item rows of the cart and the search results. Tapping a row opens Detial with that
 * goods' id under the key "id".
 */
public class Shoping_adpter extends BaseAdapter {
    private Context context;
    /**
     * The same list object the caller passed in, read on every getCount and getView. Serach and
     * Shoping_fragment change it only on the UI thread, and call notifyDataSetChanged right after.
     */
    private List<shoping_data> Data;

    public Shoping_adpter(Context context, List<shoping_data> data) {
        this.context = context;
        Data = data;
    }

    @Override
    public int getCount() {
        return Data.size();
    }

    @Override
    public Object getItem(int position) {
        return Data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, because the list carries no stable numeric ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the layout params on the XML root are not applied to
            // the row.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.shoping_item, null);
            holder.im_pc = (ImageView) convertView.findViewById(R.id.shop_img);
            holder.price = (TextView) convertView.findViewById(R.id.shop_rich);
            holder.shop_name = (TextView) convertView.findViewById(R.id.shop_name);
            holder.shop_rela = (RelativeLayout) convertView.findViewById(R.id.shop_rela);
            // The holder rides in the tag, so a recycled convertView skips all four findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the click listener below captures the item bound in this call.
        final shoping_data item = Data.get(position);
        holder.shop_name.setText(item.getShop_name());
        holder.price.setText(item.getRich());
        // Shows dengdai while the picture loads and erro if the load fails. Loading into the same
        // ImageView replaces any request a recycled row still had running.
        Glide.with(context)
                .load(item.getShop_img())
                .placeholder(R.drawable.dengdai)
                .error(R.drawable.erro)
                .into(holder.im_pc);
        // Set on every bind, not only when the row is inflated. Otherwise a recycled row would
        // open the goods it was first made for, not the one it now shows.
        holder.shop_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(context, Detial.class);
                Bundle data = new Bundle();
                data.putString("id", item.getId());
                it.putExtras(data);
                context.startActivity(it);
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        private ImageView im_pc;
        private TextView price;
        private TextView shop_name;
        private RelativeLayout shop_rela;
    }
}
