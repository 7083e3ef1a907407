// Shim: android.support.v7.widget.ej, the obfuscated name of RecyclerView.State; wraps the real one.
package android.support.v7.widget;

public final class ej {
    final RecyclerView.State state;

    ej(RecyclerView.State state) { this.state = state; }
}
