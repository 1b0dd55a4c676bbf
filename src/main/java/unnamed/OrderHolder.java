/*
 * Wraps one OrderBean, stored at construction and not exposed by any method.
 */
package unnamed;

import com.cynonex.o2o.resident.event.resident.bean.OrderBean;

public class OrderHolder {

    private OrderBean orderBean;

    public OrderHolder(OrderBean mOrderBean){
        this.orderBean = mOrderBean;
    }
}
