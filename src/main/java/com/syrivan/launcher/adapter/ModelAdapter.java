/*
 * Gives BaseAdapter subclasses an append-only list of app Model items, a shared inflater and an
 * image size fixed at construction. addItems appends and clearItems empties, and each calls
 * notifyDataSetChanged. The list can grow in steps and a reset starts it over.
 */
package com.syrivan.launcher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.syrivan.launcher.model.Model;

import java.util.ArrayList;
import java.util.List;

public abstract class ModelAdapter<T extends Model> extends BaseAdapter
{
    private List<T>        items = new ArrayList<>();
    private LayoutInflater inflater;
    private ImageSize        imageSize;

    public ModelAdapter(Context context)
    {
        this.inflater = LayoutInflater.from(context);
        // Called before subclass field initializers run, so implementations must compute the size
        // from the context alone; FilterAdapter returns null here.
        this.imageSize = createImageSize(context);
    }

    public abstract ImageSize createImageSize(Context context);

    @Override public int getCount()
    {
        return items.size();
    }

    @Override public Object getItem(int position)
    {
        return getItemAt(position);
    }

    @Override public long getItemId(int position)
    {
        return position;
    }

    public T getItemAt(int position)
    {
        return items.get(position);
    }

    public void addItems(List<T> result)
    {
        // Appends without clearing, so adding the same list twice shows each item twice.
        this.items.addAll(result);
        notifyDataSetChanged();
    }

    public void clearItems()
    {
        this.items.clear();
        notifyDataSetChanged();
    }

    public LayoutInflater getInflater()
    {
        return inflater;
    }

    public ImageSize getImageSize()
    {
        return imageSize;
    }
}
