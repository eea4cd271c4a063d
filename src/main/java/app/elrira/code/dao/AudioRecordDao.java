/*
 * Stores audio recording rows in the local database through an ORMLite Dao. Single rows are
 * inserted and failures reported, batches are upserted without a transaction, and all rows are
 * returned newest first.
 */
package app.elrira.code.dao;

import app.elrira.code.entity.AudioRecordEntity;

import app.elrira.code.db.DatabaseHelper;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.elrira.framework.utils.EventUtils;
import com.elrira.framework.utils.ListUtils;

import java.sql.SQLException;
import java.util.List;

public class AudioRecordDao {

	private DatabaseHelper helper;
	private Dao<AudioRecordEntity, Integer> dao;

	public AudioRecordDao() {
		try {
			helper = DatabaseHelper.getInstance();
			dao = helper.getDao(AudioRecordEntity.class);
		} catch (SQLException e) {
			e.printStackTrace();
			EventUtils.reportException(e);
		}
	}

	public void insert(AudioRecordEntity entity) {
		try {
			dao.create(entity);
		} catch (SQLException e) {
			e.printStackTrace();
			EventUtils.reportException(e);
		}
	}

	/**
	 * Upserts by the entity's id with no transaction. It returns true whenever no exception
	 * occurs, including for a null or empty list, and SQL errors go to the caller.
	 */
	public boolean saveAll(List<AudioRecordEntity> list) throws SQLException {
		if (!ListUtils.isEmpty(list)) {
			for (AudioRecordEntity entity : list) {
				dao.createOrUpdate(entity);
			}
		}

		return true;
	}

	/**
	 * Sorted by createdTime descending; null on failure.
	 */
	public List<AudioRecordEntity> getAll() {
		QueryBuilder qb = dao.queryBuilder();
		try {
			return qb.orderBy("createdTime", false).query();
		} catch (SQLException e) {
			e.printStackTrace();
			EventUtils.reportException(e);
			return null;
		}
	}
}
