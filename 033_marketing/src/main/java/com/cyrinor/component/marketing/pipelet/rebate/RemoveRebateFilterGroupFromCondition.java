/*
 * Detaches a rebate filter group from a condition, following the same steps as the action variant.
 * init resolves the component manager and the rebate condition factory, so it has to run before
 * execute uses either field. execute requires the group and throws if it is absent, then takes the
 * Condition object or, failing that, looks one up by ConditionID. When no condition results, it
 * stores an error code and returns PIPELET_ERROR instead of throwing; otherwise the repository
 * component performs the removal.
 */
package com.cyrinor.component.marketing.pipelet.rebate;

import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.marketing.capi.rebate.RebateFilterGroup;
import com.cyrinor.component.marketing.capi.rebate.RebateFilterGroupRepository;
import com.cyrinor.component.marketing.internal.promotion.condition.RebateConditionPO;
import com.cyrinor.component.marketing.internal.promotion.condition.RebateConditionPOFactory;
import com.cyrinor.component.marketing.internal.promotion.condition.RebateConditionPOKey;

/**
 * This pipelet removes a RebateFilterGroup from a RebateCondition
 */
@SuppressWarnings("serial")
public class RemoveRebateFilterGroupFromCondition extends Pipelet
{
    public static final String DN_DOMAIN = "Domain";
    public static final String DN_REBATE_FILTER_GROUP = "RebateFilterGroup";
    public static final String DN_CONDITION = "Condition";
    public static final String DN_CONDITION_ID = "ConditionID";
    /**
     * Holds ErrConditionMissing whenever neither a Condition object nor a resolvable ConditionID
     * is available.
     */
    public static final String DN_ERROR_MISSING_CONDITION = "ERROR_MISSING_CONDITION";

    ComponentMgr componentMgr;

    private RebateConditionPOFactory factory;

    @Override
    @SuppressWarnings("unchecked")
    public void init()
    {
        componentMgr = (ComponentMgr) NamingMgr.getManager(ComponentMgr.class);

        factory = (RebateConditionPOFactory) NamingMgr.getInstance().lookupFactory(RebateConditionPO.class);
    }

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

        // The ID is read up front but only used when no Condition object is present; a supplied
        // Condition always wins over the ID.
        String conditionID = (String) dict.get(DN_CONDITION_ID);
        Condition condition = (Condition) dict.get(DN_CONDITION);

        if (null == condition)
        { // try to find condition by id
            // An empty or null ID fails without a lookup; a non-empty ID that resolves to nothing
            // yields the same error.
            if (null != conditionID && !conditionID.isEmpty())
            {
                condition = factory.getObjectByPrimaryKey(new RebateConditionPOKey(conditionID));

                if (condition == null)
                {
                    dict.put(DN_ERROR_MISSING_CONDITION, "ErrConditionMissing");
                    return PIPELET_ERROR;
                }
            }
            else
            {
                dict.put(DN_ERROR_MISSING_CONDITION, "ErrConditionMissing");
                return PIPELET_ERROR;
            }
        }

        // Looked up by name from the component manager on every call rather than taken from the
        // dictionary.
        RebateFilterGroupRepository rebateFilterGroupRepository =
                        (RebateFilterGroupRepository) componentMgr.getComponent("rebateFilterGroupRepository");
        rebateFilterGroupRepository.removeFilterGroupFromCondition(rebateFilterGroup, condition);

        return PIPELET_NEXT;
    }
}
