package unnamed;

import com.cynonex.o2o.resident.event.resident.DiscountCouponListEvent;

/**
 * Third tab of the coupon screen: the coupons that expired.
 */
public class ExpiredCouponFragment extends DiscountCouponListFragment {

    @Override
    protected DiscountCouponListEvent createEvent(int page) {
        return DiscountCouponListEvent.createByExpired(getEventId(), page);
    }

    @Override
    protected long getEventId() {
        return 4183L;
    }

    @Override
    protected boolean isUsable() {
        return false;
    }
}
