package com.fenvinex.ezhan.resident;

import com.cynonex.o2o.resident.event.resident.AccountLoginEvent;
import com.cynonex.o2o.resident.event.resident.HouseAddEvent;
import com.cynonex.o2o.resident.event.resident.HouseDeleteEvent;
import com.cynonex.o2o.resident.event.resident.HouseListEvent;
import com.cynonex.o2o.resident.event.resident.bean.HouseBean;

import org.junit.Test;

import java.util.List;

import unnamed.AccountStore;
import unnamed.ResidentSession;

import static org.junit.Assert.*;

/** The request core: bus, dispatch, businesses, database and session against the stub server. */
public class CoreTest extends AppTest {
    static final String PHONE = "13912345678";
    static final String PASSWORD = "secret123";

    @Test
    public void registeredAccountLogsInIntoItsDatabaseAndSession() throws Exception {
        register(PHONE, PASSWORD);
        ResidentSession.getInstance().clearSession();

        AccountLoginEvent login = request(AccountLoginEvent.createLogin(3L, PHONE, PASSWORD));
        assertTrue(login.response().isSuccess());
        assertEquals(PHONE, ResidentSession.getInstance().getAccount().getPhonenum());
        assertNotNull(AccountStore.queryAccountByPhone(PHONE));
    }

    @Test
    public void wrongPasswordComesBackWithTheServersMessage() throws Exception {
        register(PHONE, PASSWORD);
        AccountLoginEvent login = request(AccountLoginEvent.createLogin(3L, PHONE, "wrong-one"));
        assertFalse(login.response().isSuccess());
        assertEquals("WS_AUTH_1003", login.response().getErrorCode());
        assertNotNull(login.response().getErrorMsg());
    }

    @Test
    public void houseAddedIsListedAndGoneOnceDeleted() throws Exception {
        register(PHONE, PASSWORD);
        String code = server.invitationCodes().get(0);
        HouseAddEvent add = request(HouseAddEvent.createHosueAddEvent(5L, code, 1));
        assertTrue(add.response().isSuccess());

        List<HouseBean> houses = request(HouseListEvent.createListEvent(6L)).response().getResult().getList();
        assertEquals(1, houses.size());

        request(HouseDeleteEvent.createEvent(7L, houses.get(0).getId(), 1));
        assertTrue(request(HouseListEvent.createListEvent(6L)).response().getResult().getList().isEmpty());
    }
}
