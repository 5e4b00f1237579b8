package com.cyrinor.component.requisition.pipelet.requisition;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.cyrinor.component.mvc.capi.commodity.CommodityGroup;
import com.cyrinor.component.mvc.capi.commodity.CommodityGroupMgr;
import com.cyrinor.component.requisition.capi.RequisitionMgr;

import java.util.Iterator;
import java.util.Vector;

/**
 * This pipelet extends line items with commodity group. <br/>
 *
 */
public class AddCommodityGroupsToLineItems extends Pipelet
{

    /**
     * This name is used to read the basket from the pipeline dictionary.
     */
    public static final String IO_BASKET_NAME = "Basket";

    /**
     * This configuration attribute defines the behavior of the pipelet. If configured with "All Commodity Groups" all
     * commodity groups are assigned to the line item. If configured with "Only Commodity Groups with highest Priority",
     * only commodity groups with the highest priority are assigned to the line item. If more commodity groups have the
     * same prioritiy, all commodity groups are assigned to line item.
     */
    private String cfg_requestType;

    /**
     * Definitions of values that can be assigned to attribute <code>cfg_requestType</code>.
     */
    private static final String CONFIG_ALL_COMMODITY_GROUPS = "All Commodity Groups";

    private static final String CONFIG_HIGHEST_COMMODITY_GROUPS = "Only Commodity Groups with highest Priority";

    /**
     *
     * Gets the configuration attributes for this Pipelet: </br>
     * <font face="Verdana,Helvetica,Arial,sans-serif" size="-1"> <code>cfg_requestType</code> </font></br> <font
     * face="Verdana,Helvetica,Arial,sans-serif" size="-1"> The configuration parameter determines the behavior of the
     * Pipelet. </font></br>
     */
    @Override
    public void init() throws PipelineInitializationException, SystemException
    {
        // A missing RequestType makes the equals check below throw a NullPointerException rather
        // than the initialization exception, so the attribute must be configured.
        cfg_requestType = (String)getConfiguration().get("RequestType");

        // Only the two exact, case-sensitive strings are accepted; any other value fails pipeline
        // initialization, so execute can treat every non-"All" value as highest-priority mode.
        if (false == cfg_requestType.equals(CONFIG_ALL_COMMODITY_GROUPS)
                        && false == cfg_requestType.equals(CONFIG_HIGHEST_COMMODITY_GROUPS))
        {
            throw new PipelineInitializationException("Attribute 'requestType' has a wrong content. The attribut must "
                            + "eihter be '" + CONFIG_ALL_COMMODITY_GROUPS + "' or '" + CONFIG_HIGHEST_COMMODITY_GROUPS
                            + "'.");
        }
    }

    /**
     * Assigns commodity groups to line items according to configuration attribute. <br/>
     *
     * @param dict
     *            the pipeline dictionary
     * @return <code>PIPELET_NEXT</code> Always PIPELET_NEXT
     * @exception PipeletExecutionException
     *                if the basket is missing in the pipeline dictionary
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // Only the basket's product line items are processed; other line item kinds are left
        // untouched.
        Basket basket = (Basket)dict.get(IO_BASKET_NAME);
        if (basket == null)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'Basket' not available in pipeline dictionary.");
        }

        // get the commodity group manager
        CommodityGroupMgr cgMgr = (CommodityGroupMgr)NamingMgr.getInstance()
                        .lookupManager("com.cyrinor.component.mvc.capi.commodity.CommodityGroupMgr");

        // get the product manager
        ProductMgr productMgr = (ProductMgr)NamingMgr.getInstance().lookupManager("ProductMgr");

        // get the requisition manager
        RequisitionMgr reqMgr = (RequisitionMgr)NamingMgr.getInstance()
                        .lookupManager("com.cyrinor.component.requisition.capi.RequisitionMgr");

        // get product line items
        Iterator lineItems = basket.createProductLineItemsIterator();
        while (lineItems.hasNext())
        {
            ProductLineItem lineItem = (ProductLineItem)lineItems.next();

            // get product
            ProductRef offerRef = lineItem.getOfferProductRef();
            // Line items whose offer product no longer resolves are skipped and keep whatever
            // commodity groups they had.
            Product offer = productMgr.getProductByProductRef(offerRef);
            if (offer != null)
            {
                // Stays 0 when the product has no commodity groups; in that case an empty iterator
                // is still passed to setCommodityGroups below.
                int maxPriority = 0;
                Vector commodityGroups = new Vector();

                // ------------------------------------------
                // --- get commodity groups for the product
                // ------------------------------------------
                Iterator allCommodityGroups = cgMgr.getCommodityGroupsByProduct(offer, basket.getDomain());

                // --- get first commodityGroup
                if (allCommodityGroups.hasNext())
                {
                    // The first group seeds both the result list and the reference priority, so
                    // the loop below only ever compares against a real group's priority.
                    CommodityGroup commodityGroup = (CommodityGroup)allCommodityGroups.next();
                    maxPriority = commodityGroup.getPriority();
                    commodityGroups.add(commodityGroup);
                }

                // --- get next commodity groups
                while (allCommodityGroups.hasNext())
                {
                    CommodityGroup commodityGroup = (CommodityGroup)allCommodityGroups.next();

                    // --- if all commodity groups
                    if (cfg_requestType.equals(CONFIG_ALL_COMMODITY_GROUPS))
                    {
                        // In "All" mode every group is kept regardless of priority, and
                        // maxPriority is never updated after the first group.
                        commodityGroups.add(commodityGroup);
                    }
                    else
                    {
                        // --- if priority is the same
                        if (maxPriority == commodityGroup.getPriority())
                        {
                            commodityGroups.add(commodityGroup);
                        }
                        else
                        {
                            // --- if priority is higher
                            if (maxPriority > commodityGroup.getPriority())
                            {
                                maxPriority = commodityGroup.getPriority();
                                // Groups collected for the previous best priority are dropped so
                                // that only ties at the new best value remain.
                                commodityGroups.clear();
                                commodityGroups.add(commodityGroup);
                            }
                        }
                    }
                }

                // ------------------------------------------
                // --- assign commodity groups to line item
                // ------------------------------------------

                reqMgr.setCommodityGroups(lineItem, commodityGroups.iterator());
            }
        }

        // Always continues with the next pipelet, whether or not any line item was changed.
        return PIPELET_NEXT;
    }

}
