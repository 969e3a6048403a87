package app.disposable;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.disposables.DisposableContainer;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;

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
  public final boolean delete(Disposable item) {
    // delete only detaches the item. remove also disposes it.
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
  public final boolean remove(Disposable item) {
    if (delete(item)) {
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
  public final boolean isDisposed() {
    return disposed;
  }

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
          Exceptions.throwIfFatal(t);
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
          throw ExceptionHelper.wrapOrThrow((Throwable) errors.get(0));
        }
        throw new CompositeException(errors);
      }
    }
  }
}
