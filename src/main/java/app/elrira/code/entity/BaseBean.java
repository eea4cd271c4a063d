/*
 * Makes subclasses Serializable; the fixed serialVersionUID keeps stored instances readable across
 * class changes.
 */
package app.elrira.code.entity;

import java.io.Serializable;

/**
 * Bean基类
 */

public class BaseBean implements Serializable {
    private static final long serialVersionUID = 4L;
}
