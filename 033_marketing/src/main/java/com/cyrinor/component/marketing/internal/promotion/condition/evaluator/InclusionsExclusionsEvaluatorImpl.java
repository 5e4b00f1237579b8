package com.cyrinor.component.marketing.internal.promotion.condition.evaluator;

import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionProduct;

import java.util.Collection;

/**
 * A helper class providing only methods for the evaluation of the product groups and categories of the
 * ItemInclusionsExclusions condition within the promotion engine.
 */
public class InclusionsExclusionsEvaluatorImpl implements InclusionsExclusionsEvaluator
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
     * @see com.cyrinor.component.marketing.internal.promotion.condition.evaluator.InclusionsExclusionsEvaluator
     *      #evaluateInclusionsExclusions(com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionProduct,
     *      java.util.Collection, java.util.Collection, java.util.Collection, java.util.Collection)
     */
    @Override
    public boolean evaluateInclusionsExclusions(PromotionProduct product, Collection<String> includedProductsGroup,
                                                Collection<String> excludedProductsGroup,
                                                Collection<String> includedCategoriesGroup,
                                                Collection<String> excludedCategoriesGroup)
    {
        // if the product is excluded, return false
        if (isExcluded(product, excludedProductsGroup, excludedCategoriesGroup))
        {
            // Exclusion wins: a product that is both in an excluded and an included group fails.
            return false;
        }

        // without any inclusion group the product is not included
        if ((includedCategoriesGroup == null || includedCategoriesGroup.size() == 0)
                        && (includedProductsGroup == null || includedProductsGroup.size() == 0))
        {
            // With no inclusion group at all nothing is included, so an exclusions-only setup
            // never succeeds.
            return false;
        }

        return isIncluded(product, includedProductsGroup, includedCategoriesGroup);
    }

    /**
     * Null and empty groups count the same and are skipped. If both are empty the product is not
     * included.
     */
    @Override
    public boolean isIncluded(PromotionProduct product, Collection<String> includedProductsGroup,
                              Collection<String> includedCategoriesGroup)
    {
        if (includedProductsGroup != null && includedProductsGroup.size() > 0)
        {
            if (product.isInProductList(includedProductsGroup))
            {
                // Product list and categories are alternatives; a match in either one is enough.
                return true;
            }
        }

        if (includedCategoriesGroup != null && includedCategoriesGroup.size() > 0)
        {
            if (product.isInCategory(includedCategoriesGroup))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Null and empty groups are skipped. A match in either the product list or the categories
     * excludes the product.
     */
    @Override
    public boolean isExcluded(PromotionProduct product, Collection<String> excludedProductsGroup,
                              Collection<String> excludedCategoriesGroup)
    {
        if (excludedProductsGroup != null && excludedProductsGroup.size() > 0)
        {
            if (product.isInProductList(excludedProductsGroup))
            {
                return true;
            }
        }

        if (excludedCategoriesGroup != null && excludedCategoriesGroup.size() > 0)
        {
            if (product.isInCategory(excludedCategoriesGroup))
            {
                return true;
            }
        }

        return false;
    }
}
