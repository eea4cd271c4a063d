/*
 * Writes a known string to a file in a temporary folder, then checks that fileToBase64 returns its
 * Base64 text and returns null for a path where no file exists.
 */
package app.elrira.code.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** A file's bytes as Base64 text. */
@RunWith(RobolectricTestRunner.class)
public class AppCommonUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void fileToBase64EncodesTheFileAndGivesNullForAMissingOne() throws Exception {
        File file = folder.newFile("note.txt");
        FileOutputStream out = new FileOutputStream(file);
        out.write("abc".getBytes("UTF-8"));
        out.close();
        // The three bytes of abc encode to YWJj, and the expected text ends in a line break that
        // the comparison requires exactly.
        assertEquals("YWJj\n", AppCommonUtils.fileToBase64(file.getPath()));
        assertNull(AppCommonUtils.fileToBase64(new File(folder.getRoot(), "missing.txt").getPath()));
    }
}
