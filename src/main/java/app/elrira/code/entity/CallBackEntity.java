/*
 * Serializes a return code and message into a small JSON string.
 */
package app.elrira.code.entity;

import com.google.gson.Gson;

public class CallBackEntity {
	/**
	 * 返回码
	 */
	public int code;
	/**
	 * 返回信息
	 */
	public String msg;

	public static String getCallBackEntityJson(int _code, String _msg) {
		CallBackEntity entity = new CallBackEntity();
		entity.code = _code;
		entity.msg = _msg;
		// A fresh Gson writes the public fields as keys "code" and "msg". By default Gson leaves
		// out a null msg.
		return new Gson().toJson(entity);
	}

}
