/*
 * Plain holder for a single result code string, with no base class.
 */
package app.elrira.code.entity;

/**
 * 支付状态数据实体类
 */

public class PayStateEntity {
	private String resCode;				//结果Code

	public String getResCode() {
		return resCode;
	}

	public void setResCode(String resCode) {
		this.resCode = resCode;
	}

}
