package com.cyrinor.component.marketing.pipelet.rebate;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.marketing.capi.rebate.RebateFilterGroup;
import com.cyrinor.component.marketing.internal.promotion.condition.RebateConditionPO;
import com.cyrinor.component.marketing.internal.promotion.condition.RebateConditionPOFactory;
import com.cyrinor.component.marketing.internal.promotion.condition.RebateConditionPOKey;
import com.cyrinor.component.marketing.internal.rebate.RebateFilterGroupRepositoryImpl;

import org.apache.commons.lang.StringUtils;

/**
 * Assigns a rebate filter group to a condition.
 */
public class AssignRebateFilterGroupToCondition extends Pipelet
{
    /**
     * Dictionary name for the required rebate filter group.
     */
    public static final String DN_REBATE_FILTER_GROUP = "RebateFilterGroup";

    /**
     * Dictionary name for the required condition. Can be filled by pipelet RebateCondition-Create before this pipelet.
     */
    public static final String DN_CONDITION = "Condition";

    /**
     * Dictionary name for the optional condition ID. Must only be filled, if not providing the DN_CONDITION.
     */
    public static final String DN_CONDITION_ID = "ConditionID";

    /**
     * Dictionary name for the required domain object.
     */
    public static final String DN_DOMAIN = "Domain";

    /**
     * Dictionary name for the rebate object.
     */
    public static final String DN_REBATE = "Rebate";

    /**
     * Contains a resource set key describing the error that occurred.
     */
    public static final String DN_ERROR_MISSING_CONDITION = "ERROR_MISSING_CONDITION";

    /**
     * Resolved once in init and shared by every execute call of this pipelet instance.
     */
    private RebateConditionPOFactory factory;

    @Override
    public void init()
    {
        this.factory = (RebateConditionPOFactory)NamingMgr.getInstance().lookupFactory(RebateConditionPO.class);
    }

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // Domain and filter group are checked first, so a missing one throws even when the
        // condition is also missing.
        Domain domain = (Domain)dict.get(DN_DOMAIN);
        if(null == domain)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter '" + DN_DOMAIN + "' not available in pipeline dictionary.");
        }

        RebateFilterGroup rebateFilterGroup = (RebateFilterGroup)dict.get(DN_REBATE_FILTER_GROUP);
        if(null == rebateFilterGroup)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter '" + DN_REBATE_FILTER_GROUP + "' not available in pipeline dictionary.");
        }

        /*---< mandatory condition >---*/
        Condition condition = (Condition)dict.get(DN_CONDITION);
        // The ID is read even when a condition object is given, but it is only consulted when that
        // object is null, so a passed condition always wins.
        String conditionID = (String)dict.get(DN_CONDITION_ID);
        if(null == condition)
        {
            // An empty or null ID is reported as an error exit, not an exception, so the pipeline
            // can branch to its error node.
            if (StringUtils.isEmpty(conditionID))
            {
                dict.put(DN_ERROR_MISSING_CONDITION, "ErrConditionMissing");
                return PIPELET_ERROR;
            }
            // The ID is taken as the primary key of a rebate condition, so only rebate conditions
            // can be found this way.
            condition = factory.getObjectByPrimaryKey(new RebateConditionPOKey(conditionID));
            // An unknown ID gets the same error key as a missing one.
            if (condition == null)
            {
                dict.put(DN_ERROR_MISSING_CONDITION, "ErrConditionMissing");
                return PIPELET_ERROR;
            }
        }

        // The repository is bound to the given domain, and a new one is built per call.
        RebateFilterGroupRepositoryImpl repository = new RebateFilterGroupRepositoryImpl(domain);
        repository.assignFilterGroupToCondition(rebateFilterGroup, condition);

        return PIPELET_NEXT;
    }

}
