package com.cyrinor.component.marketing.capi.promotion.evaluation;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.foundation.capi.action.Action;
import com.cyrinor.component.foundation.capi.condition.Condition;

import java.math.BigDecimal;
import java.util.Collection;

/**
 * Interface for PromotionProduct.
 */
public interface PromotionProduct
{
    /**
     * Checks if the PromotionProduct is part of a product list.
     *
     * @param productList The product list with the products.
     *
     * @return True if the product is part of the list, else false
     */
    boolean isInProductList(Collection<String> productList);

    /**
     * Checks if the PromotionProduct is part of category.
     *
     * @param categories The categories the product has to check.
     *
     * @return True if the product is part of a category, else false
     */
    boolean isInCategory(Collection<String> categories);

    /**
     * get the base price of the PromotionProduct.
     *
     * @return The base's price of the Product
     */
    Money getBasePrice();

    /**
     * get the base price of the Product discounted.
     *
     * @return The base's price of the Product
     */
    Money getDiscountedPrice();

    /**
     * Adds a discount to the PromotionProduct
     *
     * @param amount The discount amount.
     * @param conditionID The ID of the corresponding condition.
     */
    void addDiscountAmount(BigDecimal amount, String conditionID);

    /**
     * Unlike the two-argument form, this overload takes no condition ID, so a discount added here
     * is not tied to any condition by the caller. How it is recorded relative to
     * condition-specific discounts is left to the implementation. Callers that later query per
     * condition should use the two-argument form instead.
     */
    void addDiscountAmount(BigDecimal amount);

    /**
     * get ActionIDMapping.
     *
     * @return the actionIDs.
     */
    Collection<String> getActionIDMapping();

    /**
     * Checks if an product is in the application exclusion.
     *
     * @param productList    The list of excluded products.
     * @param categoriesList The list of excluded categories.
     *
     * @return True if the product is in application exclusion, else false
     */
    boolean isInApplicationExclusion(Collection<String> productList, Collection<String> categoriesList);

    /**
     * Get product for this PromotionProduct
     *
     * @return Product
     */
    Product getProduct();

    /**
     * Set product for this PromotionProduct
     */
    void setProduct(Product productIn);

    /**
     * Creates a clone of the PromotionProduct.
     *
     * @return The cloned PromotionProduct
     */
    PromotionProduct clone();

    /**
     * @param condition
     *
     * @return True if this {@code PromotionProduct} is included by a promotion in the context of the given
     * condition.
     */
    boolean isIncluded(Condition condition);

    /**
     * @param action
     *
     * @return True if this {@code PromotionProduct} is included by a promotion in the context of the given
     * action.
     */
    boolean isIncluded(Action action);

    /**
     * @param condition
     *
     * @return True if this {@code PromotionProduct} is excluded by a promotion in the context of the given
     * condition.
     */
    boolean isExcluded(Condition condition);

    /**
     * @param action
     *
     * @return True if this {@code PromotionProduct} is excluded by a promotion in the context of the given
     * action.
     */
    boolean isExcluded(Action action);
}
