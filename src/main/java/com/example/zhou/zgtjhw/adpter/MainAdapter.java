/*
 * Lays out a home screen as a fixed set of four rows, each a different view type: an
 * AdvertisementView pager fed with data1, a horizontal list of Home_jr items, a horizontal list of
 * Home_rm items from data3, and a two-column staggered grid of Home_rm items from data4.
 * getItemViewType maps a position to a type code, onCreateViewHolder inflates the matching layout
 * and holder, and onBindViewHolder tells the holders apart with instanceof. It then attaches each
 * nested RecyclerView to its child adapter. Taps in the pager and in the child adapters open
 * Detial with an item id.
 */
package com.example.zhou.zgtjhw.adpter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.zhou.zgtjhw.R;
import com.example.zhou.zgtjhw.allActivity.Detial;
import com.example.zhou.zgtjhw.java_bean.Home_jr;
import com.example.zhou.zgtjhw.java_bean.Home_rm;
import com.example.zhou.zgtjhw.java_bean.PageBean;
import com.example.zhou.zgtjhw.widget.AdvertisementView;

import java.util.List;

public class MainAdapter extends RecyclerView.Adapter{


    private Context mContext;
    private List<Home_jr> data2;
    private List<Home_rm> data3;
    private List<Home_rm> data4;
    /**
     * Child adapters live in fields so that a later bind of the same row can set the adapter again
     * on its nested list.
     */
    private Home_jr_adpter mTwoAdapter1;
    private List<PageBean> data1;
    private ThreeAdapter mThreeAdapter;
    private Home_rm_adpter mTwoAdapter2;
    /**
     * Type codes returned by getItemViewType and matched again in onCreateViewHolder; both
     * switches must keep the same codes.
     */
    private final  int ONE_TYPE=1;
    private final  int TWO_TYPE=2;
    private final  int THREE_TYPE=3;
    private final  int FOUR_TYPE=4;
    /**
     * Passed only to Home_jr_adpter, which needs it to start the detail screen for a result.
     */
    private Fragment mFragment;


    /**
     * The lists are stored as given and are first read when their rows are bound.
     */
    public MainAdapter(List<PageBean> d1, List<Home_jr> d2, List<Home_rm> d3,List<Home_rm> d4,Context context,Fragment fragment) {
        data4=d4;
        data1=d1;
        data2 = d2;
        data3 = d3;
        mContext = context;
        mFragment=fragment;
    }




    @Override
    public int getItemViewType(int position) {
        // Positions 0, 1 and 2 each get their own type, and any other position falls to FOUR_TYPE.
        // With getItemCount fixed at 4, position 3 is the only one that does.
        int ITEM_TYPE = 0;
        switch (position) {
            case 0:
                ITEM_TYPE = ONE_TYPE;//返回一个整型的数据来判断创建什么布局
                break;
            case 1:
                ITEM_TYPE = TWO_TYPE;
                break;
            case 2:
                ITEM_TYPE = THREE_TYPE;
                break;
            default:
                ITEM_TYPE = FOUR_TYPE;
                break;
        }
        return ITEM_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The default branch catches every viewType other than the first three codes, FOUR_TYPE
        // included, so holder is never left null.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case ONE_TYPE:
                // Each layout is inflated against parent without attaching, so it takes its layout
                // params from the parent and RecyclerView does the attaching itself.
                holder = new OneViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_viewpager, parent, false));
                break;

            case TWO_TYPE:
                holder = new TwoViewHolder((LayoutInflater.from(mContext).inflate(R.layout.item_jr, parent, false)));
                break;

            case THREE_TYPE:
                holder = new ThreeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_re, parent, false));
                break;
            default:
                holder = new FourViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_recelview, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof OneViewHolder) {
            OneViewHolder oneViewHolder = (OneViewHolder) holder;
            // data1 is handed to the pager again on each bind of this row.
            oneViewHolder.mViewPager.setData(data1);
            oneViewHolder.mViewPager.setOnActionListener(new AdvertisementView.OnActionListener() {
                @Override
                public void onNewClick(String id, View v) {
                    // An id of "0" opens nothing; any other id opens Detial with that id. equals
                    // is called on id, so the pager must pass a non-null value.
                    if (!id.equals("0")) {
                        Intent intent = new Intent(mContext, Detial.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", id);
                        intent.putExtras(bundle);
                        // Started straight from mContext with no result expected, unlike the jr
                        // row, which goes through the fragment's activity.
                        mContext.startActivity(intent);
                    }
                }
            });
        } else if (holder instanceof TwoViewHolder) {
            TwoViewHolder twoViewHolder = (TwoViewHolder) holder;
            // The inner adapter and its layout manager are built on the first bind of each new
            // holder of this row, whose list has no layout manager yet. Later binds reuse them.
            if (twoViewHolder.mRecyclerView.getLayoutManager() == null) {

                // Each newly built adapter replaces the one in the field, so the field holds the
                // most recently built one.
                mTwoAdapter1 = new Home_jr_adpter(mFragment,mContext, data2);
                LinearLayoutManager manager = new LinearLayoutManager(mContext);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                twoViewHolder.mRecyclerView.setLayoutManager(manager);
            }
            // setAdapter runs on every bind, including ones where the setup above was skipped.
            twoViewHolder.mRecyclerView.setAdapter(mTwoAdapter1);
        } else if (holder instanceof ThreeViewHolder) {
            ThreeViewHolder threeViewHolder = (ThreeViewHolder) holder;
            // The same setup for the rm row, over data3.
            if (threeViewHolder.mRecyclerView.getLayoutManager() == null) {

                mTwoAdapter2 = new Home_rm_adpter(mContext, data3);
                LinearLayoutManager manager = new LinearLayoutManager(mContext);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                threeViewHolder.mRecyclerView.setLayoutManager(manager);
            }
            threeViewHolder.mRecyclerView.setAdapter(mTwoAdapter2);
        }else if (holder instanceof FourViewHolder){
            FourViewHolder fourViewHolder = (FourViewHolder) holder;
            // The same setup for the grid row, over data4.
            if (fourViewHolder.mRecyclerView.getLayoutManager() == null) {

                mThreeAdapter = new ThreeAdapter(mContext, data4);
                // Two columns stacked vertically; each new item goes to the shorter column, so
                // cell heights may differ between columns.
                StaggeredGridLayoutManager layoutManager=new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
                fourViewHolder.mRecyclerView.setLayoutManager(layoutManager);
            }
            fourViewHolder.mRecyclerView.setAdapter(mThreeAdapter);
        }
    }


    @Override
    public int getItemCount() {
        // The row count is fixed at 4, one per view type, whatever the sizes of the lists.
        return 4;
    }


    /**
     * Each holder keeps the one view its row's layout hands to the bind step: the pager here and a
     * nested RecyclerView in the other three.
     */
    public class OneViewHolder extends RecyclerView.ViewHolder {
        public  AdvertisementView mViewPager;
        public OneViewHolder(View itemView) {
            super(itemView);
            mViewPager = (AdvertisementView) itemView.findViewById(R.id.adv_pager);
        }
    }

    public class TwoViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView mRecyclerView;
        public TwoViewHolder(View itemView){
            super(itemView);
            mRecyclerView=(RecyclerView) itemView.findViewById(R.id.recylerview_jr);
        }
    }

    public class ThreeViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView mRecyclerView;
        public ThreeViewHolder(View itemView){
            super(itemView);
            mRecyclerView=(RecyclerView) itemView.findViewById(R.id.recylerview_rm);
        }
    }
    public class FourViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView mRecyclerView;
        public FourViewHolder(View itemView){
            super(itemView);
            mRecyclerView=(RecyclerView) itemView.findViewById(R.id.recylerview_list);
        }
    }



}
