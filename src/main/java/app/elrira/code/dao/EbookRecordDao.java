/*
 * Persists EbookRecordEntity rows through an ORMLite Dao from the shared DatabaseHelper: insert
 * creates one record, saveAll upserts a batch, and listAll returns them newest createdTime first.
 */
package app.elrira.code.dao;

import app.elrira.code.entity.EbookRecordEntity;

import app.elrira.code.db.DatabaseHelper;
import com.elrira.framework.utils.EventUtils;
import com.elrira.framework.utils.ListUtils;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class EbookRecordDao {

	private DatabaseHelper dbHelper;
	private Dao<EbookRecordEntity, Integer> dao;


	public EbookRecordDao() {
		super();
		try {
			this.dbHelper = DatabaseHelper.getInstance();
			this.dao = this.dbHelper.getDao(EbookRecordEntity.class);
		} catch (SQLException e) {
			e.printStackTrace();
            EventUtils.reportException(e);
		}
	}

	public void insert(EbookRecordEntity record) {
		try {
			this.dao.create(record);
		} catch (SQLException e) {
			e.printStackTrace();
            EventUtils.reportException(e);
		}
	}

	/**
	 * Each entity is upserted on its own, so a SQLException stops the loop and propagates after
	 * earlier items are written; null or empty input just returns true.
	 */
	public boolean saveAll(List<EbookRecordEntity> list) throws SQLException{
		if(!ListUtils.isEmpty(list)){
			for(EbookRecordEntity entity : list){
				this.dao.createOrUpdate(entity);
			}
		}
		return true;
	}

	public List<EbookRecordEntity> listAll() {
		try {
			// A SQLException here yields null rather than an empty list.
			return this.dao.queryBuilder().orderBy("createdTime",false).query();
		} catch (SQLException e) {
			e.printStackTrace();
            EventUtils.reportException(e);
		}
		return null;
	}
}
