package com.cyrinor.component.marketing.capi.promotion.restriction;

import com.cyrinor.component.foundation.capi.action.Action;

/**
 * Defines the interface to handle rebate restrictions.
 *
 * The rebate restriction is configured via an action which counts the applications per affected object and rebate action.
 *
 * On the promotion engine side, a rebate restriction evaluator will be instantiated at the beginning of the promotion
 * engine run and will have the EngineDelegates lifecycle.
 */
public interface RebateRestrictionEvaluator
{
    /**
     * Checks whether a restriction is set for this action and this object. An action without any descriptor assigned
     * will be returned as not restricted. An action with more descriptors assigned which are not fulfilled will be
     * returned as not restricted.
     *
     * @param action
     *            the action
     * @param objectType
     *            the object type
     * @param objectID
     *            the object ID
     * @return true, if action has a restriction for this descriptor and object
     */
    boolean isActionRestrictedForObjectID(Action action, AffectedObjectType objectType, String objectID);

    /**
     * Notifies the evaluator that an action can be applied to an object. The behavior is that the evaluator prepares
     * itself for a possible restriction on the next call of
     * {@link #isActionRestrictedForObjectID(Action, AffectedObjectType, String)}.
     *
     * This method assumes that the evaluation is in "transaction", that means the application is not definitely.
     * This means that multiple applications of the same action on one object (in case of multiple executions of a
     * no-crosspromotion closed group action) increases the counter only by 1.
     *
     * @param action            the action that is applied to the object
     * @param objectType        the object type that can receive the action
     * @param objectID          the object ID on the the action will be applied
     */
    void setActionAppliedToObjectID(Action action, AffectedObjectType objectType, String objectID);

}
