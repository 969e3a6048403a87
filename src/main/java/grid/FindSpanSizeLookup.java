package grid;

import androidx.recyclerview.widget.GridLayoutManager;

/** Span lookup of the discover page's two-column grid: every item takes one column. */
public final class FindSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    @Override
    public int getSpanSize(int position) {
        // One span per item, so each row of the two-column grid holds two items.
        return 1;
    }
}
