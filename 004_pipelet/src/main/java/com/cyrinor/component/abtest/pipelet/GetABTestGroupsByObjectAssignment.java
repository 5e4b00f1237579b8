package com.cyrinor.component.abtest.pipelet;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.abtest.ABTestGroup;
import com.cyrinor.component.marketing.capi.abtest.ABTestMgr;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

/**
 * The pipelet <code>GetABTestGroupsByObjectAssignment</code> gives back all {@link ABTestGroup} to which the given
 * {@link PersistentObject} is already assigned to.
 */
public class GetABTestGroupsByObjectAssignment extends Pipelet
{

    /**
     * {@link #DN_TEST_OBJECT} dictionary name for {@link com.cyrinor.beehive.core.capi.domain.PersistentObject}
     */
    public static final String DN_TEST_OBJECT = "TestObject";

    /**
     * {@link #DN_ABTEST_GROUPS} dictionary name for {@link java.util.Iterator} of
     * {@link ABTestGroup} to which the {@link com.cyrinor.beehive.core.capi.domain.PersistentObject} should be
     * checked.
     */
    public static final String DN_ABTEST_GROUPS = "ABTestGroups";

    /**
     * {@link #DN_ASSIGNED_ABTEST_GROUPS} dictionary name for {@link java.util.Iterator} of
     * {@link ABTestGroup} to which the {@link com.cyrinor.beehive.core.capi.domain.PersistentObject} is assigned to.
     */
    public static final String DN_ASSIGNED_ABTEST_GROUPS = "AssignedABTestGroups";

    @Inject
    private ABTestMgr abTestMgr;

    /**
     * Checks if any active AB test for the given {@link ABTestGroup} and {@link PersistentObject} exists.
     *
     * @param dict
     *            the <code>PipelineDictionary</code> in which the parameters are stored
     * @return {@link Pipelet#PIPELET_ERROR} if the <code>PersistentObject</code> is under no active <code>ABTest</code>
     *         with the given <code>ABTestGroup</code> or {@link Pipelet#PIPELET_NEXT} if the
     *         <code>PersistentObject</code> is under an active <code>ABTest</code> with the given
     *         <code>ABTestGroup</code>
     */
    @SuppressWarnings("unchecked")
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        Iterator<ABTestGroup> aBTestGroups = (Iterator<ABTestGroup>)dict.getRequired(DN_ABTEST_GROUPS);

        PersistentObject testObject = (PersistentObject)dict.getRequired(DN_TEST_OBJECT);

        List<ABTestGroup> assignedABTestGroups = new ArrayList<>();

        // Each group is checked separately, so the result keeps the input order and contains only
        // groups under an AB test for the object.
        while(aBTestGroups.hasNext())
        {
            ABTestGroup group = aBTestGroups.next();

            if(abTestMgr.isUnderABTest(testObject, group))
            {
                assignedABTestGroups.add(group);
            }
        }
        // An empty result returns ERROR without setting the output entry.
        if(assignedABTestGroups.isEmpty())
        {
            return PIPELET_ERROR;
        }

        dict.put(DN_ASSIGNED_ABTEST_GROUPS, assignedABTestGroups.iterator());

        return PIPELET_NEXT;

    }

}
