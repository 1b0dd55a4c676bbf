/*
 * Static greenDAO access to PhotoSquare rows grouped by house id. Each method returns early when
 * DbManager is not ready or lacks the DAO. A house's rows are saved and deleted in single
 * transactions and read back page by page, with a matching count for the total.
 */
package unnamed;

import com.cynonex.o2o.db.resident.PhotoSquare;
import com.cynonex.o2o.db.resident.PhotoSquareDao;

import java.util.List;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.LazyList;

public class PhotoSquareRepository {

    private static boolean isDaoAvailable() {
        if (!DbManager.isReady()) return false;
        PhotoSquareDao dao = DbManager.getInstance().getPhotoSquareDao();
        return dao != null;
    }

    public static void saveAll(List<PhotoSquare> infos) {
        if (!isDaoAvailable()) return;
        DbManager.getInstance().getPhotoSquareDao().insertOrReplaceInTx(infos);
    }

    public static void deleteByHouseId(String houseId) {
        if (!isDaoAvailable()) return;
        QueryBuilder<PhotoSquare> qb = DbManager.getInstance().getPhotoSquareDao().queryBuilder();
        // listLazy holds a cursor, which close releases once deleteInTx has walked it.
        LazyList<PhotoSquare> infos = qb.where(PhotoSquareDao.Properties.HouseId.eq(houseId)).listLazy();
        DbManager.getInstance().getPhotoSquareDao().deleteInTx(infos);
        infos.close();
    }

    /**
     * Offsets start at page * size, so page 0 with size 15 returns rows 1 to 15; a null house id
     * returns null.
     */
    public static List<PhotoSquare> listByHousePage(String houseId, int page, int size) {
        if (!isDaoAvailable()) return null;
        if (houseId == null) return null;
        return DbManager.getInstance().getPhotoSquareDao().queryBuilder()
                .where(PhotoSquareDao.Properties.HouseId.eq(houseId))
                .offset(page * size)
                .limit(size)
                .list();
    }

    public static int countByHouseId(String houseId) {
        // Returns 0 both for a null house id and for an unavailable database.
        if (!isDaoAvailable() || houseId == null) return 0;
        return (int) DbManager.getInstance().getPhotoSquareDao().queryBuilder()
                .where(PhotoSquareDao.Properties.HouseId.eq(houseId))
                .count();
    }


}
