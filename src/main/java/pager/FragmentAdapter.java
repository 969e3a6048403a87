package pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments, one page per fragment in list order. When tab
 * entries are given, page i takes its title from entry i (used by tab bars that read the
 * adapter's titles).
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    public final List<? extends Fragment> fragments;

    public final List<? extends CustomTabEntity> titles;

    public FragmentAdapter(@NonNull FragmentManager fm, List<? extends Fragment> fragments) {
        this(fm, fragments, null);
    }

    public FragmentAdapter(@NonNull FragmentManager fm, List<? extends Fragment> fragments, List<? extends CustomTabEntity> titles) {
        // Only the visible page reaches RESUMED; the other pages stay STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Called only for positions below getCount.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of throwing.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Missing entries give a null title; three pages with two entries leave page 2 untitled.
        if (titles == null || position >= titles.size()) {
            return null;
        }
        return titles.get(position).getTabTitle();
    }
}
