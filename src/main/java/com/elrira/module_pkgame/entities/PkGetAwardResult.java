package com.elrira.module_pkgame.entities;

import app.elrira.code.entity.ResultUtils;

/**
 * Response whose caller reads only code and msg.
 */
public class PkGetAwardResult extends ResultUtils {
}
