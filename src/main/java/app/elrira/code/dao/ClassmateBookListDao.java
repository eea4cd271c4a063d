/*
 * Holds the classmate book list as a full snapshot. replaceAll swaps the stored list for the given
 * one, and getAll reads it back.
 */
package app.elrira.code.dao;

import app.elrira.code.entity.ClassmateBookListEntity;

import app.elrira.code.db.DatabaseHelper;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.elrira.framework.utils.EventUtils;
import com.elrira.framework.utils.ListUtils;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class ClassmateBookListDao {
	private DatabaseHelper helper;
	private Dao<ClassmateBookListEntity, Integer> dao;

	public ClassmateBookListDao() {
		try {
			helper = DatabaseHelper.getInstance();
			dao = helper.getDao(ClassmateBookListEntity.class);
		} catch (SQLException e) {
			e.printStackTrace();
			EventUtils.reportException(e);
		}
	}

	/**
	 * The delete and the upserts run in one transaction, so if any write fails the old rows are
	 * restored instead of leaving a half-filled table. A null or empty list commits an empty
	 * table. Returns false only on a SQLException.
	 */
	public boolean replaceAll(final List<ClassmateBookListEntity> list) {
		try {
			// 启动事务
			TransactionManager.callInTransaction(helper.getConnectionSource(),
					new Callable<Object>() {
						@Override
						public Object call() throws Exception {
							dao.executeRaw("DELETE FROM classmatebookList");
							if (!ListUtils.isEmpty(list)) {
								for (ClassmateBookListEntity book : list) {
									dao.createOrUpdate(book);
								}
							}
							return true;
						}
					});
		} catch (SQLException e) {
			e.printStackTrace();
			EventUtils.reportException(e);
			return false;
		}
		return true;
	}

	/**
	 * Returns null on failure, otherwise every stored book.
	 */
	public List<ClassmateBookListEntity> getAll() {
		try

		{
			return dao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
			EventUtils.reportException(e);
			return null;
		}
	}
}
