// Shim: android.support.v7.widget.dn, the obfuscated name of RecyclerView.Adapter; the real
// callbacks reach the letter ones. (ViewHolder is used under its real name.)
package android.support.v7.widget;

public abstract class dn<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public abstract int a();
    @Override public int getItemCount() { return a(); }

    public int a(int position) { return super.getItemViewType(position); }
    @Override public int getItemViewType(int position) { return a(position); }

    public abstract void a(VH holder, int position);
    @Override public void onBindViewHolder(VH holder, int position) { a(holder, position); }

    public long b(int position) { return super.getItemId(position); }
    @Override public long getItemId(int position) { return b(position); }

    public void a(boolean hasStableIds) { super.setHasStableIds(hasStableIds); }

    public final void d() { notifyDataSetChanged(); }
}
