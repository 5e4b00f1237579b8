package com.cyrinor.component.orderprocess.capi.pipelet;

import com.cyrinor.beehive.app.capi.AppContext;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.calculation.ComputedProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.calculation.items.ComputedProductLineItemImpl;
import com.cyrinor.beehive.bts.internal.orderprocess.ProductLineItemPO;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.cyrinor.component.basket.capi.AddToBasketContext;
import com.cyrinor.component.basket.capi.AddToBasketRecord;
import com.cyrinor.component.basket.capi.AddToBasketResult;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.basket.capi.extension.BasketBOCalculationResultViewExtension;
import com.cyrinor.component.basket.internal.AddToBasketContextImpl;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.ProductBORepository;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The AddComputedLineItems pipelet adds the computed bonus gift and hidden gift line items into the basket.
 *
 * Input parameters: Basket - the basket in which the computed lis should be added.
 *
 * Output parameters: NewProductLineItems - the list of new products line items.
 */
public class AddComputedLineItems extends Pipelet
{
    /** Definition name of basket. */
    public static final String DN_BASKET = "Basket";
    /** Definition name of the new product line items. */
    public static final String DN_NEW_PRODUCT_LINE_ITEMS = "NewProductLineItems";

    /**
     * Adds the computed bonus gift and hidden gift line items into the basket.
     *
     * @param dict the current dictionary
     * @return int the result code
     * @throws PipeletExecutionException is thrown there errors will occur during the execution
     */
    @Override
    public int execute(PipelineDictionary dict)
                    throws PipeletExecutionException
    {
        BasketBO basket = (BasketBO)dict.getRequired(DN_BASKET);
        BasketBOCalculationResultViewExtension bvv = (BasketBOCalculationResultViewExtension)basket.getExtension(BasketBOCalculationResultViewExtension.class);

        // Gift items and hidden gift items are merged into one list so both kinds go through the
        // same add logic.
        List<ComputedProductLineItem> tempList = new ArrayList<>();
        tempList.addAll(bvv.getBonusProductOnGiftItems());
        tempList.addAll(bvv.getBonusProductOnHiddenGiftItems());

        // Only the items which do not have an PLI should be added to the basket.
        List<ComputedProductLineItem> listToAdd = new ArrayList<>(1);
        for (ComputedProductLineItem cpli : tempList)
        {
            if (cpli.getProductLineItem() == null)
            {
                listToAdd.add(cpli);
            }
        }

        Collection<BasketProductLineItemBO> addedLineItems = new ArrayList<>();
        for (ComputedProductLineItem cpli : listToAdd)
        {
            ProductBO product = getProductBOByProductRef(cpli.getProductRef());
            // A null last argument is passed; quantity comes straight from the computed item.
            AddToBasketContext record = new AddToBasketContextImpl(basket, product, cpli.getQuantity(), null);

            // The computed bonus gift line items should not be shared by existing line items.
            record.setForceSeparateLineItem(Boolean.TRUE);

            // A failed add is skipped silently, so the output list can be shorter than listToAdd
            // or empty.
            AddToBasketResult result = basket.addProduct((AddToBasketRecord)record);
            // Check if adding into the basket was successful.
            if (!result.isFailure())
            {
                BasketProductLineItemBO resultingLineItem = result.getResultingLineItem();
                // The computed item ID is written to the persistent line item, and the line item
                // UUID back to the computed item, linking the two so the filter above recognises
                // the gift next time.
                ProductLineItem pli = ((PersistentObjectBOExtension<ProductLineItem>)resultingLineItem.getExtension(PersistentObjectBOExtension.class)).getPersistentObject();
                //Having the POs updated
                if (pli instanceof ProductLineItemPO)
                {
                    ((ProductLineItemPO)(pli)).setComputedItemID(getCPLIRef(cpli));
                }
                ((ComputedProductLineItemImpl)cpli).setProductLineItemUUID(pli.getUUID());
                addedLineItems.add(resultingLineItem);

                Logger.debug(this, "PLI '{}' added for {}", pli.getUUID(), cpli);
            }
        }

        dict.put(DN_NEW_PRODUCT_LINE_ITEMS, addedLineItems);

        return PIPELET_NEXT;
    }

    /**
     * Builds the reference stored on the line item, for example ID "g1" in group "promo" gives
     * "g1@promo".
     */
    private String getCPLIRef(ComputedProductLineItem ci)
    {
        return ci.getID() + "@" + ci.getGroup();
    }

    /**
     * Gets the ProductBO by a given product reference.
     *
     * @param productRef the product reference
     * @return the product BO
     */
    private ProductBO getProductBOByProductRef(ProductRef productRef)
    {
        // The repository is resolved from the current app context for every product, once per item
        // to add.
        AppContext appCtx = AppContextUtil.getCurrentAppContext();
        BusinessObjectRepositoryContext boRepCtx = (BusinessObjectRepositoryContext)appCtx.getVariable("CurrentBusinessObjectRepositoryContext");
        ProductBORepository productRepository = (ProductBORepository)boRepCtx.getRepository(ProductBORepository.class.getSimpleName());
        ProductBO productBO = productRepository.getProductBOByProductRef(productRef);
        return productBO;
    }
}
