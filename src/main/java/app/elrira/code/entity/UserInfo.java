/*
 * Mutable user profile kept as plain fields: identity and login data, role, class and school
 * membership, location, class application state, third-party account names and ids, recharge
 * totals and feature flags. Nearly every field has both a getter and a setter, so code can fill or
 * patch the profile one piece at a time. Most values, including ids, counts, flags and times, are
 * strings, so callers compare text and parse numbers themselves. Three fields are boxed Integers
 * and two are primitive booleans.
 */
package app.elrira.code.entity;

public class UserInfo extends BaseBean {
    /**
     * The apply fields describe one class application: count, class name, teacher name, time and
     * status, each a string with its own setter, and nothing keeps them consistent with classId or
     * className.
     */
    private String applyClassCount;

    private String applyClassName;

    private String applyClassTeacherName;

    private String applyClassTime;

    private String applyStatus;

    private String avatar;

    /**
     * city is one of four separate location strings, along with province, county and villege; each
     * is set on its own and none is checked against the others.
     */
    private String city;

    /**
     * classId, className and classNo each have their own setter, so changing the class means
     * setting all three.
     */
    private String classId;

    private String className;

    private String classNo;

    private String county;

    /**
     * createdTime has a getter but no setter, so it keeps whatever value the object was filled
     * with.
     */
    private String createdTime;

    /**
     * dtoken and token are separate strings with separate setters, and replacing one leaves the
     * other unchanged.
     */
    private String dtoken;

    /**
     * A primitive boolean, so it reads false when never set; its getter uses the get prefix
     * instead of is.
     */
    private boolean enableReadingSpace;

    private String firstRechargeTime;

    private String gender;

    /**
     * gold is a string here, unlike the int gold in UserGameInfo, so it must be parsed before any
     * arithmetic.
     */
    private String gold;

    private String gradeId;

    private String id;

    /**
     * isAdmin, isMaster and isVisitor are string flags, so a check compares their text instead of
     * testing a boolean.
     */
    private String isAdmin;

    /**
     * A boxed Integer that may be null; unboxing it to an int, for example to compare it with a
     * number, throws NullPointerException when it is null.
     */
    private Integer isCoSchool;

    private Integer isIconLight;

    private String isMaster;

    private String isVisitor;

    /**
     * Also a nullable Integer, so the same unboxing rule as for isCoSchool applies.
     */
    private Integer limitCommentLevel;

    private String loginName;

    private String loginTime;

    /**
     * mobile is a plain string, and its setter does no format check.
     */
    private String mobile;

    private String name;

    /**
     * A primitive boolean, so it is false unless set.
     */
    private boolean newUserBool;

    /**
     * openId, qq, qqnikeName and wxnikeName are independent strings, each with its own setter.
     */
    private String openId;

    private String province;

    private String qq;

    private String qqnikeName;

    /**
     * roleId, roleName and roletype are three separate strings, and changing one does not change
     * the others.
     */
    private String roleId;

    private String roleName;

    private String roletype;

    /**
     * The getter and setter for sLevel are named getsLevel and setsLevel, which keeps the field's
     * lowercase first letter.
     */
    private String sLevel;

    /**
     * schoolId and schoolName are set separately, so both must be updated when the school changes.
     */
    private String schoolId;

    private String schoolName;

    private String sourceType;

    private String token;

    /**
     * Recharge values are strings: totalRechargeMoney must be parsed before summing, and
     * firstRechargeTime before comparing times.
     */
    private String totalRechargeMoney;

    /**
     * updatedTime has a setter, while createdTime does not.
     */
    private String updatedTime;

    private String villege;

    private String wxnikeName;

    /**
     * ymlId is held and set like the other id strings, with no format check.
     */
    private String ymlId;


    public String getApplyClassCount() {
        return applyClassCount;
    }


    public void setApplyClassCount(String applyClassCount) {
        this.applyClassCount = applyClassCount;
    }


    public String getApplyClassName() {
        return applyClassName;
    }


    public void setApplyClassName(String applyClassName) {
        this.applyClassName = applyClassName;
    }


    public String getApplyClassTeacherName() {
        return applyClassTeacherName;
    }


    public void setApplyClassTeacherName(String applyClassTeacherName) {
        this.applyClassTeacherName = applyClassTeacherName;
    }


    public String getApplyClassTime() {
        return applyClassTime;
    }


    public void setApplyClassTime(String applyClassTime) {
        this.applyClassTime = applyClassTime;
    }


    public String getApplyStatus() {
        return applyStatus;
    }


    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }


    public String getAvatar() {
        return avatar;
    }


    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }


    public String getCity() {
        return city;
    }


    public void setCity(String city) {
        this.city = city;
    }


    public String getClassId() {
        return classId;
    }


    public void setClassId(String classId) {
        this.classId = classId;
    }


    public String getClassName() {
        return className;
    }


    public void setClassName(String className) {
        this.className = className;
    }


    public String getClassNo() {
        return classNo;
    }


    public void setClassNo(String classNo) {
        this.classNo = classNo;
    }


    public String getCounty() {
        return county;
    }


    public void setCounty(String county) {
        this.county = county;
    }


    public String getCreatedTime() {
        return createdTime;
    }


    public String getDtoken() {
        return dtoken;
    }


    public void setDtoken(String dtoken) {
        this.dtoken = dtoken;
    }


    public boolean getEnableReadingSpace() {
        return enableReadingSpace;
    }


    public void setEnableReadingSpace(boolean enableReadingSpace) {
        this.enableReadingSpace = enableReadingSpace;
    }


    public String getFirstRechargeTime() {
        return firstRechargeTime;
    }


    public void setFirstRechargeTime(String firstRechargeTime) {
        this.firstRechargeTime = firstRechargeTime;
    }


    public String getGender() {
        return gender;
    }


    public void setGender(String gender) {
        this.gender = gender;
    }


    public String getGold() {
        return gold;
    }


    public void setGold(String gold) {
        this.gold = gold;
    }


    public String getGradeId() {
        return gradeId;
    }


    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }


    public String getId() {
        return id;
    }


    public void setId(String id) {
        this.id = id;
    }


    public String getIsAdmin() {
        return isAdmin;
    }


    public void setIsAdmin(String isAdmin) {
        this.isAdmin = isAdmin;
    }


    public Integer getIsCoSchool() {
        return isCoSchool;
    }


    public void setIsCoSchool(Integer isCoSchool) {
        this.isCoSchool = isCoSchool;
    }


    public Integer getIsIconLight() {
        return isIconLight;
    }


    public void setIsIconLight(Integer isIconLight) {
        this.isIconLight = isIconLight;
    }


    public String getIsMaster() {
        return isMaster;
    }


    public void setIsMaster(String isMaster) {
        this.isMaster = isMaster;
    }


    public String getIsVisitor() {
        return isVisitor;
    }


    public void setIsVisitor(String isVisitor) {
        this.isVisitor = isVisitor;
    }


    public Integer getLimitCommentLevel() {
        return limitCommentLevel;
    }


    public void setLimitCommentLevel(Integer limitCommentLevel) {
        this.limitCommentLevel = limitCommentLevel;
    }


    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }


    public String getLoginTime() {
        return loginTime;
    }


    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }


    public String getMobile() {
        return mobile;
    }


    public void setMobile(String mobile) {
        this.mobile = mobile;
    }


    public String getName() {
        return name;
    }


    public void setName(String name) {
        this.name = name;
    }


    public boolean isNewUserBool() {
        return newUserBool;
    }


    public void setNewUserBool(boolean newUserBool) {
        this.newUserBool = newUserBool;
    }


    public String getOpenId() {
        return openId;
    }


    public void setOpenId(String openId) {
        this.openId = openId;
    }


    public String getProvince() {
        return province;
    }


    public void setProvince(String province) {
        this.province = province;
    }


    public String getQq() {
        return qq;
    }


    public void setQq(String qq) {
        this.qq = qq;
    }


    public String getQqnikeName() {
        return qqnikeName;
    }


    public void setQqnikeName(String qqnikeName) {
        this.qqnikeName = qqnikeName;
    }


    public String getRoleId() {
        return roleId;
    }


    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }


    public String getRoleName() {
        return roleName;
    }


    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }


    public String getRoletype() {
        return roletype;
    }


    public void setRoletype(String roletype) {
        this.roletype = roletype;
    }


    public String getsLevel() {
        return sLevel;
    }


    public void setsLevel(String sLevel) {
        this.sLevel = sLevel;
    }


    public String getSchoolId() {
        return schoolId;
    }


    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }


    public String getSchoolName() {
        return schoolName;
    }


    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }


    public String getSourceType() {
        return sourceType;
    }


    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }


    public String getToken() {
        return token;
    }


    public void setToken(String token) {
        this.token = token;
    }


    public String getTotalRechargeMoney() {
        return totalRechargeMoney;
    }


    public void setTotalRechargeMoney(String totalRechargeMoney) {
        this.totalRechargeMoney = totalRechargeMoney;
    }


    public String getUpdatedTime() {
        return updatedTime;
    }


    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }


    public String getVillege() {
        return villege;
    }


    public void setVillege(String villege) {
        this.villege = villege;
    }


    public String getWxnikeName() {
        return wxnikeName;
    }


    public void setWxnikeName(String wxnikeName) {
        this.wxnikeName = wxnikeName;
    }


    public String getYmlId() {
        return ymlId;
    }


    public void setYmlId(String ymlId) {
        this.ymlId = ymlId;
    }
}
