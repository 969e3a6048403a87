package app.disposable;

import app.logging.Logger2;
import app.reactive.Disposable;
import app.reactive.DisposableContainer;
import app.reactive.exceptions.CompositeException;
import app.reactive.util.ExceptionUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

/**
 * A {@link Disposable} container that holds other {@code Disposable}s.
 * <p>
 * <p>Note that dispose-once, dispose-all semantics apply: after invoking {@link #dispose()} once, any {@code
 * Disposable} added to this container is immediately disposed.
 */
public final class CompositeDisposable implements Disposable, DisposableContainer {
  @Override
  public final boolean add(Disposable item) {
    // The volatile flag is a fast path. It is checked again under the lock because dispose may run
    // at the same time.
    if (!disposed) {
      synchronized (this) {
        if (!disposed) {
          LinkedList linkedList = this.disposables;
          if (linkedList == null) {
            linkedList = new LinkedList<>();
            this.disposables = linkedList;
          }
          linkedList.add(item);
          return true;
        }
      }
    }
    // Once this container is disposed, an added item is disposed at once and false is returned.
    item.dispose();
    return false;
  }

  @Override
  public final boolean remove(Disposable item) {
    // remove only detaches the item. removeAndDispose also disposes it.
    Objects.requireNonNull(item, "Disposable item is null");
    if (disposed) {
      return false;
    }
    synchronized (this) {
      if (disposed) {
        return false;
      }

      LinkedList<Disposable> set = disposables;
      if (set == null || !set.remove(item)) {
        return false;
      }
    }
    return true;
  }

  @Override
  public final boolean removeAndDispose(Disposable item) {
    if (remove(item)) {
      item.dispose();
      return true;
    }
    return false;
  }


  /** The currently held Disposables. */
  public LinkedList disposables;
  /**
   * Indicates that this container was disposed and any newly added Disposables
   * should be disposed as well.
   */
  public volatile boolean disposed;

  @Override
  public final void dispose() {
    if (disposed) {
      return;
    }
    List linkedList;
    List errors = null;
    synchronized (this) {
      if (disposed) {
        return;
      }
      // The flag is set and the list detached under the lock. Children are then disposed outside
      // it.
      disposed = true;

      linkedList = disposables;
      disposables = null;
    }
    if (linkedList != null) {
      for (var d : (List<Disposable>) linkedList) {
        // A failing child is logged and collected, so the remaining children are still disposed.
        try {
          d.dispose();
        } catch (Throwable t) {
          Logger2.handleError(t);
          if (errors == null) {
            errors = new ArrayList<>();
          }
          errors.add(t);
        }
      }
      // A single error is rethrown wrapped, and several are thrown together as a
      // CompositeException.
      if (errors != null) {
        if (errors.size() == 1) {
          throw ExceptionUtil.wrap((Throwable) errors.get(0));
        }
        throw new CompositeException(errors);
      }
    }
  }
}
