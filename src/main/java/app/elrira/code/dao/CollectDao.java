/*
 * Wraps an ORMLite Dao for CollectEntity rows, taken from the shared DatabaseHelper in the
 * constructor, and every other method works through that one dao field. saveAll syncs a batch by
 * deleting rows flagged deleted and upserting the rest. The other methods list, count, filter by
 * type and page the rows, and markAllRead sets aleadyRead on every row so countUnread falls to
 * zero. The read methods turn a SQLException into a null or zero result instead of throwing.
 */
package app.elrira.code.dao;

import app.elrira.code.entity.CollectEntity;

import app.elrira.code.db.DatabaseHelper;
import com.elrira.framework.utils.EventUtils;
import com.elrira.framework.utils.ListUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.List;

public class CollectDao {

	private Dao<CollectEntity, Integer> dao;
	private DatabaseHelper dbHelper;
	
	public CollectDao() {
		super();
		try {
			this.dbHelper = DatabaseHelper.getInstance();
			this.dao = this.dbHelper.getDao(CollectEntity.class);
		} catch (SQLException e) {
			e.printStackTrace();
            EventUtils.reportException(e);
		}
	}

	/**
	 * Each entity is handled on its own with no transaction, so a SQLException part way leaves
	 * earlier deletes and upserts applied; the result is true whenever no exception escapes,
	 * including for a null or empty list.
	 */
	public boolean saveAll(List<CollectEntity> list) throws SQLException {
		if (!ListUtils.isEmpty(list)) {
			for(CollectEntity info : list){
				if(info.isDeleted()){
					this.dao .delete(info);
				}else{
					this.dao.createOrUpdate(info);
				}
			}
		}
		return true;
	}
	
	public List<CollectEntity> listAll() {
		try {
			return this.dao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
            EventUtils.reportException(e);
		}
		return null;
	}

	public int countAll() {
		try {
			GenericRawResults<String[]> rawResults = this.dao.queryRaw("SELECT count(*) FROM ebookcollect");
			String[] countStringArray = rawResults.getFirstResult();
            // The raw query returns one row whose single column holds the count as text, so index
            // 0 is parsed back into an int.
            return Integer.valueOf(countStringArray[0]);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	public List<CollectEntity> queryByType(String type) {
		try {
			return this.dao.queryBuilder().orderBy("updatedTime", false).where().eq("type", type).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	public Long countUnread(){
		try {
			return this.dao.queryBuilder().where().eq("aleadyRead",false).countOf();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return 0L;
	}

	public List<CollectEntity> listPage(int page){
		QueryBuilder<CollectEntity, Integer> builder = this.dao.queryBuilder();
		try {
            // Rows come newest createdTime first, ten to a page, with page 0 as the first page;
            // page 2 gives offset 20 and returns rows 21 to 30.
            return builder.orderBy("createdTime", false).offset(page * Long.valueOf("10")).limit(Long.valueOf("10")).query();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
		}
	}

	public void markAllRead(){
		try {
			UpdateBuilder<CollectEntity, Integer>  updateBuilder = this.dao.updateBuilder();
			updateBuilder.updateColumnValue("aleadyRead",true);
			updateBuilder.update();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

}
