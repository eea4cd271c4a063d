/*
 * Declares no members of its own beyond those of BaseBean.
 */
package app.elrira.code.entity;

public class LogisticsEntity extends BaseBean {
}
