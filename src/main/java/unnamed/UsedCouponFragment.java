package unnamed;

import com.cynonex.o2o.resident.event.resident.DiscountCouponListEvent;

/**
 * Second tab of the coupon screen: the coupons already used.
 */
public class UsedCouponFragment extends DiscountCouponListFragment {

    @Override
    protected DiscountCouponListEvent createEvent(int page) {
        return DiscountCouponListEvent.createByUsed(getEventId(), page);
    }

    @Override
    protected long getEventId() {
        return 4182L;
    }

    @Override
    protected boolean isUsable() {
        return false;
    }
}
