package com.cyrinor.component.requisition.pipelet.requisition;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.bts.capi.orderprocess.OrderProcessMgr;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.xcs.common.ProductRef;

/**
 * Pipelet that adds a manually priced line item with no catalog product to a requisition and
 * writes it to the dictionary as ProductLineItem. Price, quantity and requisition are mandatory;
 * name, description, SKU, SKU domain, tax class code and net price flag are optional.
 */
public class CreateAdHocLineItem extends Pipelet
{
    /** input dictionary name for the requisition */
    public static final String DN_REQUISITION = "Requisition";
    
    /** input parameter for the quantity */
    public static final String DN_QUANTITY = "Quantity";

    /** input parameter for the single base price as money object */ 
    public static final String DN_SINGLE_BASE_PRICE = "SingleBasePrice";

    /** short description of the product */
    public static final String DN_SHORT_DESCRIPTION = "ShortDescription";

    /** name of the product line item */
    public static final String DN_NAME = "Name";

    /** the created product line item */
    public static final String DN_PRODUCT_LINE_ITEM = "ProductLineItem";

    /** the SKU of the ad hoc product. This parameter is optional. If it is not set, no ProductRef will be set. */
    public static final String DN_SKU = "SKU";

    /** the tax class code of the ad hoc product. This parameter is optional. If it is not set, no TaxClassCode will be set. */
    public static final String DN_TAX_CLASS_CODE = "TaxClassCode";

    /** 
     * a boolean flag that designates how <code>DN_SINGLE_BASE_PRICE</code> is treated. If set to <code>true</code>, the value in
     * <code>DN_SINGLE_BASE_PRICE</code> is treated as a net price, otherwise as a gross price.
     * 
     * This parameter is optional; the default is <code>false</code>. If the parameter is set, a Boolean value has to be used.
     */
    public static final String DN_BASED_ON_NET_PRICE_FLAG = "BasedOnNetPriceFlag";

    /**
     * input parameter for the domain name of the SKU. If it is not set, the domain of the requisition is used.
     */
    public static final String DN_SKU_DOMAIN_NAME = "SKUDomainName";

    /**
     * the order process manager.
     */
    private OrderProcessMgr orderProcessMgr = null;

    /**
     * This sets the values regarding the SKU, the description, the tax class code and the price on the given line item.
     *
     * @param dict {@link PipelineDictionary}
     * @return int (Pipeline.NEXT_PORT)
     * @exception SystemException
     * @exception PipeletExecutionException
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(PipelineDictionary)
     */
    public int execute(PipelineDictionary dict) throws SystemException, PipeletExecutionException
    {
        // Optional inputs are read before the mandatory checks, so a wrongly typed value still
        // fails with a ClassCastException even when a mandatory input is missing.
        String sku = (String)dict.get(DN_SKU);
        String skuDomainName = (String)dict.get(DN_SKU_DOMAIN_NAME);
        String name = (String)dict.get(DN_NAME);
        String shortDescription = (String)dict.get(DN_SHORT_DESCRIPTION);
        String taxClassCode = (String)dict.get(DN_TAX_CLASS_CODE);
        Boolean basedOnNetPriceFlag = (Boolean)dict.get(DN_BASED_ON_NET_PRICE_FLAG);
        
        // singleBasePrice
        Money singleBasePrice = (Money)dict.get(DN_SINGLE_BASE_PRICE);
        // The three mandatory inputs are checked before anything is created, so a missing one
        // leaves the requisition unchanged.
        if (null == singleBasePrice)
        {
            //throw exception
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_SINGLE_BASE_PRICE + "' not available in pipeline dictionary.");
        }

        // quantity
        Quantity quantity = (Quantity)dict.get(DN_QUANTITY);
        if (null == quantity)
        {
            //throw exception
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_QUANTITY + "' not available in pipeline dictionary.");
        }

        // line item container, e.g. shopping cart
        LineItemCtnr requisition = (LineItemCtnr)dict.get(DN_REQUISITION);
        if (null == requisition)
        {
            //throw exception
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_REQUISITION + "' not available in pipeline dictionary.");
        }

        // Stays null if creation throws CreateException, and that null is still put into the
        // dictionary below.
        ProductLineItem lineitem = null;
        
        try
        {
            // create line item for the given line item container
            lineitem = orderProcessMgr.createAdhocProductLineItem(requisition);
            
            // use flag indicating whether the singleBasePrice is a net price or gross price
            // default: false.
            
            boolean isBasedOnNetPrice = false;
            // A missing flag means the price is taken as gross.
            if(basedOnNetPriceFlag != null)
            {
                isBasedOnNetPrice = basedOnNetPriceFlag.booleanValue();
            }

            /*
             * The flag decides whether the given singleBasePrice is treated as a net price or as a gross price.
             */
            lineitem.setBasedOnNetPrice(isBasedOnNetPrice); // decides whether tax is based on net or gross price
            // The net or gross flag is set before the price so that the price is read the way the
            // flag says.
            lineitem.setSingleBasePricePC(singleBasePrice);
            
            lineitem.setQuantity(quantity);

            // with this method the manually entered price is saved as basePrice value
            // and is not overwritten in the calculation process
            lineitem.setBasePriceFixed(true);

            // set arbitrarily other productinformations
            if (name != null)
            {
                lineitem.setProductName(name);
            }
            if (shortDescription != null)
            {
                lineitem.setProductShortDescription(shortDescription);
            }
            
            // set the SKU as offer product ref, in the SKU domain if given,
            // otherwise in the domain of the requisition
            if(sku != null)
            {
                // The requisition's own domain is the default; a given SKUDomainName replaces it.
                String productRefDomain = requisition.getDomain().getDomainName();

                if(skuDomainName != null)
                {
                    productRefDomain = skuDomainName;
                }
                lineitem.setOfferProductRef(new ProductRef(sku, productRefDomain));
            }

            // set the given taxClassCode
            if(taxClassCode != null)
            {
                lineitem.setTaxClassCode(taxClassCode);
            }

        }
        catch (CreateException ce)
        {
            // The failure is only logged, and the pipelet still leaves through the next port with
            // a null line item.
            Logger.log(LogScope.ERROR, "requisition", this, "bc_requisition.Exception", ce);
            
        }

        // return the new line item as bean
        dict.put(DN_PRODUCT_LINE_ITEM, lineitem);

        // This is the only exit besides the mandatory input exceptions.
        return PIPELET_NEXT;
    }

    /**
     * initialize the pipelet.
     *
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#init()
     */
    @Override
    public void init() throws PipelineInitializationException, SystemException
    {
        // The manager registered as BasketMgr is used as the OrderProcessMgr.
        orderProcessMgr = (OrderProcessMgr)NamingMgr.getInstance().lookupManager("BasketMgr");
    }
}
