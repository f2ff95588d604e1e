package com.alvovel.bbheadline.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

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

    /**
     * After the screen turns, the manager hands back the page it kept rather than the list's; the
     * list takes that page, so getItem returns the page that is shown.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object page = super.instantiateItem(container, position);
        fragmentlists.set(position, (BaseFragment) page);
        return page;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo reuses titles when there are more pages than titles: with 3 titles, page 4
        // shows title[1]. An empty title array throws ArithmeticException.
        return title[position%title.length];
    }
}
