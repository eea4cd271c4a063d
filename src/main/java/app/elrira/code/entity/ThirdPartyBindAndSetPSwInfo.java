/*
 * Read-only holder for an id, a role type and two token strings, token and dtoken, with no setters
 * to change them.
 */
package app.elrira.code.entity;

public class ThirdPartyBindAndSetPSwInfo extends BaseBean {
    private String dtoken;

    private String id;

    private String roleType;

    private String token;


    public String getDtoken() {
        return dtoken;
    }


    public String getId() {
        return id;
    }


    public String getRoleType() {
        return roleType;
    }


    public String getToken() {
        return token;
    }
}
