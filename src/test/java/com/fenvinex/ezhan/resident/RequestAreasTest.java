package com.fenvinex.ezhan.resident;

import com.cynonex.o2o.resident.event.resident.HouseAddEvent;
import com.cynonex.o2o.resident.event.resident.PropertyCostsChargeInfoEvent;
import com.cynonex.o2o.resident.event.resident.PropertyCostsPayChargeEvent;
import com.cynonex.o2o.resident.event.resident.PropertyCostsPaySuccessEvent;

import org.junit.Test;

import static org.junit.Assert.*;

/** Request paths that no job test's screens take, through the real bus, dispatch and businesses. */
public class RequestAreasTest extends AppTest {

    /** The fee payment screen's own "paid" notice (sent when the payment says paid) does not pay the fee. */
    @Test
    public void feeChargeStaysUnpaidAfterTheAppsOwnPaidNotice() throws Exception {
        register("13913330001", "secret123");
        assertTrue(request(HouseAddEvent.createHosueAddEvent(5L, server.invitationCodes().get(0), 1)).response().isSuccess());
        String trade = request(PropertyCostsPayChargeEvent.createRequest(4115L, "wx", "127.0.0.1")).response().getResult().getTradingId();
        assertTrue(request(PropertyCostsPaySuccessEvent.createRequest(4116L, trade)).response().isSuccess());
        assertEquals(0, request(PropertyCostsChargeInfoEvent.createRequest(4101L, trade)).response().getResult().getState().getId());
    }
}
