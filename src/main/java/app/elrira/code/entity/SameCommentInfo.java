/*
 * Declares no fields or methods of its own beyond those of BaseBean.
 */
package app.elrira.code.entity;

public class SameCommentInfo extends BaseBean {
}
