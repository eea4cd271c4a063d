package com.elrira.module_pkgame.entities;

import app.elrira.code.entity.BaseBean;

/**
 * One option of a choice question, parsed from PkMatchBean.getOption(); co is its text.
 */
public class PkOptionBean extends BaseBean {
    private String co;

    public String getCo() {
        return co;
    }
}
