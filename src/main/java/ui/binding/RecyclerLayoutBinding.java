/*
 * Inflates one layout, checks that four children exist under it, and wraps its ConstraintLayout
 * root in a binding that keeps only that root. A missing child raises a NullPointerException
 * naming the first absent resource.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class RecyclerLayoutBinding implements ViewBinding
{

	@NonNull
	public final ConstraintLayout rootLayout;

	/** The root again, under the name the screens read. */
	@NonNull
	public final ConstraintLayout rootView;

	public RecyclerLayoutBinding(@NonNull ConstraintLayout rootLayout)
	{
		this.rootLayout = rootLayout;
		this.rootView = rootLayout;
	}

	@Override
	@NonNull
	public final View getRoot()
	{
		return rootLayout;
	}

	@NonNull
	public static RecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater)
	{
		// The view is inflated without a parent and is not attached, so the caller must add it to
		// a hierarchy.
		View view = inflater.inflate(2131558510, null, false);
		int id;
		// Every required child must exist; the first missing one is reported by its resource name.
		missingId:
		{
			id = 2131362055;
			// A view found under this id but of another class throws ClassCastException at this
			// cast instead of breaking out.
			if((ConstraintLayout) ViewBindings.findChildViewById(view, 2131362055) == null) break missingId;

			id = 2131362306;
			if((ImageView) ViewBindings.findChildViewById(view, 2131362306) == null) break missingId;

			id = 2131362340;
			if((ImageView) ViewBindings.findChildViewById(view, 2131362340) == null) break missingId;

			id = 2131362778;
			if((RecyclerView) ViewBindings.findChildViewById(view, 2131362778) == null) break missingId;

			// The layout's root must itself be a ConstraintLayout, or this cast throws.
			return new RecyclerLayoutBinding((ConstraintLayout) view);
		}
		// id holds the lookup that returned null. For example, if only the last check fails, id is
		// the RecyclerView's id.
		String resourceName = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

}
