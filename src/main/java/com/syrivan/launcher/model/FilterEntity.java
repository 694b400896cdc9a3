/*
 * A named filter group that holds a list of FilterKV options. It can be passed between Android
 * components as a Parcelable and is also Serializable.
 */
package com.syrivan.launcher.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class FilterEntity implements Parcelable, Serializable {

	private static final long serialVersionUID = -2455148270338966629L;
	String name;
	List<FilterKV> union;

	/**
	 * CREATOR is the static field Android looks up to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator<FilterEntity> CREATOR = new Creator<FilterEntity>() {

		@Override
		public FilterEntity createFromParcel(Parcel source) {
			FilterEntity entity = new FilterEntity();
			entity.name = source.readString();
			// Reads with the FilterKV class loader; the order must match writeToParcel, name then
			// union.
			entity.union = source.readArrayList(FilterKV.class.getClassLoader());
			return entity;
		}

		@Override
		public FilterEntity[] newArray(int size) {
			return new FilterEntity[size];
		}
	};

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	public String getName() {
		return name;
	}

	public List<FilterKV> getUnion() {
		return union;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUnion(List<FilterKV> union) {
		this.union = union;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		// writeList records each element with its own type, so every FilterKV must be a type
		// Parcel.writeValue supports. A null list is written as null and read back as null.
		dest.writeList(union);
	}
}
