package unnamed;

import com.cynonex.o2o.resident.event.resident.DiscountCouponListEvent;

/**
 * First tab of the coupon screen: the coupons not used yet and not expired.
 */
public class UnusedCouponFragment extends DiscountCouponListFragment {

    @Override
    protected DiscountCouponListEvent createEvent(int page) {
        return DiscountCouponListEvent.createByCanUse(getEventId(), page);
    }

    @Override
    protected long getEventId() {
        return 4181L;
    }

    @Override
    protected boolean isUsable() {
        return true;
    }
}
