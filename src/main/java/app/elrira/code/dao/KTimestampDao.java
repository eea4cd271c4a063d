/*
 * Keeps one string value per (url, timestampKey) pair in the KTimestamp table. save writes the
 * pair as an upsert by counting matches first. getValue reads the value back and returns "" on any
 * miss or error, and delete removes the pair.
 */
package app.elrira.code.dao;

import android.text.TextUtils;

import app.elrira.code.entity.KTimestamp;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import app.elrira.code.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

public class KTimestampDao {
    private DatabaseHelper dbHelper;
    private Dao<KTimestamp, Integer> dao;

    /**
     * A failure here is only printed, not reported. dao then stays null.
     */
    public KTimestampDao() {
        try {
            dbHelper = DatabaseHelper.getInstance();
            dao = dbHelper.getDao(KTimestamp.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /*****
     *本地保存和更新 URL timestampValue
     * @param url         访问的URL
     * @param key         参数
     * @param value       更新值
     */
    public void save(String url, String key, String value) throws SQLException {

        // If any row matches the pair, every matching row gets the new value. Otherwise exactly
        // one new row is created.
        if(dao.queryBuilder().where().eq("url",url).and().eq("timestampKey",key).countOf() > 0) {
            UpdateBuilder updateBuilder = dao.updateBuilder();
            updateBuilder.updateColumnValue("timestampValue",value);
            updateBuilder.where().eq("timestampKey", key).and().eq("url", url);
            updateBuilder.update();
        } else {
            KTimestamp newdate = new KTimestamp();
            newdate.setUrl(url);
            newdate.setTimestampKey(key);
            newdate.setTimestampValue(value);
            dao.create(newdate);

        }
    }

    public String getValue(String url,String key){
        try {
            QueryBuilder builder = dao.queryBuilder();
            // If several rows share the pair, descending order with a limit of 1 returns the one
            // whose stored value sorts highest.
            builder.orderBy("timestampValue", false).limit(1L).where().eq("url",url).and().eq("timestampKey",key);
            List<KTimestamp> datas = builder.query();
            if (datas!= null && datas.size() > 0){
                KTimestamp retValue = datas.get(0);
                // Null or empty stored values become "", so this method never returns null.
                if(retValue!=null && !TextUtils.isEmpty(retValue.getTimestampValue()))
                    return  retValue.getTimestampValue();
                else
                    return "";
            }
        } catch (Exception e) {
            // Any exception, not just SQLException, is swallowed here and yields "".
            e.printStackTrace();
            return "";
        }
        return "";
    }
    //删除
    public void delete(String url,String key) {
        try {
            DeleteBuilder deleteBuilder = dao.deleteBuilder();
            deleteBuilder.where().eq("url",url).and().eq("timestampKey",key);
            // Every row with the pair is removed. Finding no match is not an error, and failures
            // are only printed.
            deleteBuilder.delete();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

}
