package tag;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * Tag adapter for the search history: one rounded text chip per entry, showing the entry's text
 * (its toString, which for a history entry is the keyword).
 */
public class HistoryTagAdapter<T> extends TagAdapter<T> {

    public HistoryTagAdapter(List<T> datas) {
        super(datas);
    }

    @Override
    public View getView(FlowLayout parent, int position, T t) {
        TextView view = new TextView(parent.getContext());
        // Sizes are given in dp and scaled by the density: at density 2 the padding is 24 by 12
        // px, the margin 8 px and the corner radius 28 px.
        float density = parent.getResources().getDisplayMetrics().density;
        int horizontal = (int) (12 * density);
        int vertical = (int) (6 * density);
        view.setPadding(horizontal, vertical, horizontal, vertical);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setTextColor(Color.DKGRAY);
        view.setSingleLine(true);
        // A null entry shows as empty text rather than "null".
        view.setText(t == null ? "" : String.valueOf(t));
        android.graphics.drawable.GradientDrawable background = new android.graphics.drawable.GradientDrawable();
        background.setColor(0xFFF2F2F2);
        background.setCornerRadius(14 * density);
        view.setBackground(background);
        // Margin params so the 4 dp gap applies on every side of each chip.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = (int) (4 * density);
        params.setMargins(margin, margin, margin, margin);
        view.setLayoutParams(params);
        return view;
    }
}
