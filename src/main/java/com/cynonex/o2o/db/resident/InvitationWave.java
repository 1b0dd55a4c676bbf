/*
 * Holds one wave record tied to a house by houseId, with creation and expiry times as Long values,
 * an audio URL and a file path. It is a mutable bean that InvitationWaveDao stores in the
 * INVITATION_WAVE table, with waveId as the primary key.
 */
package com.cynonex.o2o.db.resident;

public class InvitationWave {
    private String houseId;
    private Long waveCreateTime;
    private Long expiredTime;
    private String waveId;
    private String waveAudioUrl;
    private String waveFilePath;

    /**
     * Arguments run waveId, houseId, waveCreateTime, expiredTime, waveAudioUrl, waveFilePath, the
     * same order as the DAO's columns and its readEntity call, not the field declaration order.
     */
    public InvitationWave(String waveId, String houseId, Long waveCreateTime, Long expiredTime, String waveAudioUrl, String waveFilePath) {
        this.waveId = waveId;
        this.houseId = houseId;
        this.waveCreateTime = waveCreateTime;
        this.expiredTime = expiredTime;
        this.waveAudioUrl = waveAudioUrl;
        this.waveFilePath = waveFilePath;
    }

    /**
     * Leaves every field null, so waveId must be set before InvitationWaveDao can bind the row.
     */
    public InvitationWave() {
    }

    public String getWaveId() {
        return this.waveId;
    }

    public void setWaveId(String waveId) {
        this.waveId = waveId;
    }

    public String getHouseId() {
        return this.houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public Long getWaveCreateTime() {
        return this.waveCreateTime;
    }

    public void setWaveCreateTime(Long waveCreateTime) {
        this.waveCreateTime = waveCreateTime;
    }

    public Long getExpiredTime() {
        return this.expiredTime;
    }

    public void setExpiredTime(Long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public String getWaveAudioUrl() {
        return this.waveAudioUrl;
    }

    public void setWaveAudioUrl(String waveAudioUrl) {
        this.waveAudioUrl = waveAudioUrl;
    }

    public String getWaveFilePath() {
        return this.waveFilePath;
    }

    public void setWaveFilePath(String waveFilePath) {
        this.waveFilePath = waveFilePath;
    }
}
