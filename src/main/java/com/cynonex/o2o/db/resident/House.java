/*
 * Holds one house record as a plain mutable bean of twenty-five fields, all reference types and so
 * all nullable. It has text fields for identity, location and contact numbers, two parallel sets
 * of wave and faceWave id, creation time, audio URL and file path, the Booleans isLogin and
 * smartHomeBind, a Long vid, and qrcodecontent and bleContent strings. Values arrive either all at
 * once through the full constructor or one at a time through setters after the empty constructor.
 * Getters return exactly what was stored, with no validation or defaults.
 */
package com.cynonex.o2o.db.resident;

public class House {
    private String address;
    private String bleContent;
    private String cityName;
    private String community;
    private String communityCode;
    private String communityId;
    private String complaintsTel;
    private String consultationTel;
    private String faceWaveAudioUrl;
    /**
     * Both sets of wave creation times are Strings here, while InvitationWave keeps waveCreateTime
     * as a Long, so the two cannot be compared without parsing.
     */
    private String faceWaveCreateTime;
    private String faceWaveFilePath;
    private String faceWaveId;
    /**
     * floor is a boxed Integer, so null is distinct from floor 0, and callers unboxing it must
     * check for null first.
     */
    private Integer floor;
    /**
     * id is text, matching the String type of the houseId fields in FileUpload and InvitationWave.
     */
    private String id;
    /**
     * isLogin and smartHomeBind are boxed Booleans with three states: true, false and null.
     * Unboxing a null one throws NullPointerException.
     */
    private Boolean isLogin;
    private String name;
    private String position;
    private String qrcodecontent;
    private Boolean smartHomeBind;
    private String thumbUrl;
    /**
     * vid is a boxed Long and may be null.
     */
    private Long vid;
    private String waveAudioUrl;
    private String waveCreateTime;
    private String waveFilePath;
    private String waveId;

    /**
     * The parameter order (id, name, floor, position, ..., bleContent) differs from the field
     * declaration order, so callers must follow this list, not the fields. Every argument may be
     * null and is stored as given.
     */
    public House(String id, String name, Integer floor, String position, String community, String cityName, String thumbUrl, Boolean isLogin, String communityId, String complaintsTel, String consultationTel, String address, String communityCode, String waveId, String waveCreateTime, String waveAudioUrl, String waveFilePath, String faceWaveId, String faceWaveCreateTime, String faceWaveAudioUrl, String faceWaveFilePath, Boolean smartHomeBind, Long vid, String qrcodecontent, String bleContent) {
        this.id = id;
        this.name = name;
        this.floor = floor;
        this.position = position;
        this.community = community;
        this.cityName = cityName;
        this.thumbUrl = thumbUrl;
        this.isLogin = isLogin;
        this.communityId = communityId;
        this.complaintsTel = complaintsTel;
        this.consultationTel = consultationTel;
        this.address = address;
        this.communityCode = communityCode;
        this.waveId = waveId;
        this.waveCreateTime = waveCreateTime;
        this.waveAudioUrl = waveAudioUrl;
        this.waveFilePath = waveFilePath;
        this.faceWaveId = faceWaveId;
        this.faceWaveCreateTime = faceWaveCreateTime;
        this.faceWaveAudioUrl = faceWaveAudioUrl;
        this.faceWaveFilePath = faceWaveFilePath;
        this.smartHomeBind = smartHomeBind;
        this.vid = vid;
        this.qrcodecontent = qrcodecontent;
        this.bleContent = bleContent;
    }

    /**
     * Leaves every field null, so the object can be filled through setters.
     */
    public House() {
    }

    public String getId() {
        return this.id;
    }

    /**
     * Replaces the id without any check; nothing in the class ties id to the other fields.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getFloor() {
        return this.floor;
    }

    /**
     * Stores the value unchecked, so null or negative floors are accepted.
     */
    public void setFloor(Integer floor) {
        this.floor = floor;
    }

    public String getPosition() {
        return this.position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getCommunity() {
        return this.community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public String getCityName() {
        return this.cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getThumbUrl() {
        return this.thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    /**
     * The accessor pair keeps the field name isLogin, so the getter is getIsLogin rather than
     * isLogin.
     */
    public Boolean getIsLogin() {
        return this.isLogin;
    }

    public void setIsLogin(Boolean isLogin) {
        this.isLogin = isLogin;
    }

    public String getCommunityId() {
        return this.communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getComplaintsTel() {
        return this.complaintsTel;
    }

    public void setComplaintsTel(String complaintsTel) {
        this.complaintsTel = complaintsTel;
    }

    public String getConsultationTel() {
        return this.consultationTel;
    }

    public void setConsultationTel(String consultationTel) {
        this.consultationTel = consultationTel;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCommunityCode() {
        return this.communityCode;
    }

    public void setCommunityCode(String communityCode) {
        this.communityCode = communityCode;
    }

    public String getWaveId() {
        return this.waveId;
    }

    public void setWaveId(String waveId) {
        this.waveId = waveId;
    }

    public String getWaveCreateTime() {
        return this.waveCreateTime;
    }

    public void setWaveCreateTime(String waveCreateTime) {
        this.waveCreateTime = waveCreateTime;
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

    public Boolean getSmartHomeBind() {
        return this.smartHomeBind;
    }

    public void setSmartHomeBind(Boolean smartHomeBind) {
        this.smartHomeBind = smartHomeBind;
    }

    public Long getVid() {
        return this.vid;
    }

    public void setVid(Long vid) {
        this.vid = vid;
    }

    public String getQrcodecontent() {
        return this.qrcodecontent;
    }

    public void setQrcodecontent(String qrcodecontent) {
        this.qrcodecontent = qrcodecontent;
    }

    public String getFaceWaveId() {
        return this.faceWaveId;
    }

    public void setFaceWaveId(String faceWaveId) {
        this.faceWaveId = faceWaveId;
    }

    public String getFaceWaveCreateTime() {
        return this.faceWaveCreateTime;
    }

    public void setFaceWaveCreateTime(String faceWaveCreateTime) {
        this.faceWaveCreateTime = faceWaveCreateTime;
    }

    public String getFaceWaveAudioUrl() {
        return this.faceWaveAudioUrl;
    }

    public void setFaceWaveAudioUrl(String faceWaveAudioUrl) {
        this.faceWaveAudioUrl = faceWaveAudioUrl;
    }

    public String getFaceWaveFilePath() {
        return this.faceWaveFilePath;
    }

    public void setFaceWaveFilePath(String faceWaveFilePath) {
        this.faceWaveFilePath = faceWaveFilePath;
    }

    public String getBleContent() {
        return this.bleContent;
    }

    public void setBleContent(String bleContent) {
        this.bleContent = bleContent;
    }
}
