/*
 * Plain data holder for one module row: eleven nullable fields, each with a getter and a setter,
 * filled either field by field or all at once through the full constructor. ModuleDao maps every
 * field to one column of the MODULE table and builds instances from query rows through that
 * constructor, so its parameter order has to match the column order there.
 */
package com.cynonex.o2o.db.resident;

/**
 * One butler/service module of a community (communityId "-1" when none is chosen), with its
 * group and the user's recommend settings.
 */
public class Module {

    /**
     * String primary key; ModuleDao never generates it, so it must be set before the object is
     * inserted.
     */
    private String id;
    private String name;
    private String sn;
    private String icon;
    private String url;
    private String communityId;
    private Integer groupId;
    private String groupName;
    /**
     * This flag and isRecommend are stored as 1 or 0 in INTEGER columns and read back as true for
     * any non-zero value; null stays null, which is distinct from false.
     */
    private Boolean commend;
    private Boolean isRecommend;
    /**
     * A null order is stored as SQL NULL, not as zero.
     */
    private Long recommendOrder;

    /**
     * The argument order mirrors columns 0 to 10 in ModuleDao, whose readEntity passes the values
     * here by position.
     */
    public Module(String id, String name, String sn, String icon, String url, String communityId, Integer groupId, String groupName, Boolean commend, Boolean isRecommend, Long recommendOrder) {
        this.id = id;
        this.name = name;
        this.sn = sn;
        this.icon = icon;
        this.url = url;
        this.communityId = communityId;
        this.groupId = groupId;
        this.groupName = groupName;
        this.commend = commend;
        this.isRecommend = isRecommend;
        this.recommendOrder = recommendOrder;
    }

    /**
     * Every field stays null until a setter or ModuleDao's in-place readEntity fills it.
     */
    public Module() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSn() {
        return this.sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCommunityId() {
        return this.communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public Integer getGroupId() {
        return this.groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public Boolean getCommend() {
        return this.commend;
    }

    public void setCommend(Boolean commend) {
        this.commend = commend;
    }

    public Boolean getIsRecommend() {
        return this.isRecommend;
    }

    public void setIsRecommend(Boolean isRecommend) {
        this.isRecommend = isRecommend;
    }

    public Long getRecommendOrder() {
        return this.recommendOrder;
    }

    public void setRecommendOrder(Long recommendOrder) {
        this.recommendOrder = recommendOrder;
    }

}
