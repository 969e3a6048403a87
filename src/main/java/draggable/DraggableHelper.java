package draggable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseDraggableModule;
import com.chad.library.adapter.base.module.DraggableModule;

/** Builds the drag-to-reorder module of an adapter that implements DraggableModule. */
public final class DraggableHelper {
    private DraggableHelper() {
    }

    public static BaseDraggableModule attach(DraggableModule owner, BaseQuickAdapter<?, ?> adapter) {
        // Each call builds a new module for the given adapter.
        return new BaseDraggableModule(adapter);
    }
}
