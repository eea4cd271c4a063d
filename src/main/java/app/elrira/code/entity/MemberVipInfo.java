/*
 * Declares no members of its own; all it has comes from BaseBean.
 */
package app.elrira.code.entity;

public class MemberVipInfo extends BaseBean {
}
