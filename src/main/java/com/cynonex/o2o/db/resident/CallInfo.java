package com.cynonex.o2o.db.resident;

/**
 * Intercom call information of one device, looked up by its device code.
 */
public class CallInfo {

    private Long id;
    private String deviceCode;

    public CallInfo(Long id, String deviceCode) {
        this.id = id;
        this.deviceCode = deviceCode;
    }

    public CallInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDeviceCode() {
        return this.deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

}
