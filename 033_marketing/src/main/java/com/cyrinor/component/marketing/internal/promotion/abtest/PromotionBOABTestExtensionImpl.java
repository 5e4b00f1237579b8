/*
 * Decides whether a promotion takes part in an active A/B test. It walks the child user groups of
 * the promotion's target group and collects the A/B test groups bound to each one through the
 * persistent group factory. It then keeps the tests that the injected test manager reports as
 * active. The result is built on the first call to getAssignedABTests and cached in a field, and
 * isUnderABTest reads through that same cache.
 */
package com.cyrinor.component.marketing.internal.promotion.abtest;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.component.marketing.capi.abtest.ABTest;
import com.cyrinor.component.marketing.capi.abtest.ABTestGroup;
import com.cyrinor.component.marketing.capi.abtest.ABTestMgr;
import com.cyrinor.component.marketing.capi.promotion.abtest.PromotionBOABTestExtension;
import com.cyrinor.component.marketing.internal.abtest.ABTestGroupPO;
import com.cyrinor.component.marketing.internal.abtest.ABTestGroupPOFactory;
import com.cyrinor.component.promotion.capi.PromotionBO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.inject.Inject;

public class PromotionBOABTestExtensionImpl extends AbstractBusinessObjectExtension<PromotionBO> implements PromotionBOABTestExtension
{

    @Inject
    private UserGroupMgr userGroupMgr;

    @Inject
    private ABTestMgr abTestMgr;

    /**
     * Lazily built cache, where null means not yet computed; this class never resets it, so later
     * changes to tests or group assignments are not seen by this instance.
     */
    private Collection<ABTest> assignedABTests;

    /**
     * Constructor
     * 
     * @param aPromotionBO
     */
    public PromotionBOABTestExtensionImpl(PromotionBO aPromotionBO)
    {
        super("ABTest", aPromotionBO);
    }

    @Override
    public boolean isUnderABTest()
    {
        Collection<ABTest> abTestsCollection = getAssignedABTests();
        // The list is empty when no child group has an active test, which yields false.
        return !(abTestsCollection.isEmpty());
    }

    @Override
    public synchronized Collection<ABTest> getAssignedABTests()
    {
        if (assignedABTests == null)
        {
            assignedABTests = new ArrayList<ABTest>();

            // search for al assigned ac tests
            Collection<ABTestGroup> abTestGroupCollection = getABTestGroupsForPromotion(getExtendedObject());

            // filter all inactive ac tests
            for (ABTestGroup abTestGroup : abTestGroupCollection)
            {
                // Each group adds its test, so a test referenced by several groups appears once
                // per group.
                ABTest abTest = abTestGroup.getTest();
                if (abTestMgr.isABTestActive(abTest))
                {
                    assignedABTests.add(abTest);
                }
            }
        }

        return assignedABTests;
    }

    /**
     * This method gives AcABTestGroups based on the promotion user groups.
     * 
     * @param aPromotionBO the promotion to get groups for
     * @return Collection with AcABTestGroups for the promotion
     */
    private Collection<ABTestGroup> getABTestGroupsForPromotion(final PromotionBO aPromotionBO)
    {
        Collection<ABTestGroup> abTestGroupCollectionAll = new ArrayList<ABTestGroup>();

        // The factory is looked up through the naming manager on each call rather than injected
        // like the managers.
        ABTestGroupPOFactory abTestGroupPOFactory = (ABTestGroupPOFactory)NamingMgr.getInstance().lookupFactory(ABTestGroupPO.class);
        UserGroup promoUserGroup = aPromotionBO.getTargetGroup();
        // Only the user groups returned by this child iterator are queried for A/B test groups.
        Iterator<UserGroup> childUserGroups = userGroupMgr.createChildUserGroupsIterator(promoUserGroup);
        while (childUserGroups.hasNext())
        {
            UserGroup userGroup = childUserGroups.next();
            Collection<ABTestGroup> abTestGroupCollection = abTestGroupPOFactory.getObjectsByUserGroupID(userGroup.getID());

            // Null or empty results from the factory are skipped, so the returned collection is
            // never null.
            if (abTestGroupCollection != null && !abTestGroupCollection.isEmpty())
            {
                abTestGroupCollectionAll.addAll(abTestGroupCollection);
            }

        }
        return abTestGroupCollectionAll;
    }
}
