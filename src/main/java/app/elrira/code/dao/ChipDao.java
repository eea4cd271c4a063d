/*
 * Syncs chip rows that belong to cards into the local database. Chips in state "2" are deleted and
 * the rest are upserted, and chips are looked up by their card id.
 */
package app.elrira.code.dao;

import app.elrira.code.entity.ChipEntity;

import app.elrira.code.db.DatabaseHelper;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.elrira.framework.utils.EventUtils;
import com.elrira.framework.utils.ListUtils;

import java.sql.SQLException;
import java.util.List;

public class ChipDao {
	private DatabaseHelper helper;
	private Dao<ChipEntity, Integer> dao;

	public ChipDao() {
		try {
			helper = DatabaseHelper.getInstance();
			dao = helper.getDao(ChipEntity.class);
		} catch (SQLException e) {
			e.printStackTrace();
			EventUtils.reportException(e);
		}
	}

	/**
	 * No transaction; the first SQLException stops the loop and reaches the caller with earlier
	 * rows already changed. Returns true otherwise, including for an empty list.
	 */
	public boolean saveAll(List<ChipEntity> list) throws SQLException {
		if (!ListUtils.isEmpty(list)) {
			for (ChipEntity entity : list) {
				if ("2".equals(entity.getState())) {
					dao.delete(entity);
				} else {
					dao.createOrUpdate(entity);
				}
			}
		}
		return true;
	}
	
	/**
	 * No state filter here, unlike CardDao; returns null on failure.
	 */
	public List<ChipEntity> findByCardId(String cardId){
		try {
			QueryBuilder qb = dao.queryBuilder();
			qb.where().eq("cardId", cardId);
			return qb.query();
		} catch (SQLException e) {
			e.printStackTrace();
			EventUtils.reportException(e);
			return null;
		}
	}

}
