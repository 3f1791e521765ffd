package com.galledex.mall.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The rating summary of a product: how many good, medium and bad comments it has, how many
 * carry images, and the average star. It is Parcelable so the comment screens can be given it
 * in a Bundle. One review is a ProductComment, not a Comment.
 */
public class Comment implements Parcelable {

	private int good;

	private int medium;

	private int bad;

	private int image;

	private float star;

	public Comment() {
	}

	protected Comment(Parcel in) {
		good = in.readInt();
		medium = in.readInt();
		bad = in.readInt();
		image = in.readInt();
		star = in.readFloat();
	}

	public static final Creator<Comment> CREATOR = new Creator<Comment>() {
		@Override
		public Comment createFromParcel(Parcel in) {
			return new Comment(in);
		}

		@Override
		public Comment[] newArray(int size) {
			return new Comment[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(good);
		dest.writeInt(medium);
		dest.writeInt(bad);
		dest.writeInt(image);
		dest.writeFloat(star);
	}

	public int getGood() {
		return good;
	}

	public void setGood(int good) {
		this.good = good;
	}

	public int getMedium() {
		return medium;
	}

	public void setMedium(int medium) {
		this.medium = medium;
	}

	public int getBad() {
		return bad;
	}

	public void setBad(int bad) {
		this.bad = bad;
	}

	public int getImage() {
		return image;
	}

	public void setImage(int image) {
		this.image = image;
	}

	public float getStar() {
		return star;
	}

	public void setStar(float star) {
		this.star = star;
	}
}
