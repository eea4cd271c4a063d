/*
 * Keeps splash ads in the local ORMLite database together with a local file path per ad and a flag
 * saying whether that path is set. replaceAll stores a new ad list and carries over the local path
 * of rows whose imgStandard is unchanged. updateLocalFilePath records a path for one row later.
 * The find methods query one column and return the first matching row or null. The constructor,
 * replaceAll, clear and queryAll print SQLExceptions and report them through EventUtils; the
 * finders and updateLocalFilePath only print them.
 */
package com.mirobex.db;

import android.util.Log;

import app.elrira.code.db.DatabaseHelper;
import app.elrira.code.entity.AdsSplashBean;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.elrira.framework.utils.EventUtils;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class AdsSplashDao {

    private Dao<AdsSplashBean, Integer> dao;
    private DatabaseHelper helper;

    /**
     * On a SQLException here the error is reported and dao is left null.
     */
    public AdsSplashDao() {
        try {
            helper = DatabaseHelper.getInstance();
            dao = helper.getDao(AdsSplashBean.class);

        } catch (SQLException e) {
            e.printStackTrace();
            EventUtils.reportException(e);
        }
    }

    /**
     * insert all ads, keeping the local file path of unchanged images
     */
    public void replaceAll(final List<AdsSplashBean> ads) {
        try {
            TransactionManager.callInTransaction(helper.getConnectionSource(),
                    new Callable<Object>() {
                        public Object call() throws Exception {
                            if (ads == null || ads.size() == 0) {
                                return null;
                            }
                            for (AdsSplashBean bean : ads) {
                                // Looks up the row already stored under this id; comparing its
                                // imgStandard decides whether the stored local path is kept.
                                AdsSplashBean newBean = findById(bean.getId());
                                // With the same imgStandard, the new bean takes over the stored
                                // local path and the old row is deleted so that create can insert
                                // it again. For example, a stored row with id 7, path p and the
                                // same imgStandard becomes a new row 7 that still has path p. The
                                // incoming bean's imgStandard must be non-null whenever a stored
                                // row exists.
                                if (newBean != null && bean.getImgStandard().equals(newBean.getImgStandard())) {
                                    bean.setLocalFilePath(newBean.getLocalFilePath());
                                    dao.delete(bean);
                                }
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
            dao.executeRaw("DELETE FROM ads_splash");
        } catch (SQLException e) {
            e.printStackTrace();
            EventUtils.reportException(e);
        }
    }

    public List<AdsSplashBean> queryAll() {
        try {
            return dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            EventUtils.reportException(e);
        }
        return null;
    }

    public AdsSplashBean findByLocalFilePath(String localFilePath) {
        try {
            List<AdsSplashBean> datas = dao.queryBuilder().where().eq("localFilePath", localFilePath).query();
            if (datas != null && datas.size() != 0) {
                return datas.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public AdsSplashBean findByImgStandard(String imgStandard) {
        try {
            List<AdsSplashBean> datas = dao.queryBuilder().where().eq("imgStandard", imgStandard).query();
            if (datas != null && datas.size() != 0) {
                return datas.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public AdsSplashBean findById(long id) {
        try {
            // A SQLException here is logged and yields null, which replaceAll treats as no stored
            // row.
            List<AdsSplashBean> datas = dao.queryBuilder().where().eq("id", id).query();
            if (datas != null && datas.size() != 0) {
                return datas.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            Log.i("xyz-----", "SQLException----" + e.getMessage());

        }
        return null;
    }

    public void updateLocalFilePath(long id, String localFilePath) {
        try {
            AdsSplashBean ampBomBean = findById(id);
            if (ampBomBean != null){
                ampBomBean.setLocalFilePath(localFilePath);
                //判断路径是否有效
                if (localFilePath != null && !localFilePath.isEmpty()){
                    ampBomBean.setLocalFileExit(true);
                } else {
                    ampBomBean.setLocalFileExit(false);
                }
                // Only an existing row is updated; an unknown id leaves the table unchanged.
                dao.update(ampBomBean);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
