package com.cyrinor.component.marketing.pipelet.rebate;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.rebate.RebateMgr;

import java.util.Iterator;

/**
 * Retrieves the rebates of a domain assigned to a certain
 * classification type.
 * 
 */
public class GetRebatesByClassificationTypeCode extends Pipelet
{

    /**
     * Name of the dictionary input parameter that holds the classification type code
     * to fetch the rebates related to that classification type.
     */
    public static final String DN_CLASSIFICATION_TYPE_CODE = "ClassificationTypeCode";

    /**
     * Name of the dictionary output parameter that holds the iterator with the rebates.
     */
    public static final String DN_REBATES_ITERATOR = "Rebates";

    /**
     * Name of the input dictionary parameter that contains the domain.
     */
    public static final String DN_DOMAIN = "Domain";

    /**
     * Executes the pipelet
     * 
     * @param dict The pipeline dictionary containing dictionary parameter DN_DOMAIN and
     *        DN_CLASSIFICATION_TYPE_CODE.
     * @return {@link #PIPELET_NEXT} if the process was successful.
     * @throws SystemException On system errors while retrieving the rebates.
     * @throws PipeletExecutionException On error in case of missing mandatory parameters.
     */
    @SuppressWarnings({"unchecked","rawtypes"})
    public int execute(PipelineDictionary dict) throws SystemException, PipeletExecutionException
    {
        Domain domain = (Domain) dict.get(DN_DOMAIN);

        if (null == domain)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'Domain' not available in pipeline dictionary.");
        }

        // The cast requires an Integer; a value of any other type fails with ClassCastException,
        // not with the missing-parameter exception.
        Integer classificationTypeCode = (Integer) dict.get(DN_CLASSIFICATION_TYPE_CODE);

        if (null == classificationTypeCode)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'ClassificationTypeCode' not available in pipeline dictionary.");
        }

        // The manager is looked up by name on every execution rather than injected.
        RebateMgr mgr = (RebateMgr) NamingMgr.getInstance().lookupManager("com.cyrinor.component.marketing.capi.rebate.RebateMgr");

        // The returned iterator is put into the dictionary as is, so it can be walked only once
        // downstream.
        Iterator rebatesIter = mgr.getRebatesByClassificationTypeCode(domain, classificationTypeCode);

        dict.put(DN_REBATES_ITERATOR, rebatesIter);

        return PIPELET_NEXT;
    }
}
