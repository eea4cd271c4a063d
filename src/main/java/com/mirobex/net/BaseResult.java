/*
 * Common envelope parsed from every ad response: status code, message and timestamp.
 */
package com.mirobex.net;

public class BaseResult {
    //返回代码 1 正确
    public int code;
    public String msg;
    public String timestamp;
}
