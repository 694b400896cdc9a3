/*
 * Adapter for the search-results wall. Each item view shows a movie's poster, loaded through the
 * activity's image loader, and the movie's name. The part of the name that matches the typed
 * keyword is highlighted. The keyword is set separately and is compared against the movie's
 * uppercased first-letter string, and the match position is then applied to the display title.
 * Item views are recycled through a holder kept in each view's tag.
 */
package com.syrivan.launcher.activity;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.syrivan.launcher.R;
import com.syrivan.launcher.adapter.ModelAdapter;
import com.syrivan.launcher.model.Movie;
import com.syrivan.util.FontManager;

import java.util.Locale;

final class SearchAdapter extends ModelAdapter<Movie> {

    final SearchActivity searchActivity;

    private String keyword;

    public SearchAdapter(SearchActivity searchActivity, Context context) {
        super(context);
        this.searchActivity = searchActivity;
    }

    @Override
    public ImageSize createImageSize(Context context) {
        Resources res = context.getResources();
        int width = res.getDimensionPixelSize(R.dimen.wall_item_width);
        int height = res.getDimensionPixelSize(R.dimen.wall_item_height);
        return new ImageSize(width, height);
    }

    public void setKeyword(String text) {
        // String.valueOf stores a null argument as the text "null" rather than as null.
        keyword = String.valueOf(text);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchViewHolder holder = null;
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.layout_wall_item, parent, false);
            holder = new SearchViewHolder(this);
            holder.poster = (ImageView) convertView.findViewById(R.id.image);
            holder.title = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (SearchViewHolder) convertView.getTag();
        }

        final Movie item = getItemAt(position);
        final ImageLoader imageLoader = searchActivity.getImageLoader();
        // If the activity has no image loader, no poster is requested for this view.
        if (null != imageLoader) {
            imageLoader.displayImage(item.getPoster(), new ImageViewAware(holder.poster), searchActivity.getDisplayOptions(),
                    getImageSize(), null, null);
        }

        String title = item.getName();
        // 匹配首字母
        String firstLetters = item.getFirstlettername();
        // With no first letters there is nothing to match, so the plain name is shown.
        if (TextUtils.isEmpty(firstLetters)) {
            holder.title.setText(title);
        } else {
            String key = keyword;
            // 全部转为大写进行匹配
            int pos = firstLetters.toUpperCase(Locale.CHINESE).indexOf(key);
            if (pos != -1) {
                // The match index in the initials is reused as a character index into the title.
                // For example, initials "ABCD" and keyword "BC" give pos 1 and toPos 3, so title
                // characters 1 and 2 are coloured.
                int toPos = pos + key.length();
                StringBuffer sb = new StringBuffer();
                sb.append(title.substring(0, pos));
                // The matched slice is wrapped in a font tag and rendered through Html.fromHtml,
                // so only that span takes the highlight colour.
                sb.append("<font color=").append("#ffc600").append(">");
                sb.append(title.substring(pos, toPos));
                sb.append("</font>");
                sb.append(title.substring(toPos, title.length()));
                Spanned text = Html.fromHtml(sb.toString());
                holder.title.setText(text);
            } else {
                holder.title.setText(title);
            }
        }

        // The typeface is applied on every bind, including when a view is recycled.
        holder.title.setTypeface(FontManager.getInstance().getTypeface());
        return convertView;
    }
}
