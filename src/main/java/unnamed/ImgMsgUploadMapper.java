package unnamed;

import com.cynonex.o2o.resident.event.resident.bean.FaceUnlockImgBean;
import com.cynonex.o2o.resident.event.resident.bean.FileUploadBean;
import com.cynonex.o2o.resident.event.resident.bean.IMImgMsgBean;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Turns the beans that carry a local picture (an IM image message, a face unlock picture) into
 * the FileUploadBean that UploadManager queues, and works out an upload's overall progress. The
 * source bean travels along as JSON (objStr) so UploadManager can report back on it by type.
 */
public final class ImgMsgUploadMapper {

    /** An image message to a contact. */
    public static final int TYPE_IM_IMAGE = 1;
    /** The picture of the owner's face for face unlock. */
    public static final int TYPE_FACE_IMAGE = 2;

    private ImgMsgUploadMapper() {
    }

    public static FileUploadBean toUploadBean(IMImgMsgBean imgMsgBean) {
        return newBean(TYPE_IM_IMAGE, imgMsgBean.getTaskId(), imgMsgBean.getImg(),
                JsonParser.toJson(imgMsgBean));
    }

    public static FileUploadBean toUploadBean(FaceUnlockImgBean imgBean) {
        return newBean(TYPE_FACE_IMAGE, imgBean.getTaskId(), imgBean.getImg(),
                JsonParser.toJson(imgBean));
    }

    private static FileUploadBean newBean(int type, String taskId, String imgPath, String objStr) {
        FileUploadBean bean = new FileUploadBean();
        bean.setType(type);
        bean.setTaskId(taskId);
        bean.setObjStr(objStr);
        bean.setFiles(new ArrayList<>(Collections.singletonList(imgPath)));
        bean.setSuccessFiles(new ArrayList<String>());
        bean.setUrls(new ArrayList<String>());
        bean.setHouseId(ResidentSession.getInstance().getHouseId());
        return bean;
    }

    /**
     * The whole upload's progress in percent while one file is at fraction percent (0.0 to 1.0):
     * files already done count in full, the current one by its fraction. With 4 files, 1 done
     * and the current at 0.5 this is 37.
     */
    public static int calcProgress(FileUploadBean bean, String key, double percent) {
        int total = bean.getFiles() == null ? 0 : bean.getFiles().size();
        if (total == 0) {
            return 100;
        }
        int done = bean.getSuccessFiles() == null ? 0 : bean.getSuccessFiles().size();
        double fraction = Math.max(0, Math.min(1, percent));
        return (int) Math.min(100, (done + fraction) * 100 / total);
    }
}
