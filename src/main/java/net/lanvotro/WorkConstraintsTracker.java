/*
 * Decides whether work specs are held back by any of seven constraint controllers, and passes
 * changes on to an optional listener. Each controller keeps a current value and a set of matching
 * spec ids, and calls back into this tracker when its constraint becomes met or unmet. Before it
 * reports specs as met, the tracker checks every controller again. replace swaps the tracked specs
 * on all controllers and reset clears them, and every method holds the one shared lock.
 */
package net.lanvotro;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import controllers.BatteryLowController;
import controllers.BatteryNotLowController;
import controllers.ChargingController;
import controllers.ConstraintController;
import controllers.NetworkConstraintController;
import controllers.NetworkNotRoamingController;
import controllers.NetworkUnmeteredController;
import controllers.StorageNotLowController;

import executor.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

import model.WorkSpec;

public final class WorkConstraintsTracker implements ConstraintController.ConstraintListener
{

	@Nullable
	public final WorkConstraintsListener listener;
	public final ConstraintController<?>[] controllers;
	/**
	 * Guards the controllers' listener and spec state. Java monitors are reentrant, so
	 * onConstraintMet can call allConstraintsMet while it already holds this lock.
	 */
	public final Object lock;
	public static final String TAG = Logger.createTag("WorkConstraintsTracker");

	public WorkConstraintsTracker(@NonNull Context context, @NonNull TaskExecutor taskExecutor, @Nullable WorkConstraintsListener listener)
	{
		Context applicationContext = context.getApplicationContext();
		this.listener = listener;
		// allConstraintsMet checks the controllers in this array order, so the order decides which
		// controller is logged when several block one spec.
		controllers = new ConstraintController[]{new NetworkConstraintController(applicationContext, taskExecutor), new BatteryNotLowController(applicationContext, taskExecutor), new NetworkNotRoamingController(applicationContext, taskExecutor), new StorageNotLowController(applicationContext, taskExecutor), new NetworkUnmeteredController(applicationContext, taskExecutor), new BatteryLowController(applicationContext, taskExecutor), new ChargingController(applicationContext, taskExecutor)};
		lock = new Object();
	}

	public final boolean allConstraintsMet(@NonNull String workSpecId)
	{
		synchronized(lock)
		{
			for(ConstraintController controller : controllers)
			{
				Object controllerValue = controller.currentValue;
				// A controller blocks a spec only if its value is non-null, that value is
				// constrained, and the spec is among its matches. An id that no controller matches
				// returns true.
				if(controllerValue != null && controller.isConstrained(controllerValue) && controller.matchingWorkSpecIds.contains(workSpecId))
				{
					Logger.get().debug(TAG, String.format("Work %s constrained by %s", workSpecId, controller.getClass().getSimpleName()));
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * A controller's constraint became met for these specs: the listener is told of those that no
	 * controller holds back any more.
	 */
	@Override
	public final void onConstraintMet(@NonNull List<String> workSpecIds)
	{
		synchronized(lock)
		{
			List<String> unconstrained = new ArrayList<>();
			for(String workSpecId : workSpecIds)
			{
				if(allConstraintsMet(workSpecId))
				{
					Logger.get().debug(TAG, String.format("Constraints met for %s", workSpecId));
					unconstrained.add(workSpecId);
				}
			}
			// The listener is called even when no spec passed the check above, and then it gets an
			// empty list.
			if(listener != null)
			{
				listener.onAllConstraintsMet(unconstrained);
			}
		}
	}

	/** A controller's constraint became unmet for these specs: the listener is told of them all. */
	@Override
	public final void onConstraintNotMet(@NonNull List<String> workSpecIds)
	{
		synchronized(lock)
		{
			if(listener != null)
			{
				listener.onAllConstraintsNotMet(workSpecIds);
			}
		}
	}

	public final void replace(@NonNull Iterable<WorkSpec> workSpecs)
	{
		synchronized(lock)
		{
			// Detaching every controller first means none of them has this tracker as its listener
			// while its specs are replaced below.
			for(ConstraintController controller : controllers)
			{
				if(controller.listener != null)
				{
					controller.listener = null;
					controller.updateListener(null, controller.currentValue);
				}
			}

			for(ConstraintController<?> controller : controllers)
			{
				controller.replace(workSpecs);
			}

			for(ConstraintController controller : controllers)
			{
				// After the swap, each controller is attached again and given its current value.
				if(controller.listener != this)
				{
					controller.listener = this;
					controller.updateListener(this, controller.currentValue);
				}
			}
		}
	}

	public final void reset()
	{
		synchronized(lock)
		{
			for(ConstraintController<?> controller : controllers)
			{
				// Controllers that already have no matches are skipped. The others lose their ids
				// and are removed from their tracker's listeners.
				if(!controller.matchingWorkSpecIds.isEmpty())
				{
					controller.matchingWorkSpecIds.clear();
					controller.tracker.removeListener(controller);
				}
			}
		}
	}
}
