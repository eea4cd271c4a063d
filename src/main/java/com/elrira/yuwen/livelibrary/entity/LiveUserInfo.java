/*
 * Serializable user profile made of public fields. avatar starts as an empty string rather than
 * null, the other strings start as null and grade starts at 0.
 */
package com.elrira.yuwen.livelibrary.entity;

import java.io.Serializable;

public class LiveUserInfo implements Serializable{
    public String id ;
    public String name;
    public String phone ;
    public String avatar = "";
    public String gender;
    public String dToken;
    public String ymlId ;
    public String wxOpenId ;
    public String token ;
    public String province;

    public String city;
    public String county;
    public String school ;
    public int grade;



}
