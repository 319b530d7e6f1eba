/*
 * Binds a list of Home_rm items into a RecyclerView, each cell showing the item's name and a
 * Glide-loaded image. onCreateViewHolder inflates the cell layout and keeps its two views in
 * ViewHolder, and onBindViewHolder fills them from the item at that position. Tapping the image
 * starts Detial straight from the given context, with the item's id in the extras and no result
 * expected.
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

public class Home_rm_adpter extends RecyclerView.Adapter<Home_rm_adpter.ViewHolder>{
    /**
     * Read directly by getItemCount and onBindViewHolder, so the cell count follows this list's
     * size.
     */
    private List<Home_rm> mhome_rm;
    private Context context;

    public Home_rm_adpter(Context context,List<Home_rm> home_rms){
        this.context=context;
        mhome_rm=home_rms;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView= LayoutInflater.from(parent.getContext()).inflate(R.layout.home_fragment_rm,parent,false);
        ViewHolder viewHolder=new ViewHolder(mView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click listener can capture the item bound at this position.
        final Home_rm home_rm=mhome_rm.get(position);
        holder.name_rm.setText(home_rm.getRm_name());
        // No asBitmap or centerCrop here, unlike the jr adapter; only the dengdai placeholder, the
        // erro image on failure and no fade animation are set.
        Glide.with(context)
                .load(home_rm.getRm_img())
                .placeholder(R.drawable.dengdai)
                .error(R.drawable.erro)
                .dontAnimate()
                .into(holder.img_rm);
        holder.img_rm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,Detial.class);
                String id=home_rm.getId();
                Bundle bundle=new Bundle();
                bundle.putString("id",id);
                intent.putExtras(bundle);
                // Started from the plain context, so no result comes back for this tap.
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mhome_rm.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        ImageView img_rm;
        TextView name_rm;
        public ViewHolder(View view){
            super(view);
            img_rm=(ImageView)view.findViewById(R.id.rm_item_image);
            name_rm=(TextView)view.findViewById(R.id.rm_item_text);
        }
    }
}
