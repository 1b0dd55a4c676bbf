/*
 * Stores Module rows per community through DbManager's ModuleDao: insert-or-replace, delete by
 * community or all, and a query that combines optional filters. queryModules looks up an empty
 * community id as "-1". Every method does nothing or returns null while no database is open.
 */
package unnamed;

import com.cynonex.o2o.db.resident.Module;
import com.cynonex.o2o.db.resident.ModuleDao;

import java.util.ArrayList;
import java.util.List;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 本地Module入库
 * 
 */
public class ModuleStore {

    private static boolean isDbReady() {
        boolean result = false;
        if (DbManager.isReady()) {
            ModuleDao dao = DbManager.getInstance().getModuleDao();
            if (dao != null) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 从本地查询符合条件的Module
     */
    public static List<Module> queryModules(String communityId, Long groupId, Long excludedGroupId, Boolean commend,
                                            Boolean recommend) {
        if (!isDbReady()) {
            return null;
        }

        if (StringUtils.isEmpty(communityId)) {
            // 未指定小区时使用 -1
            communityId = "-1";
        }

        QueryBuilder<Module> qb = DbManager.getInstance().getModuleDao().queryBuilder();

        List<WhereCondition> whereArray = new ArrayList<WhereCondition>();
        if (groupId != null) {
            // The Long is turned into an int through its text, so 5L becomes 5; a value outside
            // int range throws NumberFormatException.
            whereArray.add(ModuleDao.Properties.GroupId.eq(Integer.parseInt(String.valueOf(groupId))));
        }

        if (excludedGroupId != null) {
            whereArray.add(ModuleDao.Properties.GroupId.notEq(excludedGroupId));
        }

        if (commend != null) {
            whereArray.add(ModuleDao.Properties.Commend.eq(commend));
        }

        if (recommend != null) {
            whereArray.add(ModuleDao.Properties.IsRecommend.eq(recommend));
        }

        // The community condition is always applied and each non-null filter is ANDed after it.
        // For example, groupId 3 and commend true gives CommunityId = id AND GroupId = 3 AND
        // Commend = true, while all filters null gives every module of the community.
        return qb
                .where(ModuleDao.Properties.CommunityId.eq(communityId),
                        whereArray.toArray(new WhereCondition[whereArray.size()])).list();
    }

    public static void saveModules(List<Module> moduleList) {
        // A null or empty list returns before the database check and writes nothing.
        if (moduleList != null && moduleList.size() > 0) {
            if (!isDbReady()) {
                return;
            }
            DbManager.getInstance().getModuleDao().insertOrReplaceInTx(moduleList);
        }
    }

    public static void deleteModulesByCommunity(String communityId) {
        if (!isDbReady()) {
            return;
        }

        List<Module> moduleList = DbManager.getInstance().getModuleDao().queryBuilder()
                .where(ModuleDao.Properties.CommunityId.eq(communityId)).list();

        // Deletes only the rows just read, in one transaction.
        if (moduleList != null && !moduleList.isEmpty()) {
            DbManager.getInstance().getModuleDao().deleteInTx(moduleList);
        }
    }

    public static void deleteAllModules() {
        if (!isDbReady()) {
            return;
        }

        DbManager.getInstance().getModuleDao().deleteAll();
    }

}
