package com.common.util;

/** The same folders as {@link com.common.utils.FileUtils}, under the name that some callers import. */
public class FileUtils extends com.common.utils.FileUtils {
}
