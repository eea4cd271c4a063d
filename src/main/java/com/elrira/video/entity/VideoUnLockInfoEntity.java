/*
 * Holds public fields isSendBuySure, state and a VideoDetailEntity named materialAlbum, with no
 * accessors.
 */
package com.elrira.video.entity;

import app.elrira.code.entity.BaseBean;

public class VideoUnLockInfoEntity extends BaseBean {

	public boolean isSendBuySure;
	public int state;

	public VideoDetailEntity materialAlbum;
}
