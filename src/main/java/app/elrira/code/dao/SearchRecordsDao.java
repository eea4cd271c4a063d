/*
 * Keeps search history in the searchrecordsentity table. replaceBySearchStr removes any row with
 * the same searchStr before inserting, so repeating a search leaves one fresh row rather than
 * duplicates. queryAll returns rows in the database's order, and deleteAll clears the history.
 */
package app.elrira.code.dao;

import app.elrira.code.entity.SearchRecordsEntity;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.elrira.framework.utils.EventUtils;

import app.elrira.code.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

//搜索记录 dao
public class SearchRecordsDao {

    private Dao<SearchRecordsEntity,Integer> dao;
    private DatabaseHelper dbHelper;

    public SearchRecordsDao() {
        try {
            dbHelper = DatabaseHelper.getInstance();
            dao = dbHelper.getDao(SearchRecordsEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
            EventUtils.reportException(e);
        }
    }


    public void replaceBySearchStr(SearchRecordsEntity entity) {
        try {
            // The delete and the create are separate statements with no transaction around them.
            // If create fails, the old row is already gone.
            DeleteBuilder deleteBuilder = dao.deleteBuilder();
            deleteBuilder.where().eq("searchStr",entity.getSearchStr());
            deleteBuilder.delete();
            dao.create(entity);
        } catch (SQLException e) {
            e.printStackTrace();
            EventUtils.reportException(e);
        }
    }


    public void deleteAll(){
        try {
            // Empties the whole history in one raw statement, and a failure is reported and
            // swallowed.
            dao.executeRaw("DELETE FROM searchrecordsentity");
        } catch (SQLException e) {
            e.printStackTrace();
            EventUtils.reportException(e);
        }
    }

    public List<SearchRecordsEntity> queryAll(){
        try {
            return dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            EventUtils.reportException(e);
        }
        // Null means the query failed. An empty history gives an empty list.
        return null;
    }
}
