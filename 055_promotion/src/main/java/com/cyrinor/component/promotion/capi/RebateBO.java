package com.cyrinor.component.promotion.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.core.capi.common.CloningException;
import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.component.foundation.capi.action.Action;
import com.cyrinor.component.foundation.capi.condition.Condition;

import java.util.Collection;

/**
 * The rebate business object.
 *
 */
public interface RebateBO extends BusinessObject
{
    /**
     * Delete this business object.
     */
    void delete();

    /**
     * Returns the promotion of the rebate.
     *
     * @return  The promotion of the rebate.
     */
    PromotionBO getPromotionBO();

    /**
     * Copy method.
     *
     * @param rebate     target rebate business object
     * @throws CloningException if cloning rebate failed
     */
    void copyInto(RebateBO rebate) throws CloningException;

    /**
     * Returns the currency of the rebate.
     *
     * @return  The currency of the rebate.
     */
    Currency getCurrency();

    /**
     * Returns the type of the rebate.
     *
     * @return  The type of the rebate.
     */
    int getTypeCode();

    /**
     * Sets the type of the rebate.
     *
     * @param typeCode  The type of the rebate.
     */
    void setTypeCode(int typeCode);

    /**
     * Returns the classification type of the rebate.
     *
     * @return  The classification type of the rebate.
     */
    int getClassificationTypeCode();

    /**
     * Sets the classification type of the rebate.
     *
     * @param classificationTypeCode  The classification type of the rebate.
     */
    void setClassificationTypeCode(int classificationTypeCode);

    /**
     * Returns the position of the rebate.
     *
     * @return  The position of the rebate.
     */
    int getPosition();

    /**
     * Sets the position of the rebate.
     *
     * @param position  The position of the rebate.
     */
    void setPosition(int position);

    /**
     * Returns whether application exclusion settings of the condition should be overridden.
     *
     * @return  true, if application exclusion settings of the condition should be overridden; otherwise, false.
     */
    boolean isConditionOverrideApplicationExclusion();

    /**
     * Sets the indicator whether application exclusion settings of the condition should be overridden.
     *
     * @param conditionOverrideApplicationExclusion  The application exclusion settings of the condition should be overridden; otherwise, false.
     */
    void setConditionOverrideApplicationExclusion(boolean conditionOverrideApplicationExclusion);

    /**
     * Returns whether application exclusion settings of the action should be overridden.
     *
     * @return  true, if application exclusion settings of the action should be overridden; otherwise, false.
     */
    boolean isActionOverrideApplicationExclusion();

    /**
     * Sets the indicator whether application exclusion settings of the action should be overridden.
     *
     * @param actionOverrideApplicationExclusion  The application exclusion settings of the action should be overridden; otherwise, false.
     */
    void setActionOverrideApplicationExclusion(boolean actionOverrideApplicationExclusion);

    /**
     * Returns the condition of the rebate.
     *
     * @return  The condition of the rebate. If there is no condition set the method returns <code>null</code>.
     */
    Condition getCondition();

    /**
     * Returns if the action is included in the rebate.
     *
     * @param action  The action.
     * @return  True if the action is included in the rebate; false otherwise.
     */
    boolean isInActions(Action action);

    /**
     * Returns the number of actions of the rebate.
     *
     * @return  The number of actions of the rebate.
     */
    int getActionsCount();

    /**
     * Returns a unmodifiable collection of actions of the rebate.
     *
     * @return  The a unmodifiable collection of actions of the rebate.
     */
    Collection<Action> getActions();
}
