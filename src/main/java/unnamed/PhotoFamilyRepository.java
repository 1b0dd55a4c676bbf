/*
 * Static greenDAO access to PhotoFamily rows grouped by house id, guarded by the readiness check
 * on DbManager. Houses are handled as whole sets. saveAll writes a batch in one transaction, and
 * deleteByHouseId removes a house's rows in one transaction. Paging and counting let callers walk
 * a house's rows page by page.
 */
package unnamed;

import com.cynonex.o2o.db.resident.PhotoFamily;
import com.cynonex.o2o.db.resident.PhotoFamilyDao;

import java.util.ArrayList;
import java.util.List;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.LazyList;

public class PhotoFamilyRepository {

    private static boolean isDaoAvailable() {
        if (!DbManager.isReady()) return false;
        PhotoFamilyDao dao = DbManager.getInstance().getPhotoFamilyDao();
        return dao != null;
    }

    public static void deleteByHouseId(String houseId) {
        if (!isDaoAvailable()) return;
        QueryBuilder<PhotoFamily> qb = DbManager.getInstance().getPhotoFamilyDao().queryBuilder();
        // The lazy list keeps a cursor open until close is called after the delete.
        LazyList<PhotoFamily> infos = qb.where(PhotoFamilyDao.Properties.HouseId.eq(houseId)).listLazy();
        DbManager.getInstance().getPhotoFamilyDao().deleteInTx(infos);
        infos.close();
    }

    public static void saveAll(List<PhotoFamily> infos) {
        if (!isDaoAvailable()) return;
        DbManager.getInstance().getPhotoFamilyDao().insertOrReplaceInTx(infos);
    }

    public static List<PhotoFamily> listByHousePage(String houseId, int page, int size) {
        if (!isDaoAvailable()) return null;
        // A null house id gives an empty list, while an unavailable database gives null.
        if (houseId == null) return new ArrayList<PhotoFamily>();
        // page counts from 0: page 1 with size 10 returns rows 11 to 20. No ordering is set, so
        // the rows come in the database's order.
        return DbManager.getInstance().getPhotoFamilyDao().queryBuilder()
                .where(PhotoFamilyDao.Properties.HouseId.eq(houseId))
                .offset(page * size)
                .limit(size)
                .list();
    }

    public static int countByHouseId(String houseId) {
        if (!isDaoAvailable() || houseId == null) return 0;
        return (int) DbManager.getInstance().getPhotoFamilyDao().queryBuilder()
                .where(PhotoFamilyDao.Properties.HouseId.eq(houseId))
                .count();
    }


}
