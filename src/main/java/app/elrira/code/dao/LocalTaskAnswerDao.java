/*
 * Caches task answers locally as LocalTaskAnswerEntity rows, looked up by the pair of id and type.
 * add checks that pair with queryByIdAndType and then updates or creates. deleteByType drops one
 * type's answers, and delete empties the whole table with raw SQL. The Dao comes from the shared
 * DatabaseHelper in the constructor.
 */
package app.elrira.code.dao;

import app.elrira.code.entity.BaseBean;
import app.elrira.code.entity.LocalTaskAnswerEntity;

import app.elrira.code.db.DatabaseHelper;
import com.elrira.framework.utils.EventUtils;
import com.elrira.framework.utils.ListUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

/**
 * 本地答题缓存数据
 */
public class LocalTaskAnswerDao extends BaseBean{
    private Dao<LocalTaskAnswerEntity, Integer> localTaskAnswerDao;
    
    public LocalTaskAnswerDao(){
        super();
        try {
            localTaskAnswerDao = DatabaseHelper.getInstance().getDao(LocalTaskAnswerEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
            EventUtils.reportException(e);
        }
    }
    
    public void add(LocalTaskAnswerEntity info){
        // The lookup runs outside the try, and a null info fails here on getId before any database
        // call.
        LocalTaskAnswerEntity queryByIdAndType = queryByIdAndType(info.getId(),info.getType());
        try {
            if(queryByIdAndType!=null){
                // An existing id and type pair is updated in place through the Dao's id-based
                // update; otherwise a new row is created.
                localTaskAnswerDao.update(info);
            }else{
                localTaskAnswerDao.create(info);    
            }
        } catch (SQLException e) {
            e.printStackTrace();
            EventUtils.reportException(e);
        }
    }
    
    public LocalTaskAnswerEntity queryByIdAndType(String id,String type){
        QueryBuilder<LocalTaskAnswerEntity, Integer> builder = localTaskAnswerDao.queryBuilder();
        try {
            Where<LocalTaskAnswerEntity, Integer> where = builder.where();
            // When several rows match, the first one returned is used; no match or a SQLException
            // gives null.
            List<LocalTaskAnswerEntity> list = where.eq("id", id).and().eq("type", type).query();
            if(!ListUtils.isEmpty(list)){
                return list.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            EventUtils.reportException(e);
        }
        return null;
    }
    
    public void deleteByType(String type){
        try {
            DeleteBuilder<LocalTaskAnswerEntity, Integer> builder = localTaskAnswerDao.deleteBuilder();
            Where<LocalTaskAnswerEntity, Integer> where = builder.where();
            where.eq("type", type);
            builder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
            EventUtils.reportException(e);
        }
    }
    
    public void delete(){
        try {
            localTaskAnswerDao.executeRaw("DELETE FROM localtaskanswerindex");    
        } catch (SQLException e) {
            e.printStackTrace();
            EventUtils.reportException(e);
        }
    }
}
