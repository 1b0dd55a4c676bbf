/*
 * A mutable holder for one PushCallBean: create() gives an empty instance, setPushCallBean fills
 * it, and getPushCallBean reads the same reference back.
 */
package unnamed;

import com.cynonex.o2o.resident.event.resident.bean.PushCallBean;

public class CallPushEvent {

    private PushCallBean pushCallBean;

    /**
     * The bean starts as null until setPushCallBean is called.
     */
    public static CallPushEvent create(){
        return new CallPushEvent();
    }

    public PushCallBean getPushCallBean() {
        return pushCallBean;
    }

    public void setPushCallBean(PushCallBean pushCallBean) {
        this.pushCallBean = pushCallBean;
    }
}
