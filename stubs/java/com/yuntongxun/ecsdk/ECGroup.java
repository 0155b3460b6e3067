// Stand-in for the Yuntongxun IM SDK's ECGroup: a group as created and found through
// ECGroupManager.
package com.yuntongxun.ecsdk;

public class ECGroup {

    private final String groupId;
    private final String name;
    private final String owner;

    ECGroup(String groupId, String name, String owner) {
        this.groupId = groupId;
        this.name = name;
        this.owner = owner;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }

    public String getOwner() {
        return owner;
    }
}
