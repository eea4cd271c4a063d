/*
 * Syncs card rows into the local database, treating state "2" as removed. saveAll deletes cards in
 * that state and upserts the others. The readers return cards not in state "2", oldest createdTime
 * first, either all of them or only those for one country.
 */
package app.elrira.code.dao;

import app.elrira.code.entity.CardEntity;

import app.elrira.code.db.DatabaseHelper;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.elrira.framework.utils.EventUtils;
import com.elrira.framework.utils.ListUtils;

import java.sql.SQLException;
import java.util.List;

public class CardDao {

	private DatabaseHelper helper;
	private Dao<CardEntity, Integer> dao;

	public CardDao() {
		try {
			helper = DatabaseHelper.getInstance();
			dao = helper.getDao(CardEntity.class);
		} catch (SQLException e) {
			e.printStackTrace();
			EventUtils.reportException(e);
		}
	}

	/**
	 * Not transactional; SQL errors propagate, and true is returned whenever none occur, including
	 * for an empty list.
	 */
	public boolean saveAll(List<CardEntity> list) throws SQLException {
		if (!ListUtils.isEmpty(list)) {
			for (CardEntity entity : list) {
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
	 * The ne filter keeps rows in state "2" out, in case any were stored before being deleted.
	 */
	public List<CardEntity> getAll() {
		try {
			QueryBuilder qb = dao.queryBuilder();
			qb.orderBy("createdTime", true).where().ne("state", "2");
			return qb.query();
		} catch (SQLException e) {
			e.printStackTrace();
			EventUtils.reportException(e);
			return null;
		}
	}
	/**
	 * Same filter and order as getAll, narrowed by countryId; null on failure.
	 */
	public List<CardEntity> getByCountry(String countryId){
		try {
			QueryBuilder qb = dao.queryBuilder();
			qb.orderBy("createdTime", true).where().ne("state", "2").and().eq("countryId", countryId);
			return qb.query();
		} catch (SQLException e) {
			e.printStackTrace();
			EventUtils.reportException(e);
			return null;
		}
	}

}
