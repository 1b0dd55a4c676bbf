package com.fenvinex.ezhan.resident;

import com.cynonex.o2o.resident.event.resident.AccountLoginEvent;

import org.junit.Test;

import static org.junit.Assert.*;

public class SmokeTest extends AppTest {
    @Test
    public void unknownAccountFails() throws Exception {
        AccountLoginEvent event = request(AccountLoginEvent.createLogin(3L, "13800000000", "secret1"));
        assertTrue(event.isSuccess());
        assertFalse(event.response().isSuccess());
        System.out.println("CODE " + event.response().getErrorCode() + " " + event.response().getErrorMsg());
    }
}
