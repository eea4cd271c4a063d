/*
 * Provides a per-user SQLite database through one shared ORMLite helper, with one database file
 * per user id. Entity classes are registered once in a list, and that list drives fresh creation
 * in onCreate and the drop-and-recreate fallback. onUpgrade steps an older schema forward through
 * a switch whose cases fall through in order, creating, rebuilding or altering tables and deleting
 * KTimestamp entries as it goes. Daos are cached by simple class name until close clears them, and
 * clearInstance lets the next getInstance build a helper for whatever user id is current then.
 */
package app.elrira.code.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.elrira.code.dao.KTimestampDao;
import app.elrira.code.entity.ActiveMsgEntity;
import app.elrira.code.entity.ActivityDetailEntity;
import app.elrira.code.entity.ActivityListEntity;
import app.elrira.code.entity.AdsBannerBean;
import app.elrira.code.entity.AdsSplashBean;
import app.elrira.code.entity.AnswerEntity;
import app.elrira.code.entity.AudioEntity;
import app.elrira.code.entity.AudioPlayRecordEntity;
import app.elrira.code.entity.AudioRecordEntity;
import app.elrira.code.entity.BannerEntity;
import app.elrira.code.entity.BookInfo;
import app.elrira.code.entity.BookRankEntity;
import app.elrira.code.entity.CardEntity;
import app.elrira.code.entity.ChapterInfo;
import app.elrira.code.entity.ChipEntity;
import app.elrira.code.entity.ClassmateBookListEntity;
import app.elrira.code.entity.CollectEntity;
import app.elrira.code.entity.CommentInfo;
import app.elrira.code.entity.CommentNiceInfo;
import app.elrira.code.entity.CountryEntity;
import app.elrira.code.entity.DailySentenceEntity;
import app.elrira.code.entity.EBookEntity;
import app.elrira.code.entity.EbookProgressInfo;
import app.elrira.code.entity.EbookRecordEntity;
import app.elrira.code.entity.EnumInfo;
import app.elrira.code.entity.HomeActivityListEntity;
import app.elrira.code.entity.IdiomStoryEntity;
import app.elrira.code.entity.IntroductionEntity;
import app.elrira.code.entity.KTimestamp;
import app.elrira.code.entity.LocalTaskAnswerEntity;
import app.elrira.code.entity.ProtalDatasEntity;
import app.elrira.code.entity.RoundStatusEntity;
import app.elrira.code.entity.SearchRecordsEntity;
import app.elrira.code.entity.SuperStudentEntity;
import app.elrira.code.entity.SystemMessageEntity;
import app.elrira.code.entity.TaskInfo;
import app.elrira.code.entity.Topicinformation;
import app.elrira.code.utils.UserPrefs;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.elrira.ormlitelibrary.OrmApplication;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lazily built singleton; the constructor is private, so getInstance is the only way to obtain a
 * helper.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private final static String dbNamePrefix = "yuwen_";
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade with the stored version, so each
     * bump needs a matching case in onUpgrade's switch.
     */
    private final static int dbVersion = 36;
    /**
     * Reset by clearInstance; the next getInstance then builds a fresh helper, and its file name
     * reads the user id at that moment.
     */
    private static DatabaseHelper instance;
    /**
     * Keyed by Class.getSimpleName(), so two entity classes with the same simple name in different
     * packages would share one entry.
     */
    private Map<String, Dao> daoCache = new HashMap<>();

    /**
     * Its order is the order in which createTables creates and dropTables drops tables.
     */
    private List<Class> entityClasses = new ArrayList<>();

    private DatabaseHelper(Context context) {
        // The file name is the prefix plus the user id, so user id 42 gives "yuwen_42.db". A null
        // factory selects the default cursor factory, and dbVersion is the schema version compared
        // on open.
        super(context, dbNamePrefix + UserPrefs.getUserId() + ".db", null, dbVersion);
        // onCreate runs only when the database is first opened, after this constructor returns, so
        // the list is already filled by the time createTables reads it.
        registerEntities();
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        // Used only for a database file that does not yet exist, so it builds the full current
        // schema from entityClasses and no upgrade steps run.
        createTables(connectionSource);
    }

    private void registerEntities() {
        // Any entity added here is created for new installs; an existing install also needs a case
        // in onUpgrade, or its table will be missing after upgrade.
        entityClasses.add(EnumInfo.class);
        entityClasses.add(KTimestamp.class);
        entityClasses.add(TaskInfo.class);
        entityClasses.add(ChapterInfo.class);
        entityClasses.add(Topicinformation.class);
        entityClasses.add(CommentInfo.class);
        entityClasses.add(CommentNiceInfo.class);
        entityClasses.add(BookInfo.class);
        entityClasses.add(AudioEntity.class); //点读音频
        entityClasses.add(AudioRecordEntity.class); //点读音频记录
        entityClasses.add(RoundStatusEntity.class);
        entityClasses.add(ActivityListEntity.class);
        entityClasses.add(IdiomStoryEntity.class);
        entityClasses.add(BannerEntity.class);//Banner
        entityClasses.add(SuperStudentEntity.class);//风采
        entityClasses.add(BookRankEntity.class);
        entityClasses.add(ClassmateBookListEntity.class);//风采
        entityClasses.add(SystemMessageEntity.class);//message
        entityClasses.add(CardEntity.class);//card
        entityClasses.add(ChipEntity.class);
        entityClasses.add(ActiveMsgEntity.class);
        entityClasses.add(EbookRecordEntity.class);
        entityClasses.add(EBookEntity.class);
        entityClasses.add(EbookProgressInfo.class);//电子书信息章节进度
        entityClasses.add(IntroductionEntity.class);
        entityClasses.add(AudioPlayRecordEntity.class);//点读记录
        entityClasses.add(CollectEntity.class);//我的收藏
        entityClasses.add(AnswerEntity.class);//答案
        entityClasses.add(CountryEntity.class);//国家信息
        entityClasses.add(DailySentenceEntity.class);//每日一句
        entityClasses.add(ActivityDetailEntity.class);//活动详情缓存表
        entityClasses.add(LocalTaskAnswerEntity.class);//可退出的提交

        entityClasses.add(SearchRecordsEntity.class);//搜索模块
        entityClasses.add(HomeActivityListEntity.class);

        entityClasses.add(ProtalDatasEntity.class);//首页数据

        entityClasses.add(AdsSplashBean.class);//开机广告
        entityClasses.add(AdsBannerBean.class);//banner接口
    }


    /**
     * One try wraps the whole loop, so an SQLException on one class ends the loop and later
     * classes in the list are not created. The error is only printed.
     */
    private void createTables(ConnectionSource connectionSource) {
        try {
            for (Class clazz : entityClasses) {
                TableUtils.createTable(connectionSource, clazz);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void dropTables(ConnectionSource connectionSource) {
        try {
            for (Class clazz : entityClasses) {
                // The true flag tells ORMLite to ignore errors from the drop itself, so a table
                // that does not exist yet does not stop the loop.
                TableUtils.dropTable(connectionSource, clazz, true);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    public static void clearInstance() {
        // Drops only the static reference and does not close the old helper; any caller still
        // holding it keeps using the file it opened.
        instance = null;
    }

    /**
     * Any SQLException thrown during the steps sends control to the catch block, which throws away
     * every table's data and rebuilds the whole schema. Other exception types are not caught here
     * and propagate to the caller.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // No case has a break, so an install at version N runs case N and every later case
            // down to 35. For example, oldVersion 33 runs 33, 34 and 35. newVersion is never read,
            // and an oldVersion with no matching case runs nothing.
            switch (oldVersion) {
                case 1:
                    // The IfNotExists form leaves an existing table and its rows in place instead
                    // of failing.
                    TableUtils.createTableIfNotExists(connectionSource, CommentInfo.class);
                    TableUtils.createTableIfNotExists(connectionSource, CommentNiceInfo.class);
                    TableUtils.createTableIfNotExists(connectionSource, BookInfo.class);
                case 2:
                    TableUtils.createTableIfNotExists(connectionSource, AudioEntity.class);
                    TableUtils.createTableIfNotExists(connectionSource, AudioRecordEntity.class);
                case 3:
                    TableUtils.createTableIfNotExists(connectionSource, RoundStatusEntity.class);
                case 4:
                    // Each drop followed by a create in these cases empties the table, so its rows
                    // are lost and the table gets the entity's current columns.
                    TableUtils.dropTable(connectionSource, AudioRecordEntity.class, true);
                    TableUtils.createTableIfNotExists(connectionSource, AudioRecordEntity.class);
                    new KTimestampDao().delete("bookSound/getOrderList/v2", "AudioRecordList");
                case 5:
                    // Plain createTable makes ORMLite fail with an SQLException if the table
                    // already exists, which would lead to the full rebuild in the catch block.
                    TableUtils.createTable(connectionSource, ActivityListEntity.class);
                    TableUtils.createTable(connectionSource, IdiomStoryEntity.class);
                    TableUtils.createTable(connectionSource, BannerEntity.class);
                case 6:
                    TableUtils.createTable(connectionSource, SuperStudentEntity.class);
                    TableUtils.createTable(connectionSource, BookRankEntity.class);
                    TableUtils.createTable(connectionSource, ClassmateBookListEntity.class);
                    // The CommentInfo table is rebuilt in several cases; an old install passes
                    // through each one in turn, so it is emptied once per such case it crosses.
                    TableUtils.dropTable(connectionSource, CommentInfo.class, true);    //评论表格变更
                    TableUtils.createTable(connectionSource, CommentInfo.class);
                case 7:
                    TableUtils.createTable(connectionSource, SystemMessageEntity.class);
                    TableUtils.createTable(connectionSource, CardEntity.class);
                    TableUtils.createTable(connectionSource, ChipEntity.class);
                    TableUtils.dropTable(connectionSource, CommentInfo.class, true);    //评论表格变更
                    TableUtils.createTable(connectionSource, CommentInfo.class);
                case 8:
                    TableUtils.dropTable(connectionSource, CardEntity.class, true);
                    TableUtils.dropTable(connectionSource, ChipEntity.class, true);
                    TableUtils.createTable(connectionSource, CardEntity.class);
                    TableUtils.createTable(connectionSource, ChipEntity.class);
                    TableUtils.dropTable(connectionSource, CommentInfo.class, true);    //评论表格变更
                    TableUtils.createTable(connectionSource, CommentInfo.class);
                    new KTimestampDao().delete("world/myPack", "myPack");
                case 9:
                    TableUtils.createTable(connectionSource, ActiveMsgEntity.class);
                    TableUtils.dropTable(connectionSource, CommentInfo.class, true);
                    TableUtils.createTable(connectionSource, CommentInfo.class);    //评论表格变更
                    TableUtils.dropTable(connectionSource, AudioRecordEntity.class, true);
                    TableUtils.createTable(connectionSource, AudioRecordEntity.class);
                    new KTimestampDao().delete("bookSound/getOrderList/v2", "AudioRecordList");
                    TableUtils.dropTable(connectionSource, ActivityListEntity.class, true);
                    TableUtils.createTable(connectionSource, ActivityListEntity.class);
                case 10:
                    TableUtils.dropTable(connectionSource, RoundStatusEntity.class, true);
                    TableUtils.createTable(connectionSource, RoundStatusEntity.class);
                case 11:
                    TableUtils.dropTable(connectionSource, ActivityListEntity.class, true);
                    TableUtils.createTable(connectionSource, ActivityListEntity.class);
                    TableUtils.createTable(connectionSource, EbookRecordEntity.class);
                    TableUtils.createTable(connectionSource, EBookEntity.class);
                    TableUtils.createTable(connectionSource, EbookProgressInfo.class);
                case 12:
                    TableUtils.dropTable(connectionSource, IdiomStoryEntity.class, true);
                    TableUtils.createTable(connectionSource, IdiomStoryEntity.class);
                case 13:
                    // Runs raw SQL through the singleton's cached dao. SQLite rejects ADD COLUMN
                    // for a column that already exists, and that error would trigger the full
                    // rebuild.
                    getInstance().getDao(SystemMessageEntity.class).executeRaw("ALTER TABLE 'systemmessage' ADD COLUMN doneType TEXT DEFAULT '102';");
                    getInstance().getDao(SystemMessageEntity.class).executeRaw("ALTER TABLE 'systemmessage' ADD COLUMN goUrl TEXT ;");
                    getInstance().getDao(SystemMessageEntity.class).executeRaw("ALTER TABLE 'systemmessage' ADD COLUMN titleKey1 TEXT ;");
                    getInstance().getDao(SystemMessageEntity.class).executeRaw("ALTER TABLE 'systemmessage' ADD COLUMN titleKey2 TEXT ;");
                    getInstance().getDao(SystemMessageEntity.class).executeRaw("ALTER TABLE 'systemmessage' ADD COLUMN needParam Boolean ;");
                    getInstance().getDao(SystemMessageEntity.class).executeRaw("ALTER TABLE 'systemmessage' ADD COLUMN stringParam TEXT ;");
                    // Copies the existing userName and sLevel values into the new titleKey
                    // columns, so these UPDATEs must follow the ALTERs above them.
                    getInstance().getDao(SystemMessageEntity.class).executeRaw("UPDATE 'systemmessage' SET titleKey1 =userName ;");
                    getInstance().getDao(SystemMessageEntity.class).executeRaw("UPDATE 'systemmessage' SET titleKey2 =sLevel ;");
                    // In SQLite, || joins strings, so for type 0 and type 1 rows the old content
                    // is wrapped as <key>"old content"</key> and a fixed prefix text is put before
                    // it.
                    getInstance().getDao(SystemMessageEntity.class).executeRaw("UPDATE 'systemmessage' SET content ='管理员删除了你发表的内容<key>\"' || content || '\"</key>' where type=0;");
                    getInstance().getDao(SystemMessageEntity.class).executeRaw("UPDATE 'systemmessage' SET content ='赞了你发表的内容<key>\"' || content || '\"</key>' where type=1;");

                    TableUtils.dropTable(connectionSource, ClassmateBookListEntity.class, true);
                    TableUtils.createTable(connectionSource, ClassmateBookListEntity.class);
                    TableUtils.dropTable(connectionSource, SuperStudentEntity.class, true);
                    TableUtils.createTable(connectionSource, SuperStudentEntity.class);
                    new KTimestampDao().delete("superStudent/getList", "SuperStudentList");

                    TableUtils.createTable(connectionSource, IntroductionEntity.class);
                    TableUtils.createTable(connectionSource, AudioPlayRecordEntity.class);
                case 14:
                    TableUtils.dropTable(connectionSource, EbookRecordEntity.class, true);
                    TableUtils.createTable(connectionSource, EbookRecordEntity.class);
                    new KTimestampDao().delete("ebook/getOrderList", "EbookOrderList");
                    TableUtils.createTable(connectionSource, CollectEntity.class);//我的收藏
                case 15:
                    TableUtils.createTable(connectionSource, AnswerEntity.class);//答案
                    //ebookcollect表不存在时重建电子书缓存
                    Dao collect = getDao(CollectEntity.class);
                    // Queries sqlite_master, SQLite's catalogue of schema objects, and counts
                    // entries of type table named ebookcollect; the count is 1 if that table
                    // exists and 0 if not.
                    GenericRawResults result = collect.queryRaw("select count(*) as c from Sqlite_master  where type ='table' and name ='ebookcollect'");
                    // getFirstResult returns the first row as a String array of column values, so
                    // index 0 is the count as text; for example "0" parses to 0 and enters the
                    // block below.
                    String[] first = (String[]) result.getFirstResult();
                    int i = Integer.valueOf(first[0]);
                    // When ebookcollect is missing, the ebook record table is rebuilt and
                    // CollectEntity's table is created. If that create finds an existing table,
                    // the SQLException leads to the full rebuild.
                    if (i <= 0) {
                        TableUtils.dropTable(connectionSource, EbookRecordEntity.class, true);
                        TableUtils.createTable(connectionSource, EbookRecordEntity.class);
                        new KTimestampDao().delete("ebook/getOrderList", "EbookOrderList");
                        TableUtils.createTable(connectionSource, CollectEntity.class);//我的收藏
                    }
                case 16:
                    new KTimestampDao().delete("world/myPack", "myPack");
                    TableUtils.dropTable(connectionSource, CardEntity.class, true);
                    TableUtils.dropTable(connectionSource, ChipEntity.class, true);
                    TableUtils.createTable(connectionSource, CardEntity.class);
                    TableUtils.createTable(connectionSource, ChipEntity.class);
                    TableUtils.createTable(connectionSource, CountryEntity.class);
                case 17:
                    TableUtils.dropTable(connectionSource, TaskInfo.class, true);
                    TableUtils.createTable(connectionSource, TaskInfo.class);
                case 18:
                    TableUtils.createTable(connectionSource, DailySentenceEntity.class);//每日一句
                    TableUtils.createTable(connectionSource, ActivityDetailEntity.class);//活动详情缓存表
                case 19:
                    TableUtils.dropTable(connectionSource, DailySentenceEntity.class, true);
                    TableUtils.createTable(connectionSource, DailySentenceEntity.class);//每日一句
                case 20:
                    TableUtils.dropTable(connectionSource, TaskInfo.class, true);
                    TableUtils.createTable(connectionSource, TaskInfo.class);

                    TableUtils.createTable(connectionSource, LocalTaskAnswerEntity.class);//可退出的提交
                case 21:
                    TableUtils.dropTable(connectionSource, DailySentenceEntity.class, true);
                    TableUtils.createTable(connectionSource, DailySentenceEntity.class);
                    TableUtils.dropTable(connectionSource, ActivityDetailEntity.class, true);
                    TableUtils.createTable(connectionSource, ActivityDetailEntity.class);
                    TableUtils.dropTable(connectionSource, ClassmateBookListEntity.class, true);
                    TableUtils.createTable(connectionSource, ClassmateBookListEntity.class);
                case 22:
                    TableUtils.dropTable(connectionSource, EbookRecordEntity.class, true);
                    TableUtils.createTable(connectionSource, EbookRecordEntity.class);
                    new KTimestampDao().delete("ebook/getOrderList", "EbookOrderList");
                case 23:
                    TableUtils.dropTable(connectionSource, AudioRecordEntity.class, true);
                    TableUtils.createTable(connectionSource, AudioRecordEntity.class);
                    new KTimestampDao().delete("bookSound/getOrderList/v2", "AudioRecordList");
                case 24:
                    TableUtils.dropTable(connectionSource, ActivityDetailEntity.class, true);
                    TableUtils.createTable(connectionSource, ActivityDetailEntity.class);//活动详情缓存表
                    new KTimestampDao().delete("ebook/getChapters", "EbookOrderList");
                    new KTimestampDao().delete("bookSound/getSoundListByBookId", "AudioRecordList");
                case 25:
                    TableUtils.dropTable(connectionSource, BannerEntity.class, true);
                    TableUtils.createTable(connectionSource, BannerEntity.class);
                case 26:
                    TableUtils.dropTable(connectionSource, BannerEntity.class, true);
                    TableUtils.createTable(connectionSource, BannerEntity.class);
                case 27:
                    TableUtils.createTable(connectionSource, SearchRecordsEntity.class);
                    TableUtils.dropTable(connectionSource, CommentInfo.class, true);    //评论表格变更
                    TableUtils.createTable(connectionSource, CommentInfo.class);
                    TableUtils.dropTable(connectionSource, ActivityListEntity.class, true);
                    TableUtils.createTable(connectionSource, ActivityListEntity.class);
                case 28:
                    new KTimestampDao().delete("bookactivity/getMessage/v2", "messageList");
                    // These three columns start as NULL on rows that already exist; case 29 relies
                    // on that when it fills msgId.
                    getInstance().getDao(SystemMessageEntity.class).executeRaw("ALTER TABLE 'systemmessage' ADD COLUMN iconUrl TEXT ;");
                    getInstance().getDao(SystemMessageEntity.class).executeRaw("ALTER TABLE 'systemmessage' ADD COLUMN msgTag TEXT ;");
                    getInstance().getDao(SystemMessageEntity.class).executeRaw("ALTER TABLE 'systemmessage' ADD COLUMN msgId TEXT ;");
                case 29:
                    new KTimestampDao().delete("bookactivity/getMessage/v2", "messageList");
                    //msgId为空的消息设为-100
                    UpdateBuilder msgIdUpdate = getInstance().getDao(SystemMessageEntity.class).updateBuilder();
                    // Sets msgId to the text "-100" on every systemmessage row whose msgId is
                    // NULL, for example rows stored before case 28 added the column. Rows that
                    // already have a msgId are not changed.
                    msgIdUpdate.updateColumnValue("msgId", "-100").where().isNull("msgId");
                    msgIdUpdate.update();
                case 30:
                    TableUtils.createTable(connectionSource, HomeActivityListEntity.class);
                    TableUtils.createTable(connectionSource, ProtalDatasEntity.class);
                    TableUtils.dropTable(connectionSource, DailySentenceEntity.class, true);
                    TableUtils.createTable(connectionSource, DailySentenceEntity.class);
                case 31:
                    // The dao used here only supplies the connection; executeRaw runs the
                    // statement as written, so the table named in the SQL decides what changes.
                    getInstance().getDao(BookInfo.class).executeRaw("ALTER TABLE 'bookInfo' ADD COLUMN state INTEGER ;");
                    getInstance().getDao(ActivityListEntity.class).executeRaw("ALTER TABLE 'activitylist' ADD COLUMN bookState INTEGER ;");
                case 32:
                    getInstance().getDao(BannerEntity.class).executeRaw("ALTER TABLE 'bannerentity' ADD COLUMN shareTitle2 TEXT ;");
                    getInstance().getDao(BannerEntity.class).executeRaw("ALTER TABLE 'bannerentity' ADD COLUMN shareTitle TEXT ;");
                    getInstance().getDao(BannerEntity.class).executeRaw("ALTER TABLE 'bannerentity' ADD COLUMN isShare Boolean ;");
                    getInstance().getDao(BannerEntity.class).executeRaw("ALTER TABLE 'bannerentity' ADD COLUMN name TEXT ;");
                    getInstance().getDao(BannerEntity.class).executeRaw("ALTER TABLE 'bannerentity' ADD COLUMN sharePic Boolean ;");
                case 33:
                    //ebook audio add orderDate
                    new KTimestampDao().delete("ebook/getOrderList", "EbookOrderList");
                    new KTimestampDao().delete("bookSound/getOrderList/v2", "AudioRecordList");
                    getInstance().getDao(BannerEntity.class).executeRaw("ALTER TABLE 'ebookrecord' ADD orderDate name TEXT ;");
                    // These statements go through the BannerEntity dao but change the
                    // audiorecordentity table named in the SQL.
                    getInstance().getDao(BannerEntity.class).executeRaw("ALTER TABLE 'audiorecordentity' ADD COLUMN orderDate TEXT ;");
                    getInstance().getDao(BannerEntity.class).executeRaw("ALTER TABLE 'audiorecordentity' ADD COLUMN author TEXT ;");
                case 34:
                    // For an install at version 34 or earlier, these tables are created here; new
                    // installs get them from entityClasses in onCreate.
                    TableUtils.createTable(connectionSource, AdsSplashBean.class);
                    TableUtils.createTable(connectionSource, AdsBannerBean.class);
                case 35:
                    //add column
                    getInstance().getDao(SystemMessageEntity.class).executeRaw("ALTER TABLE 'systemmessage' ADD COLUMN title TEXT ;");
                    getInstance().getDao(SystemMessageEntity.class).executeRaw("ALTER TABLE 'systemmessage' ADD COLUMN isDeleted INTEGER ;");
            }
        } catch (SQLException e) {
            //升级失败时重建所有表
            dropTables(connectionSource);
            // After the drop, this recreates every table in entityClasses at the current schema,
            // so the upgrade ends with empty tables rather than a half-migrated schema.
            createTables(connectionSource);
        }
    }

    /**
     * The method is synchronized, so the inner double-checked block adds no further exclusion. The
     * helper is built from OrmApplication's application instance, which has to exist before the
     * first call.
     */
    public static synchronized DatabaseHelper getInstance() {
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    // Using the application context keeps the long-lived singleton from holding a
                    // reference to a shorter-lived component.
                    Context context = OrmApplication.getInstance();
                    instance = new DatabaseHelper(context);
                }
            }
        }
        return instance;
    }

    @Override
    public Dao getDao(Class clazz) throws SQLException {
        String key = clazz.getSimpleName();
        // containsKey is checked first, so a missing key and a stored null both take the create
        // path below.
        Dao dao = daoCache.containsKey(key) ? daoCache.get(key) : null;
        if (dao == null) {
            dao = super.getDao(clazz);
            daoCache.put(key, dao);
        }
        return dao;
    }

    @Override
    public void close() {
        // The connection is closed before the cache is emptied. A later getDao call creates a new
        // dao through ORMLite instead of returning one bound to the closed helper.
        super.close();
        for (String key : daoCache.keySet()) {
            Dao dao = daoCache.get(key);
        }
        // Emptying the map means the next getDao for any class fills it again.
        daoCache.clear();
    }
}
