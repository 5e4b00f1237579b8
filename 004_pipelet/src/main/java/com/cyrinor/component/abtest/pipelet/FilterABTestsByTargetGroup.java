package com.cyrinor.component.abtest.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.beehive.foundation.util.ResettableIterator;
import com.cyrinor.component.marketing.capi.abtest.ABTest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This pipelet method filters given AB Tests by a given target group. The resulting AB Tests are stored in
 * <code>FilteredABTests</code> name.
 */
@Deprecated
public class FilterABTestsByTargetGroup extends Pipelet
{
    /**
     * {@link #DN_TARGET_GROUPS} The currently used user groups
     */
    public static final String DN_TARGET_GROUPS = "TargetGroups";

    /**
     * {@link #DN_ABTESTS} This is the name of the pipeline dictionary key which contains the AB Tests which should be
     * filtered
     */
    public static final String DN_ABTESTS = "ABTests";

    /**
     * {@link #DN_FILTERED_ABTESTS} This is the name of the pipeline dictionary key which contains the resulting AB
     * Tests for the target group
     */
    public static final String DN_FILTERED_ABTESTS = "FilteredABTests";

    /**
     * Filters a set of given AB Tests per given target group. The not matching AB Tests are filtered out. The filtered
     * AB Test collection is written to Pipeline Dictionary.
     *
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    @Override
    public int execute(PipelineDictionary dict)
    {
        Iterator<ABTest> abTests = (Iterator<ABTest>)dict.getRequired(DN_ABTESTS);
        Iterator<UserGroup> targetGroupsIterator = (Iterator<UserGroup>)dict.getRequired(DN_TARGET_GROUPS);
        // The target groups are walked once per AB test, so they must be resettable; a plain
        // iterator is wrapped.
        ResettableIterator<UserGroup> targetGroups;
        if(targetGroupsIterator instanceof ResettableIterator)
        {
            targetGroups = (ResettableIterator<UserGroup>)targetGroupsIterator;
        }
        else
        {
            targetGroups = Iterators.createResettableIterator(targetGroupsIterator);
        }

        List<ABTest> filteredABTests = new ArrayList<>();


        while(abTests.hasNext())
        {
            ABTest abTest = abTests.next();
            UserGroup abTestGroup = abTest.getTargetGroup();

            // Reset before each AB test so every test is compared against the full list of target
            // groups.
            targetGroups.reset();
            while(targetGroups.hasNext())
            {
                UserGroup userGroup = targetGroups.next();
                // A match needs both ID and domain ID to be equal; the first match adds the test
                // once and stops the inner loop.
                if(abTestGroup.getID().equals(userGroup.getID())
                                && abTestGroup.getDomainID().equals(userGroup.getDomainID()))
                {
                    filteredABTests.add(abTest);
                    break;
                }
            }
        }

        dict.put(DN_FILTERED_ABTESTS, filteredABTests.iterator());
        return PIPELET_NEXT;
    }

}
