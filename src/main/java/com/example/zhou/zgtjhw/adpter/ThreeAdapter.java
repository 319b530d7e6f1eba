/*
 * Binds Home_rm items into cells of name text plus a Glide-loaded image; MainAdapter uses it for
 * the staggered grid in its fourth row. onCreateViewHolder inflates the cell and caches its views
 * in ViewHolder, and onBindViewHolder fills them from the item at that position. Tapping the image
 * starts Detial from the given context, with the item's id in the extras.
 */
package com.example.zhou.zgtjhw.adpter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.zhou.zgtjhw.R;
import com.example.zhou.zgtjhw.allActivity.Detial;
import com.example.zhou.zgtjhw.java_bean.Home_rm;

import java.util.List;

public class ThreeAdapter extends RecyclerView.Adapter<ThreeAdapter.ViewHolder> {
    /**
     * Shared with the caller's list; getItemCount returns its size, so an empty list shows no
     * cells.
     */
    private List<Home_rm> mhome_qb;
    private Context context;

    public ThreeAdapter(Context context,List<Home_rm> home_rms){
        this.context=context;
        mhome_qb=home_rms;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView= LayoutInflater.from(parent.getContext()).inflate(R.layout.home_fragment_qb,null);
        ViewHolder viewHolder=new ViewHolder(mView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click listener below can capture this item.
        final Home_rm home_rm=mhome_qb.get(position);
        holder.name_qb.setText(home_rm.getRm_name());
        // Same load options as the rm row: dengdai while loading, erro on failure and no fade.
        Glide.with(context)
                .load(home_rm.getRm_img())
                .placeholder(R.drawable.dengdai)
                .error(R.drawable.erro)
                .dontAnimate()
                .into(holder.img_qb);
        // A fresh listener is set on each bind, so a recycled cell always opens the item it now
        // shows.
        holder.img_qb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,Detial.class);
                String id=home_rm.getId();
                Bundle bundle=new Bundle();
                bundle.putString("id",id);
                intent.putExtras(bundle);
                // Started straight from the context, so no result is returned to any screen.
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mhome_qb.size();
    }
    static  class ViewHolder extends RecyclerView.ViewHolder{
        ImageView img_qb;
        TextView name_qb;
        public ViewHolder(View view){
            super(view);
            img_qb=(ImageView)view.findViewById(R.id.home_item_img);
            name_qb=(TextView)view.findViewById(R.id.home_item_text);
        }
    }
}
