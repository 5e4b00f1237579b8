package com.cyrinor.component.marketing.pipelet.promotion.evaluation;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.util.UUIDGenerator;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceMapping;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceMgr;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.foundation.capi.action.Action;
import com.cyrinor.component.foundation.capi.action.ActionDescriptor;
import com.cyrinor.component.foundation.capi.action.ActionDescriptorRegistry;
import com.cyrinor.component.marketing.capi.promotion.action.descriptor.ConditionalDiscount;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.inject.Inject;

/**
 * This pipelet filters the given promo products by the item minimum price of a conditional discount action: only
 * products whose sale price is not below the minimum price are kept. If the action does not specify a minimum price
 * criterion the full set of promo products is returned.
 * 
 */
public class FilterProductsByActionMinPrice extends Pipelet
{
    @Inject
    private ProductPriceMgr priceMgr;

    @Inject
    private UUIDGenerator uuidGen;

    @Inject
    private CurrentApplicationBOProvider applicationBOProvider;

    public static final String DN_PROMOTION_PRODUCTS = "PromotionProducts";

    public static final String DN_ACTION = "Action";

    public static final String DN_FILTERED_PRODUCTS = "FilteredProducts";

    /**
     * This parameter indicates how the to filter, values are "ConditionalProducts" and "SelectedProducts"
     */
    public static final String CN_PRODUCT_GROUP_TYPE = "ProductGroupType";

    private String cfg_productGroupType = "";

    private int productGroupType;

    private static final int CONDITIONAL = 1;

    private static final int SELECTED = 2;

    /**
     * Initialize this Pipelet.
     */
    @Override
    public void init()
        throws PipelineInitializationException
    {
        // The configuration value is mandatory and must be exactly ConditionalProducts or
        // SelectedProducts, case-sensitive. Anything else makes init fail, so productGroupType is
        // always CONDITIONAL or SELECTED in execute.
        cfg_productGroupType = (String)getConfiguration().get(CN_PRODUCT_GROUP_TYPE);
        if (null == cfg_productGroupType)
        {
            throw new PipelineInitializationException("Mandatory attribute '" + CN_PRODUCT_GROUP_TYPE
                                                      + "' not found in pipelet configuration.");
        }

        if (cfg_productGroupType.equals("ConditionalProducts"))
        {
            productGroupType = CONDITIONAL;
        }
        else if (cfg_productGroupType.equals("SelectedProducts"))
        {
            productGroupType = SELECTED;
        }
        else
        {
            throw new PipelineInitializationException("Usupported value for attribute '" + CN_PRODUCT_GROUP_TYPE
                                                      + "' was found in pipelet configuration.");
        }
    }

    /**
     * Executed the pipelet.
     * 
     * @param dict the pipeline dictionary
     * @return the return code
     * @throws PipeletExecutionException if the execution fails
     */
    @Override
    public int execute(PipelineDictionary dict)
                    throws PipeletExecutionException
    {
        // check parameters
        Action action = (Action)dict.get(DN_ACTION);
        if (null == action)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_ACTION
                                                + "' not available in pipeline dictionary.");
        }

        Iterator<?> promotionProducts = (Iterator<?>)dict.get(DN_PROMOTION_PRODUCTS);
        if (null == promotionProducts)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_PROMOTION_PRODUCTS
                                                + "' not available in pipeline dictionary.");
        }

        // get action descriptor from action
        String actionDescriptorID = action.getActionDescriptorID();
        // The descriptor registry is a named object of the current application.
        ActionDescriptorRegistry adRegistry = (ActionDescriptorRegistry)applicationBOProvider.get()
                        .getNamedObject("promotionActionDescriptorRegistry");
        ActionDescriptor actionDescriptor = adRegistry.getDescriptor(actionDescriptorID);

        // check if actionDescriptor is from type conditional discount
        if (actionDescriptor instanceof ConditionalDiscount)
        {
            // Filtering happens only when the minimum price is set and strictly above zero. It
            // also needs a matching group: CONDITIONAL requires a conditional or next-conditional
            // line item action, and SELECTED requires a selected line item action. In every other
            // case the input iterator is passed through unchanged.
            Money itemMinPrice = ConditionalDiscount.getItemMinPrice(action);

            // check for meaningful itemMinPrice is required to decide on filtering the products
            if (null != itemMinPrice && itemMinPrice.getValue().compareTo(new BigDecimal("0.0")) == 1)
            {
                // condition is configured to filter
                // check if the products shall be filtered
                if ((productGroupType == CONDITIONAL
                                     && (ConditionalDiscount.isForConditionalProductLineItems(action) || ConditionalDiscount
                                                     .isForNextConditionalProductLineItems(action)))
                                     || (productGroupType == SELECTED && ConditionalDiscount
                                                     .isForSelectedProductLineItems(action)))
                {
                    // filter products
                    Set<Product> filteredProducts = createFilteredProducts(promotionProducts, itemMinPrice);
                    // The filtered output comes from a HashSet, so input order is lost and
                    // duplicate products collapse to one.
                    dict.put(DN_FILTERED_PRODUCTS, filteredProducts.iterator());
                    return PIPELET_NEXT;
                }

            }
        }

        // don't filter products
        dict.put(DN_FILTERED_PRODUCTS, promotionProducts);
        // On this path the input iterator has not been touched, so it is forwarded unconsumed.
        return PIPELET_NEXT;
    }

    /**
     * This method calculates a set of filtered products (filteredProducts) from the input set of products
     * (promotionProducts). Filtering is done regarding the given itemMinPrice
     * 
     * @param promotionProducts The iterator over the original set of Products
     * @param itemMinPrice the reference price for the filtering
     * @return the set of filtered products
     */
    private Set<Product> createFilteredProducts(Iterator<?> promotionProducts, Money itemMinPrice)
    {
        HashSet<Product> filteredProducts = new HashSet<Product>();
        // Prices are compared as BigDecimal values only. The currency is matched by querying
        // prices in the minimum price's currency.
        BigDecimal itemMinPriceValue = itemMinPrice.getValue();
        // for each product in promotionProducts get price
        while (promotionProducts.hasNext())
        {
            Object promotionProduct = promotionProducts.next();
            // filter only products
            if (promotionProduct instanceof Product)
            {
                // this user is used for getting the sale price of each of the promotionProducts
                User everybody = new User(uuidGen.createUUIDString());

                // A new User with a freshly generated UUID is created for every product and used
                // only for this price query.
                Product promoProduct = (Product)promotionProduct;
                ProductRef promoProdRef = promoProduct.getProductRef();

                // Each mapping holds a single product, so there is one price lookup per product.
                ProductPriceMapping productPrices = new ProductPriceMapping();
                productPrices.createEntry(promoProdRef);

                // The price type is always SalePrice, queried in the currency of the minimum
                // price.
                Money productPrice = priceMgr.getPrices(everybody, productPrices,
                                itemMinPrice.getCurrencyMnemonic(), "SalePrice").getProductPrice(promoProdRef);

                // A product with no sale price in that currency is dropped. A product is kept when
                // its price is not below the minimum, and compareTo ignores scale. Example: with a
                // minimum of 10.00, prices 10.0 and 12.50 are kept and 9.99 is dropped.
                if (null != productPrice)
                {
                    // compare price with item min price
                    if (itemMinPriceValue.compareTo(productPrice.getValue()) != 1)
                    {
                        // price of the product is not below the item min price => product is acceptable -> add to
                        // set
                        filteredProducts.add(promoProduct);
                    }
                }
            }
            // input was no product object: ignored
        }

        // The input iterator is fully consumed by the time this returns.
        return filteredProducts;
    }
}
