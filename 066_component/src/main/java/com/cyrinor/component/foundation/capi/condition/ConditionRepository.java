package com.cyrinor.component.foundation.capi.condition;

import com.cyrinor.beehive.core.capi.domain.Domain;

/**
 * Makes and finds the conditions of the owners of condition trees.
 */
public interface ConditionRepository
{
    /** A new condition of the descriptor's kind in the domain. */
    Condition createCondition(Domain domain, String conditionDescriptorID);

    /** The condition of that UUID, or null. */
    Condition getConditionByID(String conditionID);
}
