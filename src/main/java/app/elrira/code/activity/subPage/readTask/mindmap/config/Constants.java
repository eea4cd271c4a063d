/*
 * Fixed folder and file names plus one boolean flag, all static constants; ROOT_FOLDER and
 * TEMP_FOLDER end with a slash but CONTENT_FOLDER does not.
 */
package app.elrira.code.activity.subPage.readTask.mindmap.config;

public class Constants {
    public static final String ROOT_FOLDER = "/OwantMaps4/";
    public static final String TEMP_FOLDER = "temp_create_file/";
    public static final String CONTENT_FOLDER = "content";
    public static final String CONF_FILE = "conf.txt";
    public static final String EXAMPLES_ZIP = "examples.zip";
    public static final String EXAMPLES_VERSION = "examples_version";
    public static final boolean ENABLE_FLAG = true;
}
