/*
 * Endless carousel of subject images. It reports Integer.MAX_VALUE items and wraps each location
 * onto the subject list by modulo. Each bind asks the ContentRepository singleton for a bitmap by
 * the subject's URL and falls back to def_960x520 when none is returned. setSubjects notifies the
 * view, but addSubjects does not.
 */
package com.syrivan.launcher.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syrivan.content.loader.ContentRepository;
import com.syrivan.launcher.R;
import com.syrivan.launcher.model.Subject;

import java.util.ArrayList;
import java.util.List;

public class SubjectAdapter extends BaseAdapter
{
	private List<Subject> subjects = new ArrayList<Subject>();

	public Subject getSubjectAt(int location)
	{
		// With 3 subjects, location 7 gives 7 % 3 = 1. The list must be non-empty, because a
		// modulo by zero throws ArithmeticException.
		int realPosition = location % subjects.size();
		return subjects.get( realPosition );
	}

	/**
	 * This appends without notifyDataSetChanged, so the caller must notify before the view
	 * reflects the new items.
	 */
	public void addSubjects(List<Subject> subjects)
	{
		this.subjects.addAll(subjects);
	}
	
	public void setSubjects(List<Subject> subjects)
	{
		this.subjects.clear();
		this.subjects.addAll(subjects);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount()
	{
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int location)
	{
		return getSubjectAt(location);
	}

	@Override
	public long getItemId(int location)
	{
		return location;
	}

	@Override
	public View getView(int location, View convertView, ViewGroup parent)
	{
		SubjectViewHolder holder;
		if(null == convertView)
		{
			convertView = LayoutInflater.from(parent.getContext()).inflate( R.layout.layout_special_item, parent, false );
			holder = new SubjectViewHolder(this);
			holder.imageView = (ImageView) convertView.findViewById( R.id.image );
			convertView.setTag(holder);
		}
		else
		{
			holder = (SubjectViewHolder) convertView.getTag();
		}
		Subject subject = getSubjectAt( location );
		// The bitmap is read at bind time only, so one that arrives later appears only after the
		// cell is bound again.
		Bitmap bitmap = ContentRepository.getInstance().getBitmap(subject.getUrl());
		if(null != bitmap)
		{
			holder.imageView.setImageBitmap(bitmap);
		}
		else
		{
			holder.imageView.setImageResource(R.drawable.def_960x520);
		}
		return convertView;
	}

}
