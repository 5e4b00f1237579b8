package com.cyrinor.component.abtest.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.component.marketing.capi.abtest.ABTestGroup;
import com.cyrinor.component.marketing.capi.abtest.ABTestMgr;

import java.util.Collection;
import java.util.Iterator;

import javax.inject.Inject;

/**
 * This pipelet calculates the user groups for which a promotion should be visible. This is done by calculating the
 * excluded user groups and filtering the promotion user groups by removing the excluded user groups from the set of
 * user groups.
 */
public class FilterABTestPromotionUserGroups extends Pipelet
{
    @Inject
    private ABTestMgr abTestMgr;

    private static final String DN_USER_GROUPS = "UserGroups";
    private static final String DN_ABTEST_GROUPS = "ABTestGroups";
    private static final String DN_REBUILDED_USER_GROUPS = "RebuildedUserGroups";

    @SuppressWarnings("unchecked")
    @Override
    public int execute(PipelineDictionary dict)
    {

        Iterator<ABTestGroup> aBTestGroups = (Iterator<ABTestGroup>)dict.getRequired(DN_ABTEST_GROUPS);
        Iterator<UserGroup> userGroups = (Iterator<UserGroup>)dict.getRequired(DN_USER_GROUPS);

        // Computes the user groups hidden by the given AB test groups; each excluded group is
        // removed from a copy of the promotion groups.
        Iterator<UserGroup> excludedUserGroups = abTestMgr.calculateExcludedPromotionUserGroups(aBTestGroups);

        if(excludedUserGroups.hasNext())
        {
            // Copies the input iterator into a collection because removal needs random access;
            // this consumes the original iterator.
            Collection<UserGroup> rebuildedUserGroups = Iterators.createCollection(userGroups);

            while(excludedUserGroups.hasNext())
            {
                rebuildedUserGroups.remove(excludedUserGroups.next());
            }
            dict.put(DN_REBUILDED_USER_GROUPS, rebuildedUserGroups.iterator());
        }
        else
        {
            // With nothing excluded, the unconsumed input iterator is passed on unchanged.
            dict.put(DN_REBUILDED_USER_GROUPS, userGroups);
        }

        return PIPELET_NEXT;
    }
}
