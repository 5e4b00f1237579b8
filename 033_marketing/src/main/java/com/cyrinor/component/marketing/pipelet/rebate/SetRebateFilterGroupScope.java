/*
 * Sets the scope of a rebate filter group through the application's rebateFilterGroupRepository,
 * looked up by name from the current application context on each call.
 */
package com.cyrinor.component.marketing.pipelet.rebate;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.rebate.RebateFilterGroup;
import com.cyrinor.component.marketing.capi.rebate.RebateFilterGroupRepository;

/**
 * Sets the scope of a given filter group.
 */
@SuppressWarnings("serial")
public class SetRebateFilterGroupScope extends Pipelet
{
    public static final String DN_SCOPE = "Scope"; //$NON-NLS-1$
    public static final String DN_REBATE_FILTER_GROUP = "RebateFilterGroup"; //$NON-NLS-1$

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // Scope is read without a null check, so an absent key passes null on to setScope; only
        // the group is mandatory.
        RebateFilterGroup.Scope scope = (RebateFilterGroup.Scope) dict.get(DN_SCOPE);

        RebateFilterGroup rebateFilterGroup = (RebateFilterGroup) dict.get(DN_REBATE_FILTER_GROUP);

        if (null == rebateFilterGroup)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter '" + DN_REBATE_FILTER_GROUP
                                            + "' not available in pipeline dictionary.");
        }

        // The repository comes from the current app's named objects rather than the dictionary, so
        // a current application context must exist when execute runs.
        RebateFilterGroupRepository rfgRep =
                        (RebateFilterGroupRepository) AppContextUtil.getCurrentAppContext().getApp()
                                        .getNamedObject("rebateFilterGroupRepository"); //$NON-NLS-1$
        rfgRep.setScope(rebateFilterGroup, scope);

        return PIPELET_NEXT;
    }

}
