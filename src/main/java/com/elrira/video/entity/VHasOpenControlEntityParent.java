/*
 * Response wrapper that adds a public VHasOpenControlEntity payload to ResultUtils.
 */
package com.elrira.video.entity;

import app.elrira.code.entity.ResultUtils;

public class VHasOpenControlEntityParent extends ResultUtils{

        public VHasOpenControlEntity data;

}
