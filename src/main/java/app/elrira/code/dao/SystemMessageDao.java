/*
 * Persists system messages and reconciles incoming ones with stored copies. saveAll passes each
 * incoming message to mergeMessage, which finds a stored row by its real msgId, or for virtual
 * rows stored with msgId "-100" by content plus createdTime, and overwrites that row in place.
 * Unmatched messages are inserted as unread. The remaining methods count unread rows, page through
 * messages ten at a time newest first, mark everything read, delete by msgId, and release the DAO
 * reference.
 */
package app.elrira.code.dao;

import app.elrira.code.entity.SystemMessageEntity;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.elrira.framework.utils.EventUtils;
import com.elrira.framework.utils.ListUtils;

import app.elrira.code.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

/**
 * 系统消息dao层
 */

public class SystemMessageDao {
    private DatabaseHelper dbHelper;
    private Dao<SystemMessageEntity, Integer> dao;


    public SystemMessageDao() {
        try {
            dbHelper = DatabaseHelper.getInstance();
            dao = dbHelper.getDao(SystemMessageEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
            EventUtils.reportException(e);
        }
    }


    /**
     * No transaction wraps the loop, so each message is merged or inserted on its own. An insert
     * failure reaches the caller after earlier messages are already saved. A failure inside
     * mergeMessage is swallowed and leads to an insert attempt.
     */
    public boolean saveAll(List<SystemMessageEntity> systemMessageEntities)throws SQLException{
        if (!ListUtils.isEmpty(systemMessageEntities)) {
            for (SystemMessageEntity systemMessageEntity : systemMessageEntities) {
                if (!mergeMessage(systemMessageEntity)) {//不存在在创建
                    //新增默认未读
                    systemMessageEntity.setAleadyRead(false);
                    systemMessageEntity.setStringParam(systemMessageEntity.getStringParam());
                    // createOrUpdate overwrites a row whose id already exists, and that includes
                    // resetting aleadyRead to false.
                    dao.createOrUpdate(systemMessageEntity);
                }
            }
        }
        return true;
    }

    public List<SystemMessageEntity> queryAll() {
        try {
            return dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            EventUtils.reportException(e);
        }
        return null;
    }

    public Long countUnread(){
        try {
            // Counts rows whose aleadyRead column is false. 0 is also what a failed query returns.
            return dao.queryBuilder().where().eq("aleadyRead", false).countOf();
        } catch (SQLException e) {
            e.printStackTrace();
            EventUtils.reportException(e);
        }
        return 0L;
    }

    public List<SystemMessageEntity> queryPage(int page) {
        QueryBuilder queryBuilder = dao.queryBuilder();
        try {
            // Pages start at 0 and hold ten rows each. Page 2 gives offset 2 × 10 = 20, which
            // returns rows 21 to 30 in newest-first createdTime order.
            return queryBuilder.orderBy("createdTime", false).offset(Long.valueOf(page * Long.valueOf("10"))).limit(Long.valueOf("10")).query();
        } catch (SQLException e) {
            e.printStackTrace();
            EventUtils.reportException(e);
        }
        return null;
    }

    public void update(SystemMessageEntity systemMessageEntity) {
        try {
            // update finds the row by the entity's id and writes every field. Failures are
            // reported and swallowed.
            dao.update(systemMessageEntity);
        } catch (SQLException e) {
            EventUtils.reportException(e);
            e.printStackTrace();
        }
    }

    /**
     * 判断该消息是否存在，如果存在则用新消息的字段更新已有记录
     * @return true为已经存在
     */
    public boolean mergeMessage(SystemMessageEntity systemMessageEntity) {
        List<SystemMessageEntity> systemMessages = null;
        try {
            // The ne("msgId", "-100") clause stops this lookup from matching virtual rows. An
            // incoming message whose own msgId is "-100" therefore finds nothing here and falls
            // through to the second lookup.
            systemMessages = dao.queryBuilder().where().eq("msgId", systemMessageEntity.getMsgId()).and().ne("msgId", "-100").query();
            if (ListUtils.isEmpty(systemMessages)) {
                try {
                    // This fallback matches virtual rows only when both content and createdTime
                    // are equal. If it fails, the method just answers "not found", without
                    // reporting the error.
                    systemMessages = dao.queryBuilder().where().eq("content", systemMessageEntity.getContent()).and().eq("createdTime", systemMessageEntity.getCreatedTime()).and().eq("msgId", "-100").query();
                } catch (SQLException e) {
                    return false;
                }
                //查找能匹配的
                if (ListUtils.isEmpty(systemMessages)) {
                    return false;
                }
            }
            // Only the first match is merged. Any further matching rows are left as they are.
            SystemMessageEntity systemMessage = systemMessages.get(0);
            if (systemMessage != null) {
                systemMessage.setMsgTag(systemMessageEntity.getMsgTag());
                systemMessage.setIconUrl(systemMessageEntity.getIconUrl());
                //有可能之前的消息是虚拟的
                systemMessage.setMsgId(systemMessageEntity.getMsgId());
                systemMessage.setAvatar(systemMessageEntity.getAvatar());
                systemMessage.setContent(systemMessageEntity.getContent());
                systemMessage.setCreatedTime(systemMessageEntity.getCreatedTime());
                systemMessage.setDelete(systemMessageEntity.getDelete());
                systemMessage.setDoneType(systemMessageEntity.getDoneType());
                systemMessage.setGoUrl(systemMessageEntity.getGoUrl());
                systemMessage.setNeedParam(systemMessageEntity.isNeedParam());
                systemMessage.setsLevel(systemMessageEntity.getsLevel());
                systemMessage.setStringParam(systemMessageEntity.getStringParam());
                systemMessage.setTitleKey1(systemMessageEntity.getTitleKey1());
                systemMessage.setTitleKey2(systemMessageEntity.getTitleKey2());
                systemMessage.setType(systemMessageEntity.getType());
                systemMessage.setUserName(systemMessageEntity.getUserName());
                // The stored row keeps its own id, which update uses to locate it. aleadyRead is
                // not copied, so a merged message keeps the read state it already had.
                dao.update(systemMessage);
                return true;
            } else {
                return false;
            }
        } catch (SQLException e) {
            EventUtils.reportException(e);
            e.printStackTrace();
            return false;
        }
    }

    public void deleteByMsgId(String msgId) {
        try {
            DeleteBuilder deleteBuilder = dao.deleteBuilder();
            deleteBuilder.where().eq("msgId", msgId);
            deleteBuilder.delete();
        } catch (SQLException e) {
            // Removes every row with this msgId. Failures are printed but not reported.
            e.printStackTrace();
        }
    }

    public void markAllRead() {
        try {
            UpdateBuilder updateBuilder = dao.updateBuilder();
            // With no where clause, every row in the table is marked read.
            updateBuilder.updateColumnValue("aleadyRead", true);
            updateBuilder.update();
        } catch (SQLException e) {
            EventUtils.reportException(e);
            e.printStackTrace();
        }
    }

    /** Lets go of the DAO and helper this object holds; the shared database stays open. */
    public void release() {
        // After this call every other method here fails on the null dao, so release has to be the
        // last call on the object.
        dao = null;
        dbHelper = null;
    }
}
