package com.alvovel.bbheadline.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quaberio.framework.fragment.BaseFragment;

import java.util.List;

/**
 * Pages over a fixed list of fragments, with tab titles taken from a separate array.
 */
public class FragmentPageAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragmentlists;
    private String[] title;

    public FragmentPageAdapter(FragmentManager fm, List<BaseFragment> flist, String[] title) {
        super(fm);
        this.fragmentlists = flist;
        this.title = title;
    }

    @Override
    public int getCount() {
        // The page count follows the fragment list, not the title array.
        return fragmentlists.size();
    }

    @Override
    public Fragment getItem(int position) {

        return fragmentlists.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo reuses titles when there are more pages than titles: with 3 titles, page 4
        // shows title[1]. An empty title array throws ArithmeticException.
        return title[position%title.length];
    }
}
