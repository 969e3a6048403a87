/*
 * Keeps references to a SmartRefreshLayout root, a NativeView, a RecyclerView, a second
 * SmartRefreshLayout and four plain Views. getRoot returns the first refresh layout, not the
 * second.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selratec.song.emptysdk.NativeView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBinding;

public final class SmartRefreshBinding implements ViewBinding
{

	@NonNull
	public final SmartRefreshLayout refreshLayout;

	@NonNull
	public final NativeView nativeAdView;

	@NonNull
	public final RecyclerView contentList;

	@NonNull
	public final SmartRefreshLayout secondRefreshLayout;

	@NonNull
	public final View topPanel;

	@NonNull
	public final View middlePanel;

	@NonNull
	public final View bottomPanel;

	@NonNull
	public final View footerPanel;

	/**
	 * The two SmartRefreshLayout arguments share a type, as do the four Views, so a call that
	 * swaps either pair still compiles. Every view is stored as passed.
	 */
	public SmartRefreshBinding(@NonNull SmartRefreshLayout refreshLayout, @NonNull NativeView nativeAdView, @NonNull RecyclerView contentList, @NonNull SmartRefreshLayout secondRefreshLayout, @NonNull View topPanel, @NonNull View middlePanel, @NonNull View bottomPanel, @NonNull View footerPanel)
	{
		this.refreshLayout = refreshLayout;
		this.nativeAdView = nativeAdView;
		this.contentList = contentList;
		this.secondRefreshLayout = secondRefreshLayout;
		this.topPanel = topPanel;
		this.middlePanel = middlePanel;
		this.bottomPanel = bottomPanel;
		this.footerPanel = footerPanel;
	}

	@Override
	@NonNull
	public final View getRoot()
	{
		return refreshLayout;
	}

}
