/*
 * Parcelable carrier for one folder's name and its picture paths, so a folder can travel to
 * ImgsActivity as an Intent extra. writeToParcel writes the name, then the list, and the reading
 * constructor must read them in that same order.
 */
package com.example.photoshow;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One picture folder: its name and the paths of the pictures it holds.
 */
public class FileTraversal implements Parcelable {
	public String filename;
	public List<String> filecontent = new ArrayList<String>();

	public FileTraversal() {
	}

	protected FileTraversal(Parcel in) {
		filename = in.readString();
		// If a null list was written, createStringArrayList returns null and replaces the default
		// empty list.
		filecontent = in.createStringArrayList();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(filename);
		dest.writeStringList(filecontent);
	}

	public static final Parcelable.Creator<FileTraversal> CREATOR = new Parcelable.Creator<FileTraversal>() {

		@Override
		public FileTraversal createFromParcel(Parcel source) {
			return new FileTraversal(source);
		}

		@Override
		public FileTraversal[] newArray(int size) {
			return new FileTraversal[size];
		}
	};
}
