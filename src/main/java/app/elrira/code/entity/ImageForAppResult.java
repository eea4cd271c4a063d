/*
 * Holds one ImageForAppEntity as the data payload of a ResultUtils subclass.
 */
package app.elrira.code.entity;

/**
 * 图片资源请求json返回
 *
 */
public class ImageForAppResult extends ResultUtils {
	private ImageForAppEntity data;

	public ImageForAppEntity getData() {
		return data;
	}

	public void setData(ImageForAppEntity data) {
		this.data = data;
	}  
	
}
