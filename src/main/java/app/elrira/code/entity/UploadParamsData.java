/*
 * Read-only set of upload parameters: a file name, an operator name, a policy string and a
 * signature, each held as given with no setters.
 */
package app.elrira.code.entity;

public class UploadParamsData extends BaseBean {
    private String filename;

    private String operatorname;

    private String policy;

    private String signature;


    public String getFilename() {
        return filename;
    }


    public String getOperatorname() {
        return operatorname;
    }


    public String getPolicy() {
        return policy;
    }


    public String getSignature() {
        return signature;
    }
}
