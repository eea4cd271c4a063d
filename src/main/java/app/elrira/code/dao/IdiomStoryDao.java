/*
 * Caches IdiomStoryEntity rows through a Dao from the shared DatabaseHelper: insert adds one row,
 * clearAll empties the table with raw SQL, and getFirst reads a row back.
 */
package app.elrira.code.dao;

import app.elrira.code.entity.IdiomStoryEntity;

import app.elrira.code.db.DatabaseHelper;
import com.elrira.framework.utils.EventUtils;
import com.elrira.framework.utils.ListUtils;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class IdiomStoryDao {

	private Dao<IdiomStoryEntity, Integer> dao;
	private DatabaseHelper dbHelper;

	public IdiomStoryDao() {
		super();
		try {
			this.dbHelper = DatabaseHelper.getInstance();
			this.dao = this.dbHelper.getDao(IdiomStoryEntity.class);
		} catch (SQLException e) {
			e.printStackTrace();
			EventUtils.reportException(e);
		}
	}

	public void insert(IdiomStoryEntity entity) {
		// Null entities are skipped, so insert never hands null to create.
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
			this.dao.executeRaw("DELETE FROM idiomstory");
		} catch (SQLException e) {
			e.printStackTrace();
			EventUtils.reportException(e);
		}

	}

	/**
	 * 获取表里面第一条数据
	 */
	public IdiomStoryEntity getFirst() {
		try {
			// The whole table is loaded to return its first row; an empty table and a SQLException
			// both give null.
			List<IdiomStoryEntity> list = this.dao.queryForAll();
			if (!ListUtils.isEmpty(list)) {
				return list.get(0);
			} else {
				return null;
			}
		} catch (SQLException e) {
			e.printStackTrace();
			EventUtils.reportException(e);
			return null;
		}
	}
}
