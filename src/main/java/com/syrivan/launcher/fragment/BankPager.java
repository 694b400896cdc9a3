/*
 * Shows a grid of bank items with a resized menu icon, and decides which directional presses may
 * leave the grid. onCreateView inflates the layout, keeps the grid view and sizes the icon.
 * onActivityCreated then wires the adapter, so gridView must already be set by then. Both the grid
 * and the adapter's items report keys to onKey, which reads edge bits from the view's tag. An up
 * press on the top edge goes to the handler given through setKeyHandler, while presses past the
 * other edges are swallowed.
 */
package com.syrivan.launcher.fragment;

import android.app.Fragment;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.AequilateViewGroup;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrivan.launcher.R;
import com.syrivan.launcher.adapter.BankGridAdapter;
import com.syrivan.launcher.event.KeyEventHandler;

public class BankPager extends Fragment implements View.OnKeyListener {
    private AequilateViewGroup gridView;

    private KeyEventHandler keyHandler;

    /**
     * Takes the column count from the adapter's total span and the sizes from dimension resources,
     * and listens for keys on both the adapter's items and the grid.
     */
    public void setupGrid() {
        BankGridAdapter adapter = new BankGridAdapter(getActivity());
        adapter.setOnKeyListener(this);
        Resources resources = getResources();
        int margin = resources.getDimensionPixelSize(R.dimen.bank_pager_margin);
        int itemWidth = resources.getDimensionPixelSize(R.dimen.bank_pager_column_w);
        gridView.setColumnCount(BankGridAdapter.getTotalSpan());
        gridView.setColumnWidth(itemWidth);
        gridView.setItemMargin(margin);
        gridView.setOnKeyListener(this);
        gridView.setAdapter(adapter);
    }

    /**
     * Resizes the left compound drawable to the menu dimension resources and sets it as the only
     * drawable, which clears the other sides. setCompoundDrawables keeps these bounds rather than
     * intrinsic sizes. A null menu is left alone.
     */
    public void setupMenuIcon(TextView menu) {
        Resources resources = getResources();
        int width = resources.getDimensionPixelSize(R.dimen.layout_bank_pager_menu_width);
        int height = resources.getDimensionPixelSize(R.dimen.layout_bank_pager_menu_height);
        if (menu != null) {
            Drawable[] drawables = menu.getCompoundDrawables();
            drawables[0].setBounds(0, 0, width, height);
            menu.setCompoundDrawables(drawables[0], null, null, null);
        }
    }

    public BankPager() {

    }

    public void setKeyHandler(KeyEventHandler handler) {
        keyHandler = handler;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupGrid();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_bank_pager, container, false);
        gridView = (AequilateViewGroup) view.findViewById(R.id.aequilate);
        TextView menu = (TextView) view.findViewById(R.id.menu);
        setupMenuIcon(menu);
        return view;
    }

    /**
     * The view's tag must be an Integer bitmask, and returning true consumes the press. With flags
     * 5 (left and top), up is forwarded, left is consumed, and right returns false so normal focus
     * search proceeds. Key-down and key-up events both pass through here.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // edge flags in the tag: 1 left, 2 right, 4 top, 8 bottom
        int edgeFlags = (Integer) view.getTag();
        boolean dispatch = false;
        // An up press on the top edge counts as handled only when a handler is set; otherwise it
        // returns false.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP &&
                (edgeFlags & 4) == 4) {
            if (keyHandler != null) {
                keyHandler.dispatchKey(event);
                dispatch = true;
            }
        } else
            dispatch = (keyCode == KeyEvent.KEYCODE_DPAD_DOWN &&
                    (edgeFlags & 8) == 8 ||
                (keyCode == KeyEvent.KEYCODE_DPAD_LEFT &&
                    (edgeFlags & 1) == 1)	||
                (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT &&
                (edgeFlags & 2) == 2 ));
        return dispatch;
    }
}
