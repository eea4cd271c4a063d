/*
 * Response wrapper whose VersionInfo payload is a public field with no accessors.
 */
package app.elrira.code.entity;

public class VersionInfoResult extends ResultUtils {


	public VersionInfo data;
}
