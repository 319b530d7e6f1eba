/*
 * Binds a list of Home_jr items into a RecyclerView, each cell showing a title and a Glide-loaded,
 * center-cropped image. onCreateViewHolder inflates one cell layout and caches its image and text
 * views in ViewHolder, and onBindViewHolder fills them from the item at that position. Tapping the
 * image opens Detial with the item's id in the extras. That screen is started through the hosting
 * fragment's activity, so a result can come back under request code 101.
 */
package com.example.zhou.zgtjhw.adpter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.zhou.zgtjhw.R;
import com.example.zhou.zgtjhw.allActivity.Detial;
import com.example.zhou.zgtjhw.java_bean.Home_jr;

import java.util.List;

public class Home_jr_adpter extends RecyclerView.Adapter<Home_jr_adpter.ViewHolder>{
    /**
     * getItemCount and onBindViewHolder both read this same list the caller passed in, so its size
     * sets the number of cells.
     */
    private List<Home_jr> mhome_jr;
    private Context context;
    /**
     * Used only to reach the activity that starts the detail screen for a result.
     */
    private Fragment fragment;

    public Home_jr_adpter(Fragment fragment,Context context,List<Home_jr> home_jrs){
        this.fragment=fragment;
        this.context=context;
        mhome_jr=home_jrs;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView= LayoutInflater.from(parent.getContext()).inflate(R.layout.home_fragment_jr_item,parent,false);
        final ViewHolder viewHolder=new ViewHolder(mView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Final so the click listener below captures the item of this bind; a recycled holder gets
        // a fresh listener on its next bind.
        final Home_jr home_jr=mhome_jr.get(position);
        holder.name_jr.setText(home_jr.getTitle());
        // asBitmap loads a still bitmap, so an animated source shows one frame. dontAnimate drops
        // Glide's fade between the dengdai placeholder and the loaded image; erro is shown when
        // the load fails.
        Glide.with(context)
                .load(home_jr.getImg()).asBitmap()
                .centerCrop()
                .placeholder(R.drawable.dengdai)
                .error(R.drawable.erro)
                .dontAnimate()
                .into(holder.img_jr);
        holder.img_jr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read at click time from the captured item, not at bind time.
                String id=home_jr.getId();
                Intent intent=new Intent(context,Detial.class);
                Bundle bundle=new Bundle();
                bundle.putString("id",id);
                intent.putExtras(bundle);
                // Because the activity starts it, the result is delivered to that activity's
                // onActivityResult with request code 101.
                fragment.getActivity().startActivityForResult(intent,101);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mhome_jr.size();
    }
    static  class ViewHolder extends RecyclerView.ViewHolder{
        ImageView img_jr;
        TextView name_jr;
        public ViewHolder(View view){
            super(view);
            img_jr=(ImageView)view.findViewById(R.id.id_index_gallery_item_image);
            name_jr=(TextView)view.findViewById(R.id.id_index_gallery_item_text);

        }
    }
}
