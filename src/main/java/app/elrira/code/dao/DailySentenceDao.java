/*
 * Caches DailySentenceEntity rows through an ORMLite Dao from the shared DatabaseHelper: insert
 * adds a row, clearAll empties the table with raw SQL, and getFirst reads one row back.
 */
package app.elrira.code.dao;

import app.elrira.code.entity.DailySentenceEntity;

import app.elrira.code.db.DatabaseHelper;
import com.elrira.framework.utils.EventUtils;
import com.elrira.framework.utils.ListUtils;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class DailySentenceDao {

	private Dao<DailySentenceEntity, Integer> dao;
	private DatabaseHelper dbHelper;

	public DailySentenceDao() {
		super();
		try {
			this.dbHelper = DatabaseHelper.getInstance();
			this.dao = this.dbHelper.getDao(DailySentenceEntity.class);
		} catch (SQLException e) {
			e.printStackTrace();
            EventUtils.reportException(e);
		}
	}

	public void insert(DailySentenceEntity entity){
		// A null entity is ignored rather than passed to create.
		if (entity != null) {
			try {
				this.dao.create(entity);
			} catch (SQLException e) {
				e.printStackTrace();
                EventUtils.reportException(e);
			}
		}
	}

	public void clearAll() {
		try {
			this.dao.executeRaw("DELETE FROM dailysentence");
		} catch (SQLException e) {
			e.printStackTrace();
            EventUtils.reportException(e);
		}
	}


	/**
	 * 获取表里面第一条数据
	 */
	public DailySentenceEntity getFirst(){
		try {
			// Loads every row to pick the first in the order the database returns them; an empty
			// table and a SQLException both yield null.
			List<DailySentenceEntity> list = this.dao.queryForAll();
			if(!ListUtils.isEmpty(list)){
				return list.get(0);
			}else{
				return null;
			}
		} catch (SQLException e) {
			e.printStackTrace();
            EventUtils.reportException(e);
			return null;
		}
	}
}
