package com.cyrinor.component.marketing.internal.promotion.condition.evaluator;

import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionProduct;

import java.util.Collection;

/**
 * A helper class providing only methods for the evaluation of the product groups and categories of the
 * ItemInclusionsExclusions condition within the promotion engine.
 * 
 */
public interface InclusionsExclusionsEvaluator
{
    /**
     * A common method that evaluates the inclusions exclusions independently.
     * 
     * @param product
     *            the promotion product referenced by the promotion product line item
     * @param includedProductsGroup
     *            the include group of products
     * @param excludedProductsGroup
     *            the excluded product group
     * @param includedCategoriesGroup
     *            the include group of categories
     * @param excludedCategoriesGroup
     *            the excluded categories group
     * @return true if the condition is successful for this line item
     */
    boolean evaluateInclusionsExclusions(PromotionProduct product, Collection<String> includedProductsGroup,
                                         Collection<String> excludedProductsGroup,
                                         Collection<String> includedCategoriesGroup,
                                         Collection<String> excludedCategoriesGroup);

    /**
     * A common method that evaluates the inclusions independently.
     * 
     * @param product
     *            the promotion product referenced by the promotion product line item
     * @param includedProductsGroup
     *            the include group of products
     * @param includedCategoriesGroup
     *            the include group of categories
     * @return true if the product is included
     */
    boolean isIncluded(PromotionProduct product, Collection<String> includedProductsGroup,
                       Collection<String> includedCategoriesGroup);

    /**
     * A common method that evaluates if a product is excluded.
     * 
     * @param product
     *            the promotion product referenced by the promotion product line item
     * @param excludedProductsGroup
     *            the excluded product group
     * @param excludedCategoriesGroup
     *            the excluded categories group
     * @return true if the product is excluded
     */
    boolean isExcluded(PromotionProduct product, Collection<String> excludedProductsGroup,
                       Collection<String> excludedCategoriesGroup);

}
