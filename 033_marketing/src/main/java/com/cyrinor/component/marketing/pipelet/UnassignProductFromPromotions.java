package com.cyrinor.component.marketing.pipelet;

import com.cyrinor.beehive.app.capi.AppContext;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.marketing.capi.rebate.RebateFilterGroupRepository;
import com.cyrinor.component.marketing.internal.rebate.ActivePromoProductsPO;
import com.cyrinor.component.marketing.internal.rebate.ActivePromoProductsPOFactory;
import com.cyrinor.component.marketing.internal.rebate.RebateFilterGroupPO;
import com.cyrinor.component.marketing.internal.rebate.RebateFilterGroupPOFactory;

import java.util.Arrays;
import java.util.Collection;

/**
 * Pipelet that unassigns a product from all active and assigned promotions.<br>The Product ID of
 * the product to unassign needs to be passed in the dictionary entry
 * ProductID.<br>
 */
public class UnassignProductFromPromotions extends Pipelet
{

    private RebateFilterGroupPOFactory rebateFilterGroupFactory;
    private ActivePromoProductsPOFactory activePromoProductsFactory;

    /**
     * Dictionary name of the product id of the product to remove.
     */
    public static final String DN_PRODUCT_ID = "ProductID";

    /**
     * Dictionary name of the domain of the product to unassign. This is only
     * necessary if there are more than one versions of a product with the same ID in different
     * domains.
     */
    public static final String DN_PRODUCT_DOMAIN = "ProductDomain";

    public int execute(PipelineDictionary dict)
    {
        String productID = (String)dict.getRequired(DN_PRODUCT_ID);
        Domain domain = (Domain)dict.getOptional(DN_PRODUCT_DOMAIN);
        // With a domain both removals are restricted to promotions and filter groups of that
        // domain; without one the product is removed everywhere by ID.
        if (domain != null)
        {
            // Using queries on RebateFilterGroupObjectAssignment
            // table instead of loading all RebateFilterGroup objects.

            // delete product from assigned active promotion products
            Collection<ActivePromoProductsPO> activePromoProducts = activePromoProductsFactory.getObjectsBySQLJoin(
                "promotion p",
                "this.promotionid = p.uuid AND this.productid = ? AND p.domainid = ?",
                new String[] { productID, domain.getUUID() });

            // Active promotion products are removed before filter-group assignments in both
            // branches.
            deleteActivePromotionProducts(activePromoProducts);

            // delete product from assigned active promotions
            // find all RebateFilterGroups, where the specified product and the specified domain is assigned
            // to
            Collection<RebateFilterGroupPO> filterGroups = rebateFilterGroupFactory.getObjectsBySQLJoin(
                "rebatefilterobjectassignment rfoa",
                "this.uuid = rfoa.rebatefiltergroupid AND rfoa.objectid = ? AND this.domainid = ?",
                new String[] { productID, domain.getUUID() });

            for (RebateFilterGroupPO filterGroup : filterGroups)
            {
                // Each matching group drops only this product ID; other assigned objects stay.
                filterGroup.removeObjectIDs(Arrays.asList(productID).iterator());

            }
        }
        else
        {
            // Without a domain only the productID is used.

            // delete product from assigned active promotion products
            Collection<ActivePromoProductsPO> activePromoProducts = activePromoProductsFactory.getObjectsBySQLWhere(
                "productID=?", new String[] { productID });

            deleteActivePromotionProducts(activePromoProducts);

            // delete product from assigned active promotions
            AppContext appContext = AppContextUtil.getCurrentAppContext();
            // Without a current application or repository, filter-group assignments are silently
            // left in place while active promotion products were already deleted.
            if (appContext != null && appContext.getApp() != null)
            {
                RebateFilterGroupRepository rfgRepository = appContext.getApp().getNamedObject(
                    "rebateFilterGroupRepository");
                if (rfgRepository != null)
                {
                    rfgRepository.deleteObjectAssignmentByObjectID(productID);
                }
            }
        }

        return PIPELET_NEXT;
    }

    /**
     * Looks up the factories via NamingMgr.
     */
    @Override
    public void init()
                    throws PipelineInitializationException
    {
        // Factories are looked up once in init and reused; a missing factory stops pipeline
        // initialization instead of failing per request.
        rebateFilterGroupFactory = (RebateFilterGroupPOFactory)NamingMgr.getInstance().lookupFactory(
            RebateFilterGroupPO.class);

        if (rebateFilterGroupFactory == null)
        {
            throw new PipelineInitializationException(
                            "unable to get rebateFilterGroupPOFactory from NamingMgr");
        }

        activePromoProductsFactory = (ActivePromoProductsPOFactory)NamingMgr.getInstance().lookupFactory(
            ActivePromoProductsPO.class);

        if (activePromoProductsFactory == null)
        {
            throw new PipelineInitializationException(
                            "unable to get activePromoProductsHome from NamingMgr");
        }
    }

    /**
     * Deletes all active promotion products contained in activePromoProducts.
     * 
     * @param activePromoProducts the active promotion products to remove
     */
    private void deleteActivePromotionProducts(Collection<ActivePromoProductsPO> activePromoProducts)
    {
        for (ActivePromoProductsPO activePromoProduct : activePromoProducts)
        {
            // Each object is removed individually, one delete per row.
            activePromoProduct.remove();
        }
    }
}
