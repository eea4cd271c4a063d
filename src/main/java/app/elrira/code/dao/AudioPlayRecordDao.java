/*
 * Keeps one play record per book and type pair in the local database. save looks up an existing
 * row for that pair and overwrites it under its id, or creates a new one, so repeated saves update
 * instead of adding duplicates. Records can also be deleted by type or cleared entirely.
 */
package app.elrira.code.dao;

import app.elrira.code.entity.AudioPlayRecordEntity;

import app.elrira.code.db.DatabaseHelper;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.elrira.framework.utils.EventUtils;
import com.elrira.framework.utils.ListUtils;

import java.sql.SQLException;
import java.util.List;

public class AudioPlayRecordDao {

	private Dao<AudioPlayRecordEntity, Integer> dao;

	public AudioPlayRecordDao() {
		try {
			dao = DatabaseHelper.getInstance().getDao(
					AudioPlayRecordEntity.class);
		} catch (SQLException e) {
			e.printStackTrace();
			EventUtils.reportException(e);

		}
	}

	/**
	 * Book id and type are turned into strings by concatenating with "", for example a bookId of
	 * 12 becomes "12". Copying the found row's id onto the argument makes update target that row.
	 */
	public void save(AudioPlayRecordEntity audioPlayRecord) {
		AudioPlayRecordEntity entity;
		try {
			entity = findByBookAndType("" + audioPlayRecord.getBookId(), ""
					+ audioPlayRecord.getType());
			if (entity != null) {
				audioPlayRecord.setId(entity.getId());
				dao.update(audioPlayRecord);
			} else {
				dao.create(audioPlayRecord);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			EventUtils.reportException(e);
		}
	}

	/**
	 * Returns the first match for bookId and type, or null when none exists or the query fails, so
	 * the caller cannot tell the two apart.
	 */
	public AudioPlayRecordEntity findByBookAndType(String bookId, String type) {
		QueryBuilder<AudioPlayRecordEntity, Integer> qb = dao.queryBuilder();
		try {
			List<AudioPlayRecordEntity> entityList = qb.where()
					.eq("bookId", bookId).and().eq("type", type).query();
			if (!ListUtils.isEmpty(entityList)) {
				return entityList.get(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			EventUtils.reportException(e);
		}
		return null;
	}
	/**
	 * Removes every record with the given type, whatever its book.
	 */
	public void deleteByType(String type){
		DeleteBuilder<AudioPlayRecordEntity, Integer> deleteBuilder = dao
				.deleteBuilder();
		try {
			deleteBuilder.where().eq("type", type);
			deleteBuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
			EventUtils.reportException(e);
		}
	}
	public void clear() {
		try {
			dao.executeRaw("DELETE FROM audioplayrecord");
		} catch (SQLException e) {
			e.printStackTrace();
			EventUtils.reportException(e);
		}
	}

}
