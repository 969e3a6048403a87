/*
 * Inflates one screen layout and wraps it in a binding that exposes its ConstraintLayout root and
 * six child Views. inflate first checks, in a fixed order, that each child in a long list exists
 * under the inflated view. It then looks up the six children it keeps, and builds the binding only
 * when all of them are found. The first absent child stops the search and raises an exception
 * naming that resource, so a layout edit that drops or renames a child fails at inflation. The
 * constructor can also be called directly with views found elsewhere.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bts.song.lyric.free.music.download.R;
import com.selratec.song.activity.view.DetailTopBar;
import com.selratec.song.activity.view.PlayerView;
import com.selratec.song.emptysdk.BannerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class MainContentBinding implements ViewBinding
{

	/**
	 * The root of the inflated layout, the same object that getRoot returns.
	 */
	@NonNull
	public final ConstraintLayout rootLayout;

	/** The root again, under the name the screens read. */
	@NonNull
	public final ConstraintLayout rootView;

	/**
	 * topPanel through actionPanel are typed only as View, so callers that need a widget subclass
	 * must cast them.
	 */
	@NonNull
	public final View topPanel;

	@NonNull
	public final View middlePanel;

	@NonNull
	public final View bottomPanel;

	@NonNull
	public final View sidePanel;

	@NonNull
	public final View statusBarPanel;

	@NonNull
	public final View actionPanel;

	/**
	 * Arguments are stored as passed. The six panels must come in the order that inflate passes
	 * them, because they share the type View and a swapped pair would still compile.
	 */
	public MainContentBinding(@NonNull ConstraintLayout rootLayout, @NonNull View topPanel, @NonNull View middlePanel, @NonNull View bottomPanel, @NonNull View sidePanel, @NonNull View statusBarPanel, @NonNull View actionPanel)
	{
		this.rootLayout = rootLayout;
		this.rootView = rootLayout;
		this.topPanel = topPanel;
		this.middlePanel = middlePanel;
		this.bottomPanel = bottomPanel;
		this.sidePanel = sidePanel;
		this.statusBarPanel = statusBarPanel;
		this.actionPanel = actionPanel;
	}

	@Override
	@NonNull
	public final View getRoot()
	{
		return rootLayout;
	}

	@NonNull
	public static MainContentBinding inflate(@NonNull LayoutInflater inflater)
	{
		// A null parent with attachToRoot false returns the inflated view on its own, outside any
		// hierarchy, so the caller must attach it.
		View view = inflater.inflate(2131558450, null, false);
		// id is set before each lookup, so when a lookup fails, id still holds that lookup's id
		// for the error message.
		int id;
		// Every required child must exist; the first missing one is reported by its resource name.
		missingId:
		{
			id = 2131361950;
			// The cast lets null through to the comparison. A view found under this id but of
			// another class throws ClassCastException here instead of reaching the break.
			if((AppBarLayout) ViewBindings.findChildViewById(view, 2131361950) == null) break missingId;

			id = 2131361980;
			if((BannerView) ViewBindings.findChildViewById(view, 2131361980) == null) break missingId;

			id = 2131361981;
			if((BannerView) ViewBindings.findChildViewById(view, 2131361981) == null) break missingId;

			id = 2131362047;
			if((ConstraintLayout) ViewBindings.findChildViewById(view, 2131362047) == null) break missingId;

			id = 2131362048;
			if((ConstraintLayout) ViewBindings.findChildViewById(view, 2131362048) == null) break missingId;

			id = 2131362053;
			if((ConstraintLayout) ViewBindings.findChildViewById(view, 2131362053) == null) break missingId;

			id = 2131362056;
			if((ConstraintLayout) ViewBindings.findChildViewById(view, 2131362056) == null) break missingId;

			id = 2131362059;
			if((ConstraintLayout) ViewBindings.findChildViewById(view, 2131362059) == null) break missingId;

			id = 2131362060;
			if((ConstraintLayout) ViewBindings.findChildViewById(view, 2131362060) == null) break missingId;

			id = 2131362071;
			if((CollapsingToolbarLayout) ViewBindings.findChildViewById(view, 2131362071) == null) break missingId;

			id = 2131362072;
			if((ConstraintLayout) ViewBindings.findChildViewById(view, 2131362072) == null) break missingId;

			id = 2131362084;
			if((CoordinatorLayout) ViewBindings.findChildViewById(view, 2131362084) == null) break missingId;

			id = 2131362108;
			if((DetailTopBar) ViewBindings.findChildViewById(view, 2131362108) == null) break missingId;

			id = 2131362291;
			if((ImageView) ViewBindings.findChildViewById(view, 2131362291) == null) break missingId;

			id = 2131362300;
			if((ImageView) ViewBindings.findChildViewById(view, 2131362300) == null) break missingId;

			id = 2131362306;
			if((ImageView) ViewBindings.findChildViewById(view, 2131362306) == null) break missingId;

			id = 2131362315;
			if((ImageView) ViewBindings.findChildViewById(view, 2131362315) == null) break missingId;

			id = 2131362316;
			if((ImageView) ViewBindings.findChildViewById(view, 2131362316) == null) break missingId;

			id = 2131362317;
			if((ImageView) ViewBindings.findChildViewById(view, 2131362317) == null) break missingId;

			id = 2131362318;
			if((ImageView) ViewBindings.findChildViewById(view, 2131362318) == null) break missingId;

			id = 2131362319;
			if((RoundedImageView) ViewBindings.findChildViewById(view, 2131362319) == null) break missingId;

			id = 2131362328;
			if((RoundedImageView) ViewBindings.findChildViewById(view, 2131362328) == null) break missingId;

			id = 2131362329;
			if((ImageView) ViewBindings.findChildViewById(view, 2131362329) == null) break missingId;

			id = 2131362330;
			if((RoundedImageView) ViewBindings.findChildViewById(view, 2131362330) == null) break missingId;

			id = 2131362331;
			if((ImageView) ViewBindings.findChildViewById(view, 2131362331) == null) break missingId;

			id = 2131362332;
			if((RoundedImageView) ViewBindings.findChildViewById(view, 2131362332) == null) break missingId;

			id = 2131362336;
			if((ImageView) ViewBindings.findChildViewById(view, 2131362336) == null) break missingId;

			id = 2131362362;
			if((RoundedImageView) ViewBindings.findChildViewById(view, 2131362362) == null) break missingId;

			id = 2131362388;
			if((LinearLayout) ViewBindings.findChildViewById(view, 2131362388) == null) break missingId;

			id = 2131362665;
			if((PlayerView) ViewBindings.findChildViewById(view, 2131362665) == null) break missingId;

			id = 2131362778;
			if((RecyclerView) ViewBindings.findChildViewById(view, 2131362778) == null) break missingId;

			id = 2131362825;
			if((SmartRefreshLayout) ViewBindings.findChildViewById(view, 2131362825) == null) break missingId;

			id = 2131362940;
			if((TextView) ViewBindings.findChildViewById(view, 2131362940) == null) break missingId;

			id = 2131362968;
			if((TextView) ViewBindings.findChildViewById(view, 2131362968) == null) break missingId;

			id = 2131362969;
			if((TextView) ViewBindings.findChildViewById(view, 2131362969) == null) break missingId;

			id = 2131362970;
			if((TextView) ViewBindings.findChildViewById(view, 2131362970) == null) break missingId;

			id = 2131362971;
			if((TextView) ViewBindings.findChildViewById(view, 2131362971) == null) break missingId;

			id = 2131362986;
			if((TextView) ViewBindings.findChildViewById(view, 2131362986) == null) break missingId;

			id = 2131362987;
			if((TextView) ViewBindings.findChildViewById(view, 2131362987) == null) break missingId;

			id = 2131363022;
			if((TextView) ViewBindings.findChildViewById(view, 2131363022) == null) break missingId;

			// The last six lookups keep their results in locals because these are the views passed
			// to the constructor. This first one uses the R.id constant.
			id = R.id.view_bar_status;
			View topPanel = ViewBindings.findChildViewById(view, R.id.view_bar_status);
			// As with the checks above, a null result breaks out with id naming this resource.
			if(topPanel == null) break missingId;

			id = 2131363054;
			View middlePanel = ViewBindings.findChildViewById(view, 2131363054);
			if(middlePanel == null) break missingId;

			id = 2131363055;
			View bottomPanel = ViewBindings.findChildViewById(view, 2131363055);
			if(bottomPanel == null) break missingId;

			id = 2131363056;
			View sidePanel = ViewBindings.findChildViewById(view, 2131363056);
			if(sidePanel == null) break missingId;

			id = 2131363058;
			View statusBarPanel = ViewBindings.findChildViewById(view, 2131363058);
			if(statusBarPanel == null) break missingId;

			id = 2131363076;
			View actionPanel = ViewBindings.findChildViewById(view, 2131363076);
			if(actionPanel == null) break missingId;

			// The cast requires the layout's outermost element to be a ConstraintLayout. Any other
			// root class throws ClassCastException here, after every child was found.
			return new MainContentBinding((ConstraintLayout) view, topPanel, middlePanel, bottomPanel, sidePanel, statusBarPanel, actionPanel);
		}
		// Control reaches this point only through a break, so id belongs to the lookup that
		// failed. For example, if the AppBarLayout check passes and the first BannerView lookup
		// returns null, id still holds that BannerView's id and the message names it.
		String resourceName = view.getResources().getResourceName(id);
		// The failure is an unchecked NullPointerException, so a caller that does not catch it
		// crashes at inflation.
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

}
