package ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selratec.song.emptysdk.BannerView;
import com.flyco.tablayout.SlidingTabLayout;

import viewbinding.ViewBinding;

/**
 * Holds the banner, search bar, list, tab strip and pager views of one layout under a constraint
 * layout root.
 */
public final class BannerSearchBinding implements ViewBinding
{

	@NonNull
	public final ConstraintLayout rootLayout;

	@NonNull
	public final BannerView bannerView;

	@NonNull
	public final ConstraintLayout searchLayout;

	@NonNull
	public final EditText searchInput;

	@NonNull
	public final ImageView searchIcon;

	@NonNull
	public final RecyclerView recyclerList;

	@NonNull
	public final SlidingTabLayout tabLayout;

	@NonNull
	public final View divider;

	@NonNull
	public final ViewPager viewPager;

	/**
	 * All views must be non-null; the binding performs no lookup of its own, so callers supply
	 * already found views.
	 */
	public BannerSearchBinding(@NonNull ConstraintLayout rootLayout, @NonNull BannerView bannerView, @NonNull ConstraintLayout searchLayout, @NonNull EditText searchInput, @NonNull ImageView searchIcon, @NonNull RecyclerView recyclerList, @NonNull SlidingTabLayout tabLayout, @NonNull View divider, @NonNull ViewPager viewPager)
	{
		this.rootLayout = rootLayout;
		this.bannerView = bannerView;
		this.searchLayout = searchLayout;
		this.searchInput = searchInput;
		this.searchIcon = searchIcon;
		this.recyclerList = recyclerList;
		this.tabLayout = tabLayout;
		this.divider = divider;
		this.viewPager = viewPager;
	}

	@Override
	@NonNull
	public final View getRoot()
	{
		return rootLayout;
	}

}
