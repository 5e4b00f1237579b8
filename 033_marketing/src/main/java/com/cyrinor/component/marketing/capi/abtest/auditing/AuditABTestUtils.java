package com.cyrinor.component.marketing.capi.abtest.auditing;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayLoadAttributeChange;
import com.cyrinor.component.marketing.internal.abtest.ABTestGroupPO;
import com.cyrinor.component.marketing.internal.abtest.ABTestGroupPOKey;
import com.cyrinor.component.pmc.capi.auditing.AuditContentUtils;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Helpers of the audit message producers of objects assigned to A/B test groups (as AuditContentUtils is for
 * content): a group is named by its A/B test's ID and its display name.
 */
public final class AuditABTestUtils
{
    private AuditABTestUtils()
    {
    }

    /** The group, or null if there is none or it is removed (or its A/B test is gone). */
    public static ABTestGroupPO getCheckedABTestGroup(ABTestGroupPO group)
    {
        // A group whose A/B test is null counts as gone. So name and the description map never
        // meet a checked group without a test.
        return AuditContentUtils.checkORMObject(group) == null || group.getTest() == null ? null : group;
    }

    /** The group of that UUID, checked, or null. */
    public static ABTestGroupPO getCheckedABTestGroupByUUID(String uuid)
    {
        if (uuid == null)
        {
            return null;
        }
        // A new key is built for every lookup.
        return getCheckedABTestGroup((ABTestGroupPO)NamingMgr.getInstance().lookupFactory(ABTestGroupPO.class)
                        .getObjectByPrimaryKeyObject(new ABTestGroupPOKey(uuid)));
    }

    /** The change of an attribute that holds the UUID of a group, as the change of the groups' names. */
    public static AuditMessagePayLoadAttributeChange<String> createABTestGroupAttributeChange(String attributeName,
                    String oldUUID, String newUUID)
    {
        ABTestGroupPO oldGroup = getCheckedABTestGroupByUUID(oldUUID);
        ABTestGroupPO newGroup = getCheckedABTestGroupByUUID(newUUID);
        // A group is named "testID/displayName", e.g. test "T1" with group "Blue" gives "T1/Blue".
        // A side is null if its UUID is null or its group is gone.
        return new AuditMessagePayLoadAttributeChange<>(attributeName, oldGroup != null ? name(oldGroup) : null,
                        newGroup != null ? name(newGroup) : null);
    }

    /** The A/B test ID and the group's name, in that order, for the description of an audit message. */
    public static Map<String, Object> getDescriptionMapForAuditABTestGroup(ABTestGroupPO group)
    {
        // The group must have an A/B test. The map keeps the order abTestID, then the group name.
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("abTestID", group.getTest().getId());
        result.put("abTestGroupName", group.getDisplayName());
        return result;
    }

    private static String name(ABTestGroupPO group)
    {
        return group.getTest().getId() + "/" + group.getDisplayName();
    }
}
