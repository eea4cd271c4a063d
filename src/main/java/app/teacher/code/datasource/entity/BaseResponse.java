package app.teacher.code.datasource.entity;

import java.io.Serializable;

/**
 * The envelope of every answer of the live-class server: code 1 means success, msg tells why not.
 * Each result class adds its own data field.
 */
public class BaseResponse implements Serializable {
    public int code;
    public String msg;
    public String timestamp;
}
