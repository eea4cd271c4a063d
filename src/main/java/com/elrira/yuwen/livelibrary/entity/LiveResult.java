/*
 * Generic envelope that pairs an int code, msg and timestamp with payload data of type T.
 */
package com.elrira.yuwen.livelibrary.entity;

public class LiveResult<T> {
    public static final int SUCCESS = 1;

    public static final int SESSION_ERROR = -13;


    public int code;
    public String msg;
    public String timestamp;
    public T data;
}
