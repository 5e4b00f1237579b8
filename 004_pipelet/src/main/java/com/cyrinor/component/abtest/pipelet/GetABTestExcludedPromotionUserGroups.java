package com.cyrinor.component.abtest.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.abtest.ABTestGroup;
import com.cyrinor.component.marketing.capi.abtest.ABTestMgr;

import java.util.Iterator;

import javax.inject.Inject;

/**
 * The pipelet <code>GetABTestExcludedPromotionUserGroups</code> calculates the excluded promotion user groups for the
 * current active AB Test groups.
 *
 */
public class GetABTestExcludedPromotionUserGroups extends Pipelet
{

    /**
     * A string representing the input parameter dictionary entry name for the current active AB Test group list
     */
    public static final String DN_CURRENT_AB_TEST_GROUPS = "CurrentABTestGroups";

    /**
     * A string representing the output parameter dictionary entry name for the current excluded promotion user groups
     * iterator
     */
    public static final String DN_AB_TEST_EXCLUDED_PROMOTION_USER_GROUPS = "ABTestExcludedPromotionUserGroups";

    @Inject
    private ABTestMgr abTestMgr;

    /**
     * Input parameter:
     * <ul>
     * <li><code>DN_CURRENT_AB_TEST_GROUPS</code>: the current active AB Test groups</li>
     * </ul>
     *
     * Output parameter:
     * <ul>
     * <li><code>DN_AB_TEST_EXCLUDED_PROMOTION_USER_GROUPS</code>: The iterator for excluded promotion user groups which
     * should be filtered by the current AB Test group</li>
     * </ul>
     *
     * @param aPipelineDictionary
     *            Pipeline dictionary
     * @exception com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException
     *                PipeletExecutionException
     * @return PIPELET_NEXT
     */
    @SuppressWarnings("unchecked")
    @Override
    public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
    {
        // The input iterator is handed to the manager as is; the manager's result iterator is
        // stored directly as output.
        Iterator<ABTestGroup> aBTestGroups = (Iterator<ABTestGroup>)aPipelineDictionary.getRequired(DN_CURRENT_AB_TEST_GROUPS);
        // The output iterator is computed once, so consumers that read it twice must copy it
        // first.
        aPipelineDictionary.put(DN_AB_TEST_EXCLUDED_PROMOTION_USER_GROUPS, abTestMgr.calculateExcludedPromotionUserGroups(aBTestGroups));
        return PIPELET_NEXT;
    }
}
