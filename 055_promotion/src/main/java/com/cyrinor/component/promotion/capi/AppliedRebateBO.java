package com.cyrinor.component.promotion.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.foundation.quantity.Money;

/**
 * The applied rebate business object.
 *
 */
public interface AppliedRebateBO extends BusinessObject
{
    /**
     * Returns the promotion id.
     *
     * @return   The promotion id.
     */
    String getPromotionID();

    /**
     * Returns the rebate that records the applied rebate.
     *
     * @return   The rebate that records the applied rebate.
     */
    RebateBO getRebateBO();

    /**
     * Returns if an applied rebate was actually recorded.
     *
     * @return  True if an applied rebate was recorded, otherwise false.
     */
    boolean existsRebate();

    /**
     * Returns the description of the applied rebate.
     *
     * @return  The description of the applied rebate.
     */
    String getDescription();

    /**
     * Returns the type of the applied rebate.
     *
     * @return  The type of the applied rebate.
     */
    String getType();

    /**
     * Returns the internally used code of the applied rebate.
     *
     * @return  The internally used code of the applied rebate.
     */
    String getCode();

    /**
     * Returns the (fixed) amount of the applied rebate.
     *
     * @deprecated
     * @return  The (fixed) amount of the applied rebate.
     */
    @Deprecated
    Money getAmount();

    /**
     * Returns the net (fixed) amount of the applied rebate.
     *
     * @return  The net (fixed) amount of the applied rebate.
     */
    Money getAmountNet();

    /**
     * Returns the gross (fixed) amount of the applied rebate.
     *
     * @return  The gross (fixed) amount of the applied rebate.
     */
    Money getAmountGross();
}
