// Shim: android.support.v7.widget.dv, the obfuscated name of RecyclerView.ItemDecoration; the real
// callbacks reach the letter ones.
package android.support.v7.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

public class dv extends RecyclerView.ItemDecoration {
    @Override public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) { a(c, parent, new ej(state)); }
    public void a(Canvas c, RecyclerView parent, ej state) { super.onDraw(c, parent, state.state); }

    @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) { a(outRect, view, parent, new ej(state)); }
    public void a(Rect outRect, View view, RecyclerView parent, ej state) { super.getItemOffsets(outRect, view, parent, state.state); }
}
