/*
 * Supplies the list-holding part of a BaseAdapter for ActiveAndroid Model rows, leaving getView
 * and the image size to subclasses. The list is owned here: setItems copies entries in and
 * clearItems empties it. Each is followed by notifyDataSetChanged so the bound view redraws.
 */
package com.syrivan.launcher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.activeandroid.Model;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.ArrayList;
import java.util.List;

public abstract class ActiveModelAdapter<T extends Model> extends BaseAdapter
{
    private List<T>        items = new ArrayList<>();
    private LayoutInflater inflater;
    private ImageSize        imageSize;

    public ActiveModelAdapter(Context context)
    {
        this.inflater = LayoutInflater.from(context);
        // createImageSize runs inside this constructor, before any subclass field initializers, so
        // an implementation must not read its own fields.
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
        // Throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1.
        return items.get(position);
    }

    public void setItems(List<T> result)
    {
        // Clearing before copying replaces rather than appends, and later changes to the caller's
        // list do not reach this adapter.
        this.items.clear();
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
}
