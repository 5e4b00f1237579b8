package com.cyrinor.component.orderprocess.capi.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.basket.capi.AddToBasketRecord;
import com.cyrinor.component.basket.capi.AddToBasketResult;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.impl.AddToBasketRecordImpl;
import com.cyrinor.component.basket.internal.AddToBasketResultsImpl;
import com.cyrinor.component.product.capi.ProductBO;

import java.util.Collections;
import java.util.Map;

/**
 * Adds product into a basket.
 *
 * Input parameters: Basket - the basket that should be the target of product addition Product - The added product.
 * Quantity - The requested quantity MergeGroup - The merge group (optional) FixedSingleBasePrice - price (optional)
 * ForceSeparateLineItem - flag that enforces the creation of a new PLI (optional, default=false)
 * DependentSKUMap - A map that contains the product SKUs that are independent and the related products that need to
 * be split from each other.
 *
 * Output parameters: AddToBasketResult - the result AddToBasketResults -
 * list of products with the product bundle expanded
 */
public class AddProduct extends Pipelet
{
    /** Definition name of basket. */
    public static final String DN_BASKET = "Basket";
    /** Definition name of product. */
    public static final String DN_PRODUCT = "Product";
    /** Definition name of quantity. */
    public static final String DN_QUANTITY = "Quantity";
    /** Definition name of merge group. */
    public static final String DN_MERGE_GROUP = "MergeGroup";
    /** Definition name of force separate line item. */
    public static final String DN_FORCE_SEPARATE_LINE_ITEM = "ForceSeparateLineItem";
    /** Definition name of fixed single base price. */
    public static final String DN_FIXED_SINGLE_BASE_PRICE = "FixedSingleBasePrice";
    /** Definition name of add to basket result. */
    public static final String DN_ADD_TO_BASKET_RESULT = "AddToBasketResult";
    /** Definition name of add to basket results. */
    public static final String DN_ADD_TO_BASKET_RESULTS = "AddToBasketResults";
    /** Definition name of additional parameters. */
    public static final String DN_ADDITIONAL_PARAMETERS = "AdditionalParameters";
    /** Definition name of the DependentSKUMap */
    public static final String DN_DEPENDENT_SKU_MAP = "DependentSKUMap";

    /**
     * Add product to basket
     * 
     * @param dict pipelet dictionary
     * @return int pipelet status code
     */
    @Override
    public int execute(PipelineDictionary dict)
    {
        BasketBO basket = (BasketBO)dict.getRequired(DN_BASKET);
        ProductBO product = (ProductBO)dict.getRequired(DN_PRODUCT);
        Quantity quantity = (Quantity)dict.getRequired(DN_QUANTITY);

        Integer mergeGroup = (Integer)dict.getOptional(DN_MERGE_GROUP);
        Money price = (Money)dict.getOptional(DN_FIXED_SINGLE_BASE_PRICE);
        Boolean forceSeparateLineItem = (Boolean)dict.getOptional(DN_FORCE_SEPARATE_LINE_ITEM);
        Map<String, String> additionalParameters = (Map<String, String>)dict.getOptional(DN_ADDITIONAL_PARAMETERS);

        // Missing optional maps become empty maps so the lookups and addParameters below need no
        // null checks.
        if (additionalParameters == null)
        {
            additionalParameters = Collections.emptyMap();
        }

        Map<String, String> dependentSKUMap = (Map<String, String>)dict.getOptional(DN_DEPENDENT_SKU_MAP);
        if (dependentSKUMap == null)
        {
            dependentSKUMap = Collections.emptyMap();
        }
        
        // An explicit true from the dictionary always wins; otherwise the SKU map decides.
        if (forceSeparateLineItem == null || forceSeparateLineItem == false)
        {
            // If a product is part of the map it is an independent product
            // Use value of independent product to decide if product is to be split or not
            String splittedFrom = dependentSKUMap.get(product.getSKU());
            // The product is split into its own line item only when its SKU maps to a non-empty
            // value; a missing key or empty string leaves it mergeable.
            forceSeparateLineItem = (splittedFrom != null && !splittedFrom.isEmpty());
        }

        //build product into the basket context
        AddToBasketRecord basketContext = new AddToBasketRecordImpl();
        basketContext.setProduct(product);
        basketContext.setRequestedQuantity(quantity);
        basketContext.addParameters(additionalParameters);
        basketContext.setForceSeparateLineItem(forceSeparateLineItem);

        //add product. Need to check fixed price and merge group
        if (mergeGroup != null)
        {
            basketContext.setMergeGroup(mergeGroup);
        }
        if (price != null)
        {
            basketContext.setFixedSingleBasePrice(price);
        }

        AddToBasketResult result = basket.addProduct(basketContext);

        dict.put(DN_ADD_TO_BASKET_RESULT, result);
        // The single result is also wrapped as a one-element results collection so callers
        // expecting the multi-product output keep working.
        dict.put(DN_ADD_TO_BASKET_RESULTS, new AddToBasketResultsImpl(Collections.singleton(result)));

        return PIPELET_NEXT;
    }
}
