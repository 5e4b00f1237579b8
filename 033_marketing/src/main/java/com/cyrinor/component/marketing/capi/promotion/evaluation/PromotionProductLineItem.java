package com.cyrinor.component.marketing.capi.promotion.evaluation;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.calculation.ComputedProductLineItem;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.calculation.capi.spreadsheet.ComputedMoneyItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Interface for PromotionProductLineItem.
 */
public interface PromotionProductLineItem extends Cloneable
{
    /**
     * Returns the main base price of the first product.
     *
     * @return Amount of the price.
     */
    Money getBasePrice();

    /**
     * Returns the purchase amount of all Products in the PromotionProductLineItem.
     *
     * @param conditionID The conditionID to consider
     * @return PurchaseAmount as Money.
     */
    Money getPurchaseAmount(String conditionID);

    /**
     * Returns the discounted purchase amount of all Products in the PromotionProductLineItem.
     *
     * @param actionID The actionID to consider
     * @return DiscountedPurchaseAmount as Money.
     */
    Money getDiscountedPurchaseAmount(String actionID);

    /**
     * Get the shipping cost of the PromotionProductLineItem.
     *
     * @return The shipping amount as Money.
     */
    Money getDiscountedShippingItemCost();

    /**
     * Checks if at least one Product in the PromotionProductLineItem is part of a product list.
     *
     * @param productList The product list with the products.
     * @return True if at least one Product is part of the list, else false
     */
    boolean isInProductList(Collection<String> productList);

    /**
     * Checks if at least one Product in the PromotionProductLineItem is part of category.
     *
     * @param categories The categories the product has to check.
     * @return True if at least one Product is part of a categoray, else false
     */
    boolean isInCategory(Collection<String> categories);

    /**
     * Checks if the shipping method of the PromotionProductLineItem is in a list of shipping methods.
     *
     * @param shippingMethods The shipping methods to check
     * @return True if shipping methods are included, else false
     */
    boolean isInShippingMethods(Collection<String> shippingMethods);

    /**
     * Checks if the shipping region of the PromotionProductLineItem is in a list of shipping regions.
     *
     * @param shippingRegions The shipping regions to check
     * @return True if shipping regions are included, else false
     */
    boolean isInShippingRegions(Collection<String> shippingRegions);

    /**
     * Returns the quantity of all products which are affected by a given conditionID.
     *
     * @param conditionID The conditionID
     * @return The quantity.
     */
    int getQuantity(String conditionID);

    /**
     * Creates a clone of the PromotionProductLineItem.
     *
     * @return The cloned PPLI.
     * @throws CloneNotSupportedException if object's class does not support the java.lang.Cloneablec
     *         interface.
     */
    Object clone() throws CloneNotSupportedException;

    /**
     * Returns the ProductLineItem.
     *
     * @return The ProductLineItem.
     */
    ProductLineItem getProductLineItem();

    /**
     * Adds a condition ID to the PromotionProductLineItem.
     *
     * @param conditionID The conditionID to add
     */
    void addConditionID(String conditionID);

    /**
     * Adds a condition ID of the PromotionProductLineItem.
     *
     * @param conditionID The conditionID to add.
     * @param quantity    Quantity of the affected products.
     */
    void addConditionID(String conditionID, int quantity);

    /**
     * Removes a condition ID of the PromotionProductLineItem.
     *
     * @param conditionID The conditionID to remove.
     */
    void remConditionID(String conditionID);

    /**
     * Removes a condition ID of the PromotionProductLineItem.
     *
     * @param conditionID The conditionID to remove.
     * @param quantity    Quantity of the affected products.
     */
    void remConditionID(String conditionID, int quantity);

    /**
     * Returns true if the PromotionProductLineItem is affected by a given conditionID in minimum a given quantity.
     *
     * @param conditionID The conditionID to look for.
     * @param quantity    The minimum quantity.
     * @return True if the PPLI is affected by the conditionID.
     */
    boolean containsConditionID(String conditionID, int quantity);

    /**
     * Adds a position in the ProductLineItem of the PPPLI to the list of positions, which could be affected
     * by a condition.
     *
     * @param position Position in the ProductLineItem.
     */
    void addPossibleAffectedProductItem(int position);

    /**
     * Returns the shipping discount amount.
     *
     * @return The shipping discount amount.
     */
    Money getShippingItemDiscountAmount();

    /**
     * Adds a discount to shipping.
     *
     * @param amount        The discount amount.
     */
    void addShippingItemDiscountAmount(BigDecimal amount);

    /**
     * Adds a discount to the PromotionProductLineItem.
     *
     * @param amount        The discount amount.
     */
    void addRoundedDiscountAmount(BigDecimal amount);

    /**
     * Adds a discount to the PromotionProductLineItem, rounding position.
     *
     * @param amount the discount amount
     * @param orderDiscount true - order discount is used for rounding position, false - product discount
     */
    default void addRoundedDiscountAmount(BigDecimal amount, boolean orderDiscount)
    {
        // By default the orderDiscount flag is dropped and the call is treated like the
        // one-argument form. Order and product discounts then share the same rounding position, so
        // calling this with (2.50, true) or (2.50, false) has the same effect. Only an
        // implementation that overrides this method can tell the two apart. Such an implementation
        // should also override getRoundedDiscountedPurchaseAmountWithoutOrderDiscounts. Otherwise
        // the separation is kept on write but never shows up on read.
        addRoundedDiscountAmount(amount);
    }

    /**
     * Returns the rounded discounted purchase amount of all Products in the PromotionProductLineItem.
     *
     * @return RoundedDiscountedPurchaseAmount as Money.
     */
    Money getRoundedDiscountedPurchaseAmount();

    /**
     * Returns the rounded discounted purchase amount of all Products in the PromotionProductLineItem without
     * order discounts.
     *
     * @return RoundedDiscountedPurchaseAmount as Money.
     */
    default Money getRoundedDiscountedPurchaseAmountWithoutOrderDiscounts()
    {
        // By default this returns exactly getRoundedDiscountedPurchaseAmount, so order discounts
        // are not subtracted out here. For example, take a purchase amount of 100.00 whose rounded
        // amount reflects a 10.00 product discount and a 5.00 order discount. This default still
        // gives 85.00, not 90.00. The result only differs from the plain rounded amount when an
        // implementation overrides this method. That implementation must also keep order discounts
        // apart, typically by overriding addRoundedDiscountAmount(BigDecimal, boolean), whose
        // default drops the flag. Callers that rely on a real "without order discounts" value
        // therefore depend on both overrides being present.
        return getRoundedDiscountedPurchaseAmount();
    }

    /**
     * Returns the quantity of the PromotionProductLineItem affected by a given actionID.
     *
     * @param actionID The actionID
     * @return The quantity as integer.
     */
    Integer getItemQuantityWithActionID(String actionID);

    /**
     * Checks if an product is in the application exclusion.
     *
     * @param productList    The list of excluded products.
     * @param categoriesList The list of excluded categories.
     * @return True if the product is in application exclusion, else false
     */
    boolean isInApplicationExclusion(Collection<String> productList, Collection<String> categoriesList);

    /**
     * Returns the shipping regions of the PromotionProductLineItem.
     *
     * @return Set of shipping regions
     */
    Set<String> getShippingRegions();

    /**
     * Set the shipping regions of the PromotionProductLineItem.
     *
     * @param shippingRegions shipping regions to set
     */
    void setShippingRegions(Set<String> shippingRegions);

    /**
     * Returns the shipping method of the PromotionProductLineItem.
     *
     * @return Shipping method as String.
     */
    String getShippingMethod();

    /**
     * Set the shipping method of the PromotionProductLineItem.
     *
     * @param shippingMethod Shipping method as String
     */
    void setShippingMethod(String shippingMethod);

    /**
     * Returns the computed price of the shipping for this product.
     *
     * @return The computed shipping price of this product.
     */
    ComputedMoneyItem getComputedShippingCostItem();

    /**
     * Sets the computed price of the shipping for this product.
     *
     * @param shippingCostItem The computed shipping price of this product.
     */
    void setComputedShippingCostItem(ComputedMoneyItem shippingCostItem);

    /**
     * Gets the map of conditionIDs and products affected by the condition.
     *
     * @return The map of conditionIDs and products affected by the condition.
     */
    Map<String, ArrayList<Integer>> getConditionIDProductMapping();

    /**
     * Sets the map of conditionIDs and products affected by the condition.
     */
    void setConditionIDProductMapping(Map<String, ArrayList<Integer>> conditionIDProductMapping);

    /**
     * Returns the list of positions in the ProductLineItem of the PPPLI, which can be affected
     * by a condition.
     *
     * @return The list of positions in the ProductLineItem of the PPPLI, which can be affected
     * by a condition.
     */
    List<Integer> getPossibleAffectedProductItems();

    /**
     * Sets thelist of positions in the ProductLineItem of the PPPLI, which can be affected
     * by a condition.
     */
    void setPossibleAffectedProductItems(List<Integer> ids);

    /**
     * Gets the map of actionIDs and the quantity of products affected by the action.
     *
     * @return The map of actionIDs and the quantity of products affected by the action.
     */
    Map<String, Integer> getActionIDQuantityMapping();

    /**
     * Sets the map of actionIDs and the quantity of products affected by the action.
     */
    void setActionIDQuantityMapping(Map<String, Integer> actionIDQuantityMapping);

    /**
     * Gets the list of conditionIDs.
     */
    Collection<String> getConditionIDs();

    /**
     * Sets the list of conditionIDs.
     */
    void setConditionIDs(Collection<String> conditionIDs);

    /**
     * Returns ComputedProductLineItem associated with this PromotionProductLineItem.
     *
     * @return ComputedProductLineItem associated with this PromotionProductLineItem.
     */
    ComputedProductLineItem getComputedPLI();

    /**
     * Set ComputedProductLineItem associated with this PromotionProductLineItem.
     */
    void setComputedPLI(ComputedProductLineItem computedPLI);

    /**
     * Returns ComputedMoneyItem associated with the single price of the PromotionProductLineItem.
     *
     * @return The ComputedMoneyItem associated with the single price of the PromotionProductLineItem.
     */
    ComputedMoneyItem getComputedPLISinglePrice();

    /**
     * Sets the computed price of the PromotionProductLineItem.
     */
    void setComputedPLISinglePrice(ComputedMoneyItem computedPrice);

    /**
     * Returns ComputedMoneyItem associated with the total price of the PromotionProductLineItem.
     *
     * @return ComputedMoneyItem associated with the total price of the PromotionProductLineItem.
     */
    ComputedMoneyItem getComputedPLITotalPrice();

    /**
     * Sets the ComputedMoneyItem associated with the total price of the PromotionProductLineItem.
     */
    void setComputedPLITotalPrice(ComputedMoneyItem computedPrice);

    /**
     * Returns if a discount was made because of this product.
     *
     * @return If a discount was made because of this product.
     */
    boolean isDiscountedProduct();

    /**
     * Sets if a discount was made because of this product.
     */
    void setDiscountedProduct(boolean discountedProduct);

    /**
     * Returns the PromotionProducts of the PromotionProductLineItem.
     *
     * @return The PromotionProducts of the PromotionProductLineItem.
     */
    List<PromotionProduct> getProducts();

    /**
     * Sets the PromotionProducts of the PromotionProductLineItem.
     */
    void setProducts(List<PromotionProduct> promotionProducts);
}
