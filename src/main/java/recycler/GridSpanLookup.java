package recycler;

import androidx.recyclerview.widget.GridLayoutManager;

/** Span lookup of the two-column video grid: every item takes one column. */
public final class GridSpanLookup extends GridLayoutManager.SpanSizeLookup {
    @Override
    public int getSpanSize(int position) {
        // One span per item, so with two columns every row holds two items.
        return 1;
    }
}
