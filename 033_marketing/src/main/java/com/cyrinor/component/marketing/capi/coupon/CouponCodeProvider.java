package com.cyrinor.component.marketing.capi.coupon;

import com.cyrinor.beehive.core.capi.common.Provider;

import java.util.Iterator;
import java.util.Map;

/**
 * Provides a coupon code validation/generation service. You mainly have to validate promotion codes in the context of
 * your promotion campaigns (see {@link CouponCodeGroupBO}).
 * 
 */
public interface CouponCodeProvider extends Provider
{

    /**
     * Returns the name of the manager in the manager container registry.
     */
    public static final String REGISTRY_NAME = "CouponCodeProvider.default";

    /**
     * This String is returned if the coupon code check from {@link #validate(Map)} was successful.
     */
    public static final String VALIDATION_SUCCESSFUL = "ValidationSuccessful";

    /**
     * Validates a coupon code. The provider is allowed to check the coupon code for syntactical correctness for
     * redemption in combination with BO attributes.
     *
     * @param couponData
     *            an arbitrary Map containing session and request specific information needed for the creation and
     *            management of the coupon code
     * @return String result code in case of erroneous coupon codes or {@link #VALIDATION_SUCCESSFUL} if the check was
     *         successful
     */
    public String validate(Map<String, Object> couponData);

    /**
     * Validates the passed quantity of coupon codes. The provider is allowed to check the coupon codes for syntactical
     * correctness for redemption in combination with BO attributes.
     *
     * @param couponData
     *            an arbitrary Map containing session and request specific information needed for the creation and
     *            management of the coupon code
     * @param quantity
     *            the quantity of coupon codes to check
     * @return String result code in case of erroneous coupon codes or {@link #VALIDATION_SUCCESSFUL} if the check was
     *         successful
     */
    public String validate(Map<String, Object> couponData, int quantity);

    /**
     * Generates a coupon code.
     *
     * @param couponData
     *            an arbitrary Map containing session and request specific information needed for the creation and
     *            management of the coupon code
     *
     * @return the newly created coupon code via {@link CouponCodeGroupBO}
     */
    public String generate(Map<String, Object> couponData);

    /**
     * Generates the given quantity of coupon codes.
     *
     * @param couponData
     *            an arbitrary Map containing session and request specific information needed for the creation and
     *            management of the coupon code
     *
     * @param quantity
     *            the quantity of coupon codes to generate
     *
     * @return the newly created coupon code via {@link CouponCodeGroupBO}
     */
    public Iterator<String> generate(Map<String, Object> couponData, int quantity);

}
