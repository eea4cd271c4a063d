/*
 * Extends ResultUtils and carries one Attachment as its payload, read by Gson from the JSON key
 * "data".
 */
package app.elrira.code.entity;

import com.google.gson.annotations.SerializedName;

public class AttachmentResult extends ResultUtils {

	@SerializedName("data")
	public Attachment data;

	public Attachment getData() {
		return data;
	}

	public void setData(Attachment data) {
		this.data = data;
	}
}
