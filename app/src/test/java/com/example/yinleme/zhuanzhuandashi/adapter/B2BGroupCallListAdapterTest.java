/*
 * A Robolectric test of B2BGroupCallListAdapter's last-row indicator. It sets items to two
 * strings, binds positions into one holder, and checks moreView's visibility after each bind.
 */
package com.example.yinleme.zhuanzhuandashi.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The "more" line shows on the last row only while loading is not complete. */
@RunWith(RobolectricTestRunner.class)
public class B2BGroupCallListAdapterTest {

    @Test
    public void lastRowShowsMoreUntilLoadingCompletes() {
        B2BGroupCallListAdapter adapter = new B2BGroupCallListAdapter();
        adapter.items = Arrays.asList("a", "b");
        // One holder is created and rebound for every position, so each assertion reads the
        // visibility left by the latest bind rather than a view of its own row.
        B2BGroupCallListAdapter.ItemViewHolder holder =
                adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);

        adapter.bindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.moreView.getVisibility());
        adapter.bindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.moreView.getVisibility());
        adapter.loadComplete = true;
        adapter.bindViewHolder(holder, 1);
        assertEquals(View.GONE, holder.moreView.getVisibility());
    }
}
