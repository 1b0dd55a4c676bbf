/*
 * Static greenDAO access to FileUpload rows. Each method first checks that DbManager reports ready
 * and hands out a non-null DAO; if not, it returns -1 or null, or does nothing. Rows are looked up
 * by task id, listed by type with an optional house filter, newest id first, and deleted by
 * fetching the matching row and then removing it.
 */
package unnamed;

import com.cynonex.o2o.db.resident.FileUpload;
import com.cynonex.o2o.db.resident.FileUploadDao;

import java.util.List;
import org.greenrobot.greendao.query.QueryBuilder;

public class FileUploadRepository {

    private static boolean isDaoAvailable() {
        if (!DbManager.isReady()) return false;
        FileUploadDao dao = DbManager.getInstance().getFileUploadDao();
        return dao != null;
    }

    public static long saveFileUpload(FileUpload info) {
        if (!isDaoAvailable()) return -1;
        return DbManager.getInstance().getFileUploadDao().insertOrReplace(info);
    }

    public static void deleteByTaskId(String taskId) {
        if (!isDaoAvailable()) return;
        FileUpload info = findByTaskId(taskId);
        if (info != null) {
            DbManager.getInstance().getFileUploadDao().delete(info);
        }
    }

    /**
     * An empty or null houseId drops the house filter, so every row of that type is returned.
     */
    public static List<FileUpload> listByTypeAndHouse(int type, String houseId) {
        if (!isDaoAvailable()) return null;
        QueryBuilder<FileUpload> qb = DbManager.getInstance().getFileUploadDao().queryBuilder()
                .where(FileUploadDao.Properties.Type.eq(type));
        if (!StringUtils.isEmpty(houseId)) {
            qb.where(FileUploadDao.Properties.HouseId.eq(houseId));
        }
        return qb.orderDesc(FileUploadDao.Properties.Id).list();
    }

    /**
     * unique() yields null when no row has this task id.
     */
    public static FileUpload findByTaskId(String taskId) {
        if (!isDaoAvailable()) return null;
        return DbManager.getInstance().getFileUploadDao().queryBuilder()
                .where(FileUploadDao.Properties.TaskId.eq(taskId))
                .unique();
    }

}
