/*
 * Removes a set of object IDs from a rebate filter group by handing an iterator of IDs straight to
 * the group itself; no repository is involved.
 */
package com.cyrinor.component.marketing.pipelet.rebate;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.rebate.RebateFilterGroup;

import java.util.Iterator;

/**
 * Removes the given ObjectIDs from a RebateFilterGroup
 */
@SuppressWarnings("serial")
public class UnassignObjectIDsFromFilterGroup extends Pipelet
{
    public static final String DN_REBATE_FILTER_GROUP = "RebateFilterGroup"; //$NON-NLS-1$
    public static final String DN_OBJECT_IDS = "ObjectIDs"; //$NON-NLS-1$

    @SuppressWarnings("unchecked")
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        RebateFilterGroup rebateFilterGroup = (RebateFilterGroup) dict.get(DN_REBATE_FILTER_GROUP);

        if (null == rebateFilterGroup)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter '" + DN_REBATE_FILTER_GROUP
                                            + "' not available in pipeline dictionary.");
        }

        // The value must be an Iterator, not a collection: any other type fails this cast, and the
        // String element type is not checked here.
        Iterator<String> objectIDs = (Iterator<String>) dict.get(DN_OBJECT_IDS);

        if (null == objectIDs)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter '" + DN_OBJECT_IDS
                                            + "' not available in pipeline dictionary.");
        }

        // Called only after both inputs passed their null checks; the group receives the iterator
        // as supplied.
        rebateFilterGroup.removeObjectIDs(objectIDs);

        return PIPELET_NEXT;
    }

}
