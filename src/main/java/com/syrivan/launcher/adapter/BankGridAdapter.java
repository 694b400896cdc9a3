/*
 * Feeds a fixed grid of eight tiles, where each position also serves as view type, title and icon
 * index, span lookup and click action. SPAN_COUNTS groups positions into rows of spans: the first
 * row holds positions 0 to 5 and the next two rows hold 6 and 7. So getTotalItemCount returns 8,
 * while getTotalSpan sums only the first row, 41. getView inflates a tile, gives it
 * AequilateViewGroup params with the span and height for its position, and stores the position
 * under the key_position tag. onClick reads that tag back to start search, a category wall,
 * history or the exchange screen.
 */
package com.syrivan.launcher.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.widget.AequilateViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syrivan.launcher.R;
import com.syrivan.launcher.activity.CategoryWallActivity;
import com.syrivan.launcher.activity.DecodeExchangeActivity;
import com.syrivan.launcher.activity.HistoryActivity;
import com.syrivan.launcher.activity.SearchActivity;
import com.syrivan.launcher.view.BPItemBank;
import com.syrivan.launcher.view.BPItemBlock;
import com.syrivan.util.FontManager;

public class BankGridAdapter extends BaseAdapter implements View.OnClickListener
{
    //@formatter:off
    public static final int[] TITLE_IDS = {
                R.string.key_category_search,
                R.string.key_category_1,
                R.string.key_category_2,
                R.string.key_category_3,
                R.string.key_category_4,
                R.string.key_category_5,
                R.string.key_category_history,
                R.string.key_category_setting
    };
    /**
     * Indexed in step with TITLE_IDS, so both arrays need eight entries in the same position
     * order.
     */
    public static final int[] ICON_IDS = {
                R.drawable.key_category_bank,
                R.drawable.key_category_1,
                R.drawable.key_category_2,
                R.drawable.key_category_3,
                R.drawable.key_category_4,
                R.drawable.key_category_5,
                R.drawable.key_boutique_bank,
                R.drawable.key_special_bank
    };
    /**
     * Each inner array lists the spans of consecutive positions; flattened in order they map
     * position to span, e.g. position 1 has span 16 and position 7 has span 5.
     */
    public static final int[][] SPAN_COUNTS = {
                {5, 16, 5, 5, 5, 5},
                {5},
                {5}
    };
    //@formatter:on
    private LayoutInflater inflater;
    /**
     * Null until setOnKeyListener is called, in which case tiles get no key listener.
     */
    private View.OnKeyListener keyListener;

    public BankGridAdapter(Context context)
    {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Sums the first row only: 5 + 16 + 5 + 5 + 5 + 5 = 41; the single-entry rows below it are not
     * added.
     */
    public static int getTotalSpan()
    {
        int total = 0;
        int[][] array = SPAN_COUNTS;
        int firstRowLength = array[0].length;
        for (int i = 0; i < firstRowLength; i++)
        {
            total += array[0][i];
        }
        return total;
    }

    /**
     * Walks the rows, adding each row's length to totalLen and subtracting it from offset until
     * position falls inside a row. For position 6, row 0 ends at 6 so offset becomes 0, and row 1
     * ends at 7 so it returns SPAN_COUNTS[1][0], which is 5. Position 8 or higher returns 0.
     */
    public static int getSpanAt(int position)
    {
        int totalLen = 0;
        int offset = position;
        int[][] array = SPAN_COUNTS;
        int outerLen = array.length;
        for (int i = 0; i < outerLen; i++)
        {
            int innerLen = array[i].length;
            totalLen = totalLen + innerLen;
            if (position < totalLen)
            {
                return array[i][offset];
            }
            else
            {
                offset = offset - innerLen;
            }
        }
        return 0;
    }

    public static int getItemHeight(Context context, int type)
    {
        Resources res = context.getResources();
        int normalHeight = res.getDimensionPixelSize(R.dimen.bank_pager_item_hs);
        // Positions 0, 6 and 7 are single-height tiles; every other position is tall.
        boolean isNormal = type == 0 || type == 6 || type == 7;
        if (isNormal)
        {
            return normalHeight;
        }
        int increment = 2 * res.getDimensionPixelSize(R.dimen.bank_pager_margin);
        // A tall tile spans three normal heights plus two margins, e.g. a normal height of 100 px
        // and a margin of 10 px give 3 * 100 + 20 = 320 px.
        return 3 * normalHeight + increment;
    }

    @Override public int getCount()
    {
        return getTotalItemCount();
    }

    @Override public Object getItem(int position)
    {
        // Returns the title string resource ID rather than a model; onClick casts it back to int.
        return TITLE_IDS[position];
    }

    @Override public long getItemId(int position)
    {
        return position;
    }

    private View createItemView(ViewGroup parent, int viewType)
    {
        // Uses the same three positions as getItemHeight to pick the small bank layout; the two
        // tests must change together.
        boolean isNormal = viewType == 0 || viewType == 6 || viewType == 7;
        if (isNormal)
        {
            View convertView = inflater.inflate(R.layout.layout_bank_pager_item_bank, parent, false);
            BPItemBank bank = (BPItemBank) convertView;
            bank.getTextView().setText(TITLE_IDS[viewType]);
            bank.getImageView().setImageResource(ICON_IDS[viewType]);
            return convertView;
        }
        else
        {
            // Position 1 gets the hd block layout, positions 2 to 5 the hs layout.
            int res = viewType == 1 ? R.layout.layout_bank_pager_item_hd : R.layout.layout_bank_pager_item_hs;
            View convertView = inflater.inflate(res, parent, false);
            BPItemBlock block = (BPItemBlock) convertView;
            // Builds the serial with a literal leading zero, e.g. 3 gives "03"; a value of 10 or
            // more would give three digits.
            String value = String.format("0%d", viewType);
            block.getSerialView().setText(value);
            block.getSerialView().setTypeface(FontManager.getInstance().getTypeface());
            block.getTextView().setText(TITLE_IDS[viewType]);
            block.getImageView().setImageResource(ICON_IDS[viewType]);
            return convertView;
        }
    }

    @Override public View getView(int position, View convertView, ViewGroup parent)
    {
        // The tile is inflated anew on every call and convertView is not reused, so each tile gets
        // fresh params and listeners.
        convertView = createItemView(parent, position);
        // Copies the inflated params into AequilateViewGroup params so span and height can be set
        // per position.
        AequilateViewGroup.LayoutParams newParams = new AequilateViewGroup.LayoutParams(convertView.getLayoutParams());
        newParams.span = getSpanAt(position);
        newParams.height = getItemHeight(convertView.getContext(), position);
        convertView.setOnClickListener(this);
        convertView.setOnKeyListener(keyListener);
        convertView.setLayoutParams(newParams);
        // The plain tag holds getItemTag's value, while the position goes under a separate key so
        // the two do not overwrite each other.
        convertView.setTag(getItemTag(position));
        //Key-Position
        convertView.setTag(R.dimen.key_position, position);
        return convertView;
    }

    public static int getTotalItemCount()
    {
        int total = 0;
        for (int[] array : SPAN_COUNTS)
        {
            total = total + array.length;
        }
        return total;
    }

    /**
     * Maps positions 0 to 7 to fixed values; any other position throws IllegalArgumentException.
     */
    public static int getItemTag(int type)
    {
        switch (type)
        {
            case 0:
            {
                return 5;
            }
            case 1:
            {
                return 12;
            }
            case 2:
            {
                return 12;
            }
            case 3:
            {
                return 12;
            }
            case 4:
            {
                return 12;
            }
            case 5:
            {
                return 14;
            }
            case 6:
            {
                return 1;
            }
            case 7:
            {
                return 9;
            }
            default:
            {
                throw new IllegalArgumentException("Out of bound !");
            }
        }
    }

    public void openDecodeExchange(Context context)
    {
        context.startActivity(new Intent(context, DecodeExchangeActivity.class));
    }

    public void openCategoryWall(Context context, String title)
    {
        Intent intent = new Intent(context, CategoryWallActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public void setOnKeyListener(View.OnKeyListener keyListener)
    {
        this.keyListener = keyListener;
    }

    public void openHistory(Context context)
    {
        Intent intent = new Intent(context, HistoryActivity.class);
        context.startActivity(intent);
    }

    public void openSearch(Context context)
    {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    @Override public void onClick(View view)
    {
        Context context = view.getContext();
        // Reads the position stored by getView; a view without that keyed tag would fail when the
        // null is unboxed to int.
        int position = (int) view.getTag(R.dimen.key_position);
        switch (position)
        {
            case 6:
            {
                openHistory(context);
                return;
            }
            case 7:
            {
                openDecodeExchange(context);
                return;
            }
            case 0:
            {
                //应该跳转到搜索页面
                openSearch(context);
                return;
            }
            default:
            {
                // Positions 1 to 5 open the category wall and pass the tile's resolved title text
                // as the title extra.
                Resources res = context.getResources();
                int titleId = (int) getItem(position);
                String title = res.getString(titleId);
                openCategoryWall(context, title);
            }
        }
    }
}
