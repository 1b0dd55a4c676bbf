package unnamed;

import com.cynonex.o2o.resident.event.resident.bean.PushCallBean;

/**
 * The bean is set only in the constructor; no setter.
 */
public class PushCallWrapper {

    private PushCallBean pushCallBean;

    public PushCallWrapper(PushCallBean pushCallBean) {
        this.pushCallBean = pushCallBean;
    }

    public PushCallBean getPushCallBean() {
        return pushCallBean;
    }
}
