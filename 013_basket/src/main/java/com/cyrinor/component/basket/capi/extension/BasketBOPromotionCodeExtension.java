package com.cyrinor.component.basket.capi.extension;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.promotion.capi.PromotionCodeBO;

import java.util.Collection;

/**
 * BasketBOPromotionCodeExtension extension.
 */
public interface BasketBOPromotionCodeExtension
                extends BusinessObjectExtension<BasketBO>
{
    /**
     * Extension id String to get the instance.
     */
    String EXTENSION_ID = "PromotionCode";

    /**
     * adds a promotion code to the basket
     *
     * @param promotionCode
     *            the promotion code.
     * @return result of adding a promotion code.
     */
    AddPromotionCodeResult addPromotionCode(String promotionCode);

    /**
     * Removes a promotion code from the basket. This also invalidates the calculation.
     *
     * @param promotionCode
     *            the promotion code
     */
    void removePromotionCode(String promotionCode);

    /**
     * Removes a promotion code from the basket. This also invalidates the calculation.
     *
     * @param promotionCodeBO
     *            the promotionCode business object
     */
    void removePromotionCode(PromotionCodeBO promotionCodeBO);

    /**
     * Returns all promotion code business objects that are assigned to this basket.
     *
     * @return promotionCodeBOs
     */
    Collection<PromotionCodeBO> getPromotionCodeBOs();

    /**
     * @return true, if has promotion codes
     */
    boolean hasPromotionCodes();

    /**
     * @param promotionCode
     *            promotion code
     * @return true, if has promotion code
     */
    boolean hasPromotionCode(String promotionCode);

    /**
     * Reserve a PromotionCodeBO for the given promotionCode, if the code is already reserved by another basket increase
     * the number of future usages
     *
     * @param promotionCode
     *            promotionCode to reserve
     */
    void reservePromotionCode(String promotionCode);

    /**
     * Reserve the PromotionCodeBO, if the code is already reserved by another basket increase the number of future uses
     *
     * @param promotionCode
     *            the PromotionCodeBO to reserve
     */
    void reservePromotionCode(PromotionCodeBO promotionCode);

    /**
     * checks if promotioncode is reserved
     *
     * @param promotionCode
     *            String of the promotion code
     * @return true if the promotion code is reserved, false otherwise
     */
    boolean isPromotionCodeReserved(String promotionCode);

    /**
     * checks if promotioncode is reserved
     *
     * @param promotionCode
     *            the promotion code
     * @return true if the promotion code is reserved, false otherwise
     */
    boolean isPromotionCodeReserved(PromotionCodeBO promotionCode);

    /**
     * Returns all promotion codes of a basket that have been reserved and adds reservations
     * for the current basket.
     *
     * @param basket to take over the promotion code reservations from
     */
    void takeOverPromotionCodesFromBasket(BasketBO basket);

    /**
     * Removes a promotionStatus relation between the specified promotion code and the current basket.
     * If the specified promotion code was not reserved, no action is performed.
     *
     * @param promotionCode the promotion code to remove the promotionStatus relation to this basket from
     */
    void removePromotionCodeReservation(PromotionCodeBO promotionCode);
}
