/*
 * Event carrying one PushCallBean, fixed at construction and read back through getPushCallBean.
 */
package unnamed;

import com.cynonex.o2o.resident.event.resident.bean.PushCallBean;

public class UnlockPushEvent {

    private PushCallBean pushCallBean;

    public UnlockPushEvent(PushCallBean pushCallBean) {
        this.pushCallBean = pushCallBean;
    }

    public PushCallBean getPushCallBean() {
        return pushCallBean;
    }
}
