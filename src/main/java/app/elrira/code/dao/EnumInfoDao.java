/*
 * Holds EnumInfo lookup rows grouped by a type column, read and written through the shared
 * DatabaseHelper's Dao. saveAll swaps the whole table for a new list. The query methods filter by
 * type, by type without the row whose id is "0", or by type plus id.
 */
package app.elrira.code.dao;

import app.elrira.code.entity.EnumInfo;

import app.elrira.code.db.DatabaseHelper;
import com.elrira.framework.utils.EventUtils;
import com.elrira.framework.utils.ListUtils;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class EnumInfoDao {

	private Dao<EnumInfo, Integer> dao;
	private DatabaseHelper dbHelper;
	
	public EnumInfoDao() {
		super();
		try {
			this.dbHelper = DatabaseHelper.getInstance();
			this.dao = this.dbHelper.getDao(EnumInfo.class);
		} catch (SQLException e) {
			e.printStackTrace();
            EventUtils.reportException(e);
		}
	}

	public boolean saveAll(List<EnumInfo> list) throws SQLException {
		// A null or empty list returns false and keeps the current rows; otherwise every row of
		// every type is deleted before the new ones are created.
		if (!ListUtils.isEmpty(list)) {
			this.clearAll();
			for(EnumInfo info : list){
				this.dao .create(info);
			}
			return true;
		}
		return false;
	}
	
	public List<EnumInfo> queryByType(String type){
		try {
			return this.dao.queryBuilder().where().eq("type", type).query();
		} catch (SQLException e) {
			e.printStackTrace();
            EventUtils.reportException(e);
		}
		return null;
	}

	public List<EnumInfo> queryValidByType(String type){
		try {
			// Same as queryByType except the row whose id is "0" is left out.
			return this.dao.queryBuilder().where().eq("type", type).and().ne("id","0").query();
		} catch (SQLException e) {
			e.printStackTrace();
            EventUtils.reportException(e);
		}
		return null;
	}

	public EnumInfo queryByTypeAndId(String type,String id){
		EnumInfo enumInfo;
		try {
			List<EnumInfo> querys = this.dao.queryBuilder().where().eq("type",type).and().eq("id",id).query();
			if(!ListUtils.isEmpty(querys)){
				enumInfo = querys.get(0);
			}else{
				// No match returns a blank EnumInfo instead of null; null is kept for a
				// SQLException.
				enumInfo = new EnumInfo();
			}
			return enumInfo;
		} catch (SQLException e) {
			e.printStackTrace();
            EventUtils.reportException(e);
		}
		return null;
	}

	public void clearAll() {
		try {
			this.dao.executeRaw("DELETE FROM enuminfo");
		} catch (SQLException e) {
			e.printStackTrace();
            EventUtils.reportException(e);
		}
	}

}
