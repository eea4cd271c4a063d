/*
 * Stores banner ads in the local ORMLite database through a DAO taken from the shared
 * DatabaseHelper singleton. insertAll writes a list in one transaction, clear empties the
 * ads_banner table with raw SQL, and queryAll reads every row back. Each SQLException is printed
 * and reported through EventUtils instead of being thrown.
 */
package com.mirobex.db;

import app.elrira.code.db.DatabaseHelper;
import app.elrira.code.entity.AdsBannerBean;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.elrira.framework.utils.EventUtils;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class AdsBannerDao {

    private Dao<AdsBannerBean, Integer> dao;
    private DatabaseHelper helper;

    /**
     * On a SQLException here the error is reported and dao is left null.
     */
    public AdsBannerDao() {
        try {
            helper = DatabaseHelper.getInstance();
            dao = helper.getDao(AdsBannerBean.class);

        } catch (SQLException e) {
            e.printStackTrace();
            EventUtils.reportException(e);
        }
    }

    /**
     * insert all ads in one transaction
     */
    public void insertAll(final List<AdsBannerBean> ads) {
        try {
            // An exception from any create rolls back the whole batch, so either all ads in the
            // list are stored or none are.
            TransactionManager.callInTransaction(helper.getConnectionSource(),
                    new Callable<Object>() {
                        public Object call() throws Exception {
                            if (ads == null || ads.size() == 0) {
                                return null;
                            }
                            for (AdsBannerBean bean : ads) {
                                dao.create(bean);
                            }
                            return null;
                        }
                    });
        } catch (SQLException e) {
            e.printStackTrace();
            EventUtils.reportException(e);
        }
    }

    /**
     * clear the table
     */
    public void clear() {
        try {
            dao.executeRaw("DELETE FROM ads_banner");
        } catch (SQLException e) {
            e.printStackTrace();
            EventUtils.reportException(e);
        }
    }

    /**
     * Returns null on a database error, which is distinct from the empty list returned when the
     * table has no rows.
     */
    public List<AdsBannerBean> queryAll() {
        try {
            return dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            EventUtils.reportException(e);
        }
        return null;
    }
}
