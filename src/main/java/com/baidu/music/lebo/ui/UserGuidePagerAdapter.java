/*
 * Supplies the two pages of the user guide pager. Each page is inflated from one layout and added
 * to the container. Because the page view itself is the key object, pages are matched by identity.
 */
package com.baidu.music.lebo.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.music.lebo.R;

public class UserGuidePagerAdapter extends PagerAdapter {

    final UserGuideFragment fragment;
    
    public UserGuidePagerAdapter(UserGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself, so identity is the only match needed.
        return view == object;
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view, so it can be removed directly.
        View view = (View) object;
        container.removeView(view);
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The layout is inflated with no parent; the page is then added to the container by hand.
        View v = fragment.inflater.inflate(R.layout.view_user_guide_item, null, false);
        ImageView iv = (ImageView) v.findViewById(R.id.image);
        TextView tvHint = (TextView) v.findViewById(R.id.text);
        
        // Only page 0 gets an image here, and page 1 keeps what the layout gives it.
        switch(position)
        {
        case 0:
            iv.setImageResource(R.drawable.user_guide_0);
            break;
        }
        
        // Only the first page closes the guide when tapped. Other pages have their listener
        // cleared so a reused view cannot keep it.
        if (position == 0)
        {
            iv.setOnClickListener(new UserGuideClickListener(this));
        }
        else
        {
            iv.setOnClickListener(null);
        }
        
        container.addView(v);
        return v;
    }
    
    @Override
    public int getCount() {
        // The page count is fixed at 2, so positions 0 and 1 are the only ones built.
        return 2;
    }
}
