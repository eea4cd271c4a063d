/*
 * Exercises three DAOs on the database opened through DatabaseHelper: a timestamp store keyed by
 * url and name, an enum table keyed by type and id, and audio records read back in order. Before
 * each test the ORM library is initialised with the test application and DatabaseHelper's instance
 * is cleared. After each test the helper is closed and cleared again, so no test reuses the
 * previous test's helper. The entities are parsed with Gson from replies wrapped in code and data.
 */
package app.elrira.code.db;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.elrira.code.dao.AudioRecordDao;
import app.elrira.code.dao.EnumInfoDao;
import app.elrira.code.dao.KTimestampDao;
import app.elrira.code.entity.AudioRecordEntityResult;
import app.elrira.code.entity.AudioRecordEntity;
import app.elrira.code.entity.EnumInfo;
import app.elrira.code.entity.EnumInfoResult;

import com.elrira.ormlitelibrary.OrmApplication;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The DAOs store what the server sends (parsed as the request layer parses it) and read it back
 * through the app's own DatabaseHelper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseHelperTest {

    @Before
    public void setUp() {
        // The ORM library is initialised with the test application before any DAO touches the
        // database.
        new OrmApplication().init(RuntimeEnvironment.getApplication());
        DatabaseHelper.clearInstance();
    }

    @After
    public void tearDown() {
        // Closing before clearing releases the database held by this test's helper.
        DatabaseHelper.getInstance().close();
        DatabaseHelper.clearInstance();
    }

    @Test
    public void timestampIsStoredThenReplaced() throws Exception {
        KTimestampDao dao = new KTimestampDao();
        dao.save("ebook/getOrderList", "EbookOrderList", "100");
        dao.save("ebook/getOrderList", "EbookOrderList", "200");
        // Two saves under the same url and name keep one value: the second replaces the first, so
        // 200 is read back.
        assertEquals("200", dao.getValue("ebook/getOrderList", "EbookOrderList"));
        // An unknown name reads back as an empty string rather than null.
        assertEquals("", dao.getValue("ebook/getOrderList", "other"));
    }

    @Test
    public void enumsOfTwoTypesMayShareAnId() throws Exception {
        // The two enums share id 1 but differ in type.
        EnumInfoResult result = new Gson().fromJson("{\"code\":1,\"data\":["
                + "{\"id\":\"1\",\"type\":\"grade\",\"name\":\"一年级\"},"
                + "{\"id\":\"1\",\"type\":\"bookCategory\",\"name\":\"童话\"}]}", EnumInfoResult.class);
        EnumInfoDao dao = new EnumInfoDao();
        dao.saveAll(result.getData());
        // ColorEnum.grade + "" gives the enum's string form as the type, and the lookup by type
        // and id picks the grade row.
        assertEquals("一年级", dao.queryByTypeAndId(EnumInfo.ColorEnum.grade + "", "1").getName());
        // Querying bookCategory still finds its row, so saving the second id 1 did not overwrite
        // the first.
        assertEquals("童话", dao.queryByType("bookCategory").get(0).getName());
    }

    @Test
    public void audioRecordsComeBackNewestFirst() throws Exception {
        AudioRecordEntityResult result = new Gson().fromJson("{\"code\":1,\"data\":["
                + "{\"bookId\":\"5\",\"bookName\":\"old\",\"createdTime\":\"2020-01-01 08:00:00\"},"
                + "{\"bookId\":\"6\",\"bookName\":\"new\",\"createdTime\":\"2021-01-01 08:00:00\"}]}", AudioRecordEntityResult.class);
        AudioRecordDao dao = new AudioRecordDao();
        dao.saveAll(result.getData());
        List<AudioRecordEntity> all = dao.getAll();
        assertEquals(2, all.size());
        // getAll returns the newer createdTime first, although that record was saved second.
        assertEquals("new", all.get(0).getBookName());
    }
}
