package com.garvivel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.support.v7.a.ah;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvivel.android.cursor.CursorRecyclerAdapter;
import com.garvivel.android.ui.MessageDialog;
import com.garvivel.android.ui.RetainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The real support classes reach the project's callbacks under their obfuscated names. */
@RunWith(RobolectricTestRunner.class)
public class ShimCallbacksTest {

    @Test
    public void headlessFragmentIsCreatedThroughItsLetterCallbackWithoutDialog() {
        ah activity = Robolectric.buildActivity(ah.class).setup().get();

        RetainFragment fragment = RetainFragment.getInstance(activity.f());
        activity.f().b();

        // RetainFragment.a(Bundle) asks to be retained; a plain fragment shows no dialog.
        assertTrue(fragment.getRetainInstance());
        assertNull(ShadowDialog.getLatestDialog());
        assertSame(fragment, RetainFragment.getInstance(activity.f()));
    }

    @Test
    public void dialogFragmentShowsTheDialogItsLetterCallbackBuilds() {
        ah activity = Robolectric.buildActivity(ah.class).setup().get();

        MessageDialog.newInstance("Title", "Nothing to show").a(activity.f(), "message");
        activity.f().b();

        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("Nothing to show", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void recyclerViewCountsAndBindsThroughTheCursorAdapter() {
        ah activity = Robolectric.buildActivity(ah.class).setup().get();
        MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "title"});
        cursor.addRow(new Object[] {10L, "Bears"});
        cursor.addRow(new Object[] {11L, "Owls"});
        final List<String> bound = new ArrayList<>();
        CursorRecyclerAdapter<RecyclerView.ViewHolder> adapter =
                new CursorRecyclerAdapter<RecyclerView.ViewHolder>(activity, cursor, 1) {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {};
            }

            @Override
            public void bindCursorRow(RecyclerView.ViewHolder holder, Cursor row) {
                bound.add(row.getString(1));
            }
        };
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        // One header row before the two cursor rows; ids are stable, the header's negative.
        assertEquals(3, adapter.getItemCount());
        assertEquals(0, adapter.getItemViewType(0));
        assertEquals(-1L, adapter.getItemId(0));
        assertEquals(11L, adapter.getItemId(2));
        assertTrue(adapter.hasStableIds());
        assertEquals(3, list.getChildCount());
        assertEquals(List.of("Bears", "Owls"), bound);
    }
}
