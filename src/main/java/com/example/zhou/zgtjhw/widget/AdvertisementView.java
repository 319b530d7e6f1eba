/*
 * A ViewPager whose built-in PagerAdapter makes one ImageView per PageBean, loading the bean's
 * name through Glide as the picture URL. setData swaps the list and notifies the adapter.
 * setOnActionListener sets who receives a tapped page's bean id and view. The pager builds pages
 * lazily as it needs them and removes them through destroyItem when it drops them.
 */
package com.example.zhou.zgtjhw.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.zhou.zgtjhw.R;
import com.example.zhou.zgtjhw.java_bean.PageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner: one page per PageBean, its picture loaded from the bean's name (a full URL). Tapping a
 * page hands that bean's id to the OnActionListener.
 */
public class AdvertisementView extends ViewPager {
    /**
     * Starts empty, so the pager shows no pages until setData is called.
     */
    private List<PageBean> pages = new ArrayList<>();
    private OnActionListener listener;

    public interface OnActionListener {
        void onNewClick(String id, View v);
    }

    public AdvertisementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the ImageView that instantiateItem returns, so an
                // identity check matches a view to its page.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The bean is captured here, so a tap reports the id of the bean this page was
                // built from.
                final PageBean page = pages.get(position);
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(getContext()).load(page.getName())
                        .placeholder(R.drawable.dengdai)
                        .error(R.drawable.erro)
                        .into(image);
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read at tap time, so a listener set after pages were built still
                        // receives their taps. With none set, taps are ignored.
                        if (listener != null) {
                            listener.onNewClick(page.getId(), v);
                        }
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The object is the ImageView from instantiateItem, so the cast always holds.
                container.removeView((View) object);
            }
        });
    }

    public void setData(List<PageBean> data) {
        // Keeps the caller's list itself; data must not be null, because getCount calls size() on
        // it.
        pages = data;
        // Makes the pager re-read getCount, so pages for the new list can be built.
        getAdapter().notifyDataSetChanged();
    }

    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }
}
