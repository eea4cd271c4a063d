/*
 * Holds one attachment record and passes it between Android components as a Parcelable. Gson reads
 * the id field from the JSON key "id". writeToParcel and the private Parcel constructor must stay
 * in step: they write and read the same 16 values in the same order, and booleans travel as the
 * ints 1 or 0. clone builds a field-by-field copy through the setters, and compareTo orders
 * attachments by display name.
 */
package app.elrira.code.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Attachment implements Parcelable, Comparable<Attachment> {

	boolean isResource;

	@SerializedName("id")
	long id;
	long sourceId;
	String sourceName;
	long userid;
	String displayName;// 文件名
	String bucket;// 空间
	String key;// 文件key
	String suffix;// 文件后缀
	boolean isImage;
	String url;
	String thumbnailUrl;
	/**
	 * Boxed Double, so it can be null. writeToParcel turns null into 0.0, so after a parcel round
	 * trip the value is never null.
	 */
	Double voicelength;
	String isApproval;

	// 是否是新增项
	int isAdd = 0;
	// 是否删除
	boolean isDeleted;

	public Attachment() {

	}

	public boolean isResource() {
		return isResource;
	}

	public void setIsResource(boolean isResource) {
		this.isResource = isResource;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getSourceId() {
		return sourceId;
	}

	public void setSourceId(long sourceId) {
		this.sourceId = sourceId;
	}

	public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public long getUserid() {
		return userid;
	}

	public void setUserid(long userid) {
		this.userid = userid;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getBucket() {
		return bucket;
	}

	public void setBucket(String bucket) {
		this.bucket = bucket;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public boolean isImage() {
		return isImage;
	}

	public void setIsImage(boolean isImage) {
		this.isImage = isImage;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public Double getVoicelength() {
		return voicelength;
	}

	public void setVoicelength(Double voicelength) {
		this.voicelength = voicelength;
	}

	public String getIsApproval() {
		return isApproval;
	}

	public void setIsApproval(String isApproval) {
		this.isApproval = isApproval;
	}

	public int getIsAdd() {
		return isAdd;
	}

	public void setIsAdd(int isAdd) {
		this.isAdd = isAdd;
	}

	public boolean isDeleted() {
		return isDeleted;
	}

	public void setIsDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	@Override
	public int describeContents() {
		// Returns 0 because none of the written values is a file descriptor or other special
		// object.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Booleans are written as 1 or 0. The constructor reads any non-zero int back as true.
		if (isResource) {
			parcel.writeInt(1);
		} else {
			parcel.writeInt(0);
		}
		parcel.writeLong(id);
		parcel.writeLong(sourceId);
		parcel.writeString(sourceName);
		parcel.writeLong(userid);
		parcel.writeString(displayName);
		parcel.writeString(bucket);
		parcel.writeString(key);
		parcel.writeString(suffix);
		if (isImage()) {
			parcel.writeInt(1);
		} else {
			parcel.writeInt(0);
		}
		parcel.writeString(url);
		parcel.writeString(thumbnailUrl);
		// Parcel.writeDouble takes a primitive, so a null would fail on unboxing. Putting 0.0 into
		// the field also changes this object, so getVoicelength returns 0.0 once it has been
		// parceled.
		if (voicelength == null) {
			voicelength = 0.0;
		}
		parcel.writeDouble(voicelength);
		parcel.writeString(isApproval);
		parcel.writeInt(isAdd);
		if (isDeleted()) {
			parcel.writeInt(1);
		} else {
			parcel.writeInt(0);
		}
	}

	/**
	 * Android finds this static field by the name CREATOR when it rebuilds Attachment objects from
	 * a Parcel. Both methods pass the work to the private helpers below.
	 */
	public static final Parcelable.Creator<Attachment> CREATOR = new Parcelable.Creator() {

		public Attachment createFromParcel(Parcel parcel) {
			return Attachment.newAttachmentFromParcel(parcel);
		}

		public Attachment[] newArray(int size) {
			return Attachment.newAttachmentArray(size);
		}

	};

	private static Attachment newAttachmentFromParcel(Parcel parcel) {
		return new Attachment(parcel);
	}

	private static Attachment[] newAttachmentArray(int size) {
		return new Attachment[size];
	}

	/**
	 * Reads in exactly the order writeToParcel writes. Adding, removing or reordering a field in
	 * only one of the two methods shifts every later read. The isAdd = 0 set first is overwritten
	 * by the int read near the end.
	 */
	private Attachment(Parcel parcel) {
		isAdd = 0;
		isResource = parcel.readInt() != 0;
		id = parcel.readLong();
		sourceId = parcel.readLong();
		sourceName = parcel.readString();
		userid = parcel.readLong();
		displayName = parcel.readString();
		bucket = parcel.readString();
		key = parcel.readString();
		suffix = parcel.readString();
		isImage = parcel.readInt() != 0;
		url = parcel.readString();
		thumbnailUrl = parcel.readString();
		voicelength = parcel.readDouble();
		isApproval = parcel.readString();
		isAdd = parcel.readInt();
		isDeleted = parcel.readInt() != 0;
	}

	/**
	 * CloneOBJ
	 */
	@Override
	public Attachment clone() {
		// The copy is shallow, but every field is a primitive, a String or a Double, and all of
		// those are immutable. Changing the copy through its setters therefore leaves the original
		// unchanged.
		Attachment attachment = new Attachment();
		attachment.setBucket(this.getBucket());
		attachment.setDisplayName(this.getDisplayName());
		attachment.setId(this.getId());
		attachment.setIsApproval(this.getIsApproval());
		attachment.setIsImage(this.isImage());
		attachment.setIsResource(this.isResource());
		attachment.setKey(this.getKey());
		attachment.setSourceId(this.getSourceId());
		attachment.setSourceName(this.getSourceName());
		attachment.setSuffix(this.getSuffix());
		attachment.setIsResource(this.isResource());
		attachment.setThumbnailUrl(this.getThumbnailUrl());
		attachment.setUrl(this.getUrl());
		attachment.setUserid(this.getUserid());
		attachment.setVoicelength(this.getVoicelength());
		attachment.setIsAdd(this.getIsAdd());
		attachment.setIsDeleted(this.isDeleted());
		return attachment;
	}

	@Override
	public int compareTo(Attachment another) {
		// Uses case-sensitive String order, so "B.png" sorts before "a.png" because uppercase
		// letters have lower char values. Both display names must be non-null, since
		// String.compareTo throws NullPointerException on null.
		return this.getDisplayName().compareTo(another.getDisplayName());
	}
}
