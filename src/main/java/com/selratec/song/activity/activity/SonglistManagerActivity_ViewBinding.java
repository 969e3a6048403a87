/*
 * Binds the activity's header, OK group and recycler view fields from the given root, using the
 * library's required-view lookup and cast, which fail when a view is missing or of another type.
 * Both clickable views get debounced listeners that call clickView. unbind reverses this by
 * clearing the fields and detaching both listeners; because it nulls target, a second call throws
 * IllegalStateException.
 */
package com.selratec.song.activity.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bts.song.lyric.free.music.download.R;

public class SonglistManagerActivity_ViewBinding implements Unbinder {
    public SonglistManagerActivity target;

    /**
     * Kept so unbind can remove the listeners after the target's fields are cleared.
     */
    public View headClickView;
    public View okGroupClickView;

    public SonglistManagerActivity_ViewBinding(SonglistManagerActivity target, View source) {
        this.target = target;

        View resource = Utils.findRequiredView(source, R.id.dui_group_head, "field 'mHeadView' and method 'clickView'");
        target.mHeadView = Utils.castView(resource, R.id.dui_group_head, "field 'mHeadView'", ConstraintLayout.class);
        headClickView = resource;
        resource.setOnClickListener(new HeadClickListener(target));

        resource = Utils.findRequiredView(source, R.id.dui_group_ok, "field 'mOkGroup' and method 'clickView'");
        target.mOkGroup = Utils.castView(resource, R.id.dui_group_ok, "field 'mOkGroup'", LinearLayout.class);
        okGroupClickView = resource;
        resource.setOnClickListener(new OkGroupClickListener(target));

        resource = Utils.findRequiredView(source, R.id.dygroup_rec, "field 'mRecView'");
        target.mRecView = Utils.castView(resource, R.id.dygroup_rec, "field 'mRecView'", RecyclerView.class);
    }


    @CallSuper
    @Override
    public final void unbind() {
        SonglistManagerActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind fail at the check above.
        this.target = null;
        target.mHeadView = null;
        target.mOkGroup = null;
        target.mRecView = null;

        headClickView.setOnClickListener(null);
        headClickView = null;
        okGroupClickView.setOnClickListener(null);
        okGroupClickView = null;
    }
}
