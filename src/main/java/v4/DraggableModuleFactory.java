package v4;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseDraggableModule;
import com.chad.library.adapter.base.module.DraggableModule;

/** Builds the drag-to-reorder module of a song-list adapter. */
public final class DraggableModuleFactory {
    private DraggableModuleFactory() {
    }

    /**
     * Returns a new module bound to the given adapter on each call.
     */
    public static BaseDraggableModule create(DraggableModule owner, BaseQuickAdapter<?, ?> adapter) {
        return new BaseDraggableModule(adapter);
    }
}
