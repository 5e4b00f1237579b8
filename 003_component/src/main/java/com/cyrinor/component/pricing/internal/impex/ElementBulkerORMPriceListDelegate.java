/*
 * Performs the price-scale part of a price list import for an ElementBulkerORMPriceList, relying
 * on it for the current domain, element counting, validity checks, custom attributes, logging and
 * transactions. bindProductsToPriceListScaleTable takes products from the price list's SKUs or
 * from a paged product query and passes each one to bindProductToPriceListScaleTable, which reuses
 * or creates a scale table and binds it to the product and price list.
 * bulkRelativePriceScaleEntries fills entries into the target's scale tables of matching currency,
 * and updateOrCreatePriceScaleTable handles one imported table inside a bulker transaction. Import
 * mode 32 enables reuse of existing objects.
 */
package com.cyrinor.component.pricing.internal.impex;

import com.google.inject.Inject;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.ImpexLogger;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.paging.PageableIterator;
import com.cyrinor.beehive.core.capi.query.Query;
import com.cyrinor.beehive.core.capi.query.QueryMgr;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.orm.capi.common.ORMException;
import com.cyrinor.beehive.orm.capi.common.ORMHelper;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;
import com.cyrinor.component.pricing.capi.definition.PriceDefinitionConstants;
import com.cyrinor.component.pricing.capi.pricelist.PriceListMgr;
import com.cyrinor.component.pricing.capi.scale.PriceScaleMgr;
import com.cyrinor.component.pricing.internal.pricelist.PriceListPO;
import com.cyrinor.component.pricing.internal.pricelist.PriceScaleTableAssignmentPO;
import com.cyrinor.component.pricing.internal.scale.PriceScaleEntryPO;
import com.cyrinor.component.pricing.internal.scale.PriceScaleTablePO;

import java.util.Collection;

/**
 * Delegate of {@link ElementBulkerORMPriceList} that creates and binds price scale tables and
 * price scale entries during the price list import.
 */
public class ElementBulkerORMPriceListDelegate
{
    /**
     * The outer bulker; the one-argument constructor sets it when the factory builds this object.
     */
    @Inject
    private ElementBulkerORMPriceList bulker;

    /**
     * When the object is created with new, as the factory does, these manager fields start null
     * unless injected later; each getter then fetches its manager from NamingMgr on first use.
     */
    @Inject
    private QueryMgr queryMgr;

    @Inject
    private DomainMgr domainMgr;

    @Inject
    private PriceScaleMgr priceScaleMgr;
    
    @Inject
    private LocaleMgr localeMgr;
    
    @Inject
    private ProductMgr productMgr;
    
    @Inject
    private PriceListMgr priceListMgr;
    
    /**
     * Standard constructor.
     */
    public ElementBulkerORMPriceListDelegate()
    {
    }

    /**
     * Standard constructor.
     * 
     * @param bulker the outer instance of ElementBulkerORMPriceList
     */
    public ElementBulkerORMPriceListDelegate(ElementBulkerORMPriceList bulker)
    {
        super();
        this.bulker = bulker;
    }
    
    /**
     * @param importMode
     * @param xmlPls
     * @param target
     */
    @SuppressWarnings("unchecked")
    public void bulkRelativePriceScaleEntries(
            final int importMode,
            ElementPriceListScale xmlPls, 
            PriceListPO target)
    {
        // Each relative entry is matched against every scale table of the target whose currency
        // equals the scale's currency, so one XML entry can produce one entry per matching table.
        for (Object ee : xmlPls.getRelativePriceScaleEntries())
        {
            ElementPriceScaleEntry xmlPse = (ElementPriceScaleEntry) ee;
            Collection<PriceScaleTableAssignmentPO> pstas = null;
            try
            {
                // The assignment collection is closed in the finally block after each XML entry,
                // even if creating or updating an entry throws.
                pstas = target.getPriceScaleTableAssignments();
                for (PriceScaleTableAssignmentPO psta : pstas)
                {
                    PriceScaleTablePO pst = psta.getPriceScaleTable();
                    if (pst.getCurrencyCode().equals(xmlPls.getCurrency()))
                    {
                        PriceScaleEntryPO psePO = null;
                        // update mode: reuse an existing matching entry
                        if (importMode == 32)
                        {
                            // Picks the first existing entry that
                            // bulkIfPriceScaleEntryValidForUpdate accepts; a rejected candidate
                            // resets psePO to null, so if none is accepted a new entry is created
                            // below.
                            for (PriceScaleEntryPO pSEntryPO : pst.getPriceScalePOs())
                            {
                                psePO = pSEntryPO;
                                if (!this.bulker.bulkIfPriceScaleEntryValidForUpdate(xmlPse, pSEntryPO))
                                {
                                    psePO = null;
                                    continue;
                                }
                                else
                                {
                                    break;
                                }
                            }
                        }

                        // Counted once per matching table, whether the entry is reused or newly
                        // created.
                        this.bulker.incElementCounter();
                        // Create price scale entry
                        if (psePO == null)
                        {
                            // this creates only subobjects for the current target domain
                            psePO = this.bulker.getPriceScaleEntryFactory().create(bulker.getController().getCurrentDomain(), pst);

                            // set quantity level
                            psePO.setQuantityLevel(new Quantity(xmlPse.getQuantity(), xmlPse.getUnit()));

                            // A missing value leaves the single base price unset, whereas the
                            // percentage below is read unconditionally and has to be present.
                            if (xmlPse.getValue() != null)
                            {
                                // The price uses the scale's currency, which equals the table's
                                // currency code checked above.
                                psePO.setSingleBasePrice(new Money(xmlPls.getCurrency(), xmlPse.getValue()));
                            }

                            psePO.setPercentage(xmlPse.getPercentage().doubleValue());
                            if (xmlPse.getTaxRate() != null)
                            {
                                psePO.setTaxRate(xmlPse.getTaxRate());
                            }
                            psePO.setNetPrice(xmlPse.isNetPrice());
                            psePO.setTypeCode(xmlPse.getTypeCode());
                            
                        }
                        // Custom attributes are applied to reused and new entries alike.
                        bulker.bulkCustomAttributes(xmlPse, psePO);
                    }
                }
            }
            finally
            {
                ORMHelper.closeCollection(pstas);
            }
        }
    }

    /**
     * @param pl
     * @param xmlPls
     * @param target
     * @return false if the product query was rejected, true otherwise
     */
    public boolean bindProductsToPriceListScaleTable(ElementPriceList pl,
            ElementPriceListScale xmlPls,
            PriceListPO target)
    {
        // The choice rests on the SKU count, and the else branch walks the SKU list.
        if (pl.getProductSKUs().size()<=0)
        {
            // With no SKUs listed, every product from the simple product search over the current
            // import domain is bound; the query is loaded from the root site and given the session
            // locale.
            Query query = getQueryMgr().loadQuery(getDomainMgr().getRootSite(), "product/SimpleProductSearch"); //$NON-NLS-1$
            query.setParameter("ProductDomain", bulker.getController().getCurrentDomain());
            query.setParameter("LocaleInformation", getLocaleMgr().getLocaleBy(bulker.getSessionLocaleID()));
            PageableIterator<Product> toBeUpdatedProducts = null;
            try
            {
                // Uses the queryMgr field directly, which the getQueryMgr call above has already
                // filled if injection did not.
                toBeUpdatedProducts = queryMgr.executePageableQuery(query, null);
                // Page size is the element count capped at 10000: 2500 products give one page of
                // 2500, while 25000 give pages of 10000, 10000 and 5000 walked by the loop below.
                toBeUpdatedProducts.setPageSize((toBeUpdatedProducts.getElementCount()<= 10000) ? toBeUpdatedProducts.getElementCount() : 10000);
                
                // Drains the current page, then stops on the last page or moves on to the next
                // one.
                for (;;)
                {
                    for (; toBeUpdatedProducts.hasNext();)
                    {
                        Product p = toBeUpdatedProducts.next();
                        bindProductToPriceListScaleTable(pl, xmlPls, target, p, p.getUUID());
                    }
                    if (toBeUpdatedProducts.isLastPage())
                    {
                        break;
                    }
                    toBeUpdatedProducts.setPage(toBeUpdatedProducts.getNextPage());
                }
            }
            catch (QueryRejectedException ex)
            {
                // A rejected query rolls back the bulker's transaction and logs the message, stack
                // trace and import element recorder before false is returned.
                this.bulker.rollbackTransaction();
                ImpexLogger logger = bulker.getLogger();
                this.bulker.getLogger().logMessage(1, "bc_pricing.impex.ElementBulkerException", //$NON-NLS-1$
                        new Object[] { ex.getMessage(), logger.getStackTrace(ex),
                        bulker.getImportElementRecorder() });
                return false;
            }
            finally
            {
                // Runs on success, on rejection and on any other exception alike.
                ORMHelper.closeIterator(toBeUpdatedProducts);
            }
        }
        else
        {
            for (String sku : pl.getProductSKUs())
            {
                // In SKU mode the product is passed as null and resolved by SKU inside
                // bindProductToPriceListScaleTable.
                bindProductToPriceListScaleTable(pl, xmlPls, target, null, sku);
            } 
        }
        return true;
    }


    /**
     * @param pl
     * @param xmlPls
     * @param target
     * @param product (may be null when sku is provided)
     * @param productSKU (maybe null when product is provided)
     */
    public void bindProductToPriceListScaleTable(ElementPriceList pl,ElementPriceListScale xmlPls,
            PriceListPO target, Product product, String productSKU)
    {
        // Stays null unless update mode finds an existing table that
        // bulkIfPriceListScaleValidForUpdate accepts; null then means a new table is created.
        PriceScaleTablePO pst = null;
        // update mode: reuse an existing matching price scale table
        if (32 == pl.getImportMode())
        {
            Collection<PriceScaleTableAssignmentPO> pstas = null;
            try
            {
                if (product == null)
                {
                    // Update mode needs the product's UUID to look up its assignments, so an
                    // SKU-only call resolves the product here.
                    product = getProductMgr().getProductBySKU(productSKU, bulker.getController().getCurrentDomain());
                }
                // Only assignments for this price list and product are examined; the first
                // accepted scale table is kept, and each rejected one resets pst.
                pstas = bulker.getPriceScaleTableAssignments(target.getUUID(), product.getUUID());
                for (PriceScaleTableAssignmentPO pstaPO : pstas)
                {
                    pst = pstaPO.getPriceScaleTable();
                    if (!bulker.bulkIfPriceListScaleValidForUpdate(xmlPls, pst))
                    {
                        pst = null;
                        continue;
                    }
                    else
                    {
                        break;
                    }
                }
            }
            finally
            {
                ORMHelper.closeCollection(pstas);
            }
        }

        // Counted once per product, whether the table is reused or created.
        this.bulker.incElementCounter();
        if (pst == null)
        {
            // price scale table does not yet exist
            Controller controller = bulker.getController();
            // New tables take the scale's currency and the SCALED_PRODUCT_LIST_PRICES type; a
            // reused table is left as it is by this method.
            pst = (PriceScaleTablePO)getPriceScaleMgr().createPriceScaleTable(controller.getCurrentDomain(),xmlPls.getCurrency(),PriceDefinitionConstants.SCALED_PRODUCT_LIST_PRICES);
            // bind price scale table to product and price list
            if (product == null)
            {
                // Outside update mode the product has not been looked up yet, so an SKU-only call
                // resolves it now.
                product = getProductMgr().getProductBySKU(productSKU,controller.getCurrentDomain());
            }
            getPriceListMgr().bind(product, pst, target);
        }
    }
    
    /**
     * @param pst
     * @param xmlPst
     * @param product
     * @param target
     * @return the updated or newly created price scale table
     */
    public PriceScaleTablePO updateOrCreatePriceScaleTable(
            PriceScaleTablePO pst, 
            ElementPriceScaleTable xmlPst, 
            Product product,
            PriceListPO target)
    {
        try
        {
            // Creation, binding and custom attributes run between beginTransaction and
            // commitTransaction, so the commit is reached only if none of them throws.
            this.bulker.beginTransaction();
            bulker.incElementCounter();
            if (pst == null)
            {
                // A null pst means no existing table was passed in; the new one takes currency,
                // type code, customer segment as user group, and validity dates from the XML
                // element before it is bound.
                pst = (PriceScaleTablePO)getPriceScaleMgr().createPriceScaleTable(bulker.getController().getCurrentDomain(),xmlPst.getCurrency(),xmlPst.getTypeCode());
                pst.setUserGroupDomainID(xmlPst.getCustomerSegmentRepositoryID());
                pst.setUserGroupID(xmlPst.getCustomerSegmentID());
                pst.setValidFrom(xmlPst.getValidFrom());
                pst.setValidTo(xmlPst.getValidTo());
                // bind price scale table to product and price list
                getPriceListMgr().bind(product, pst, target);
            }
            // Custom attributes are applied to passed-in and newly created tables alike.
            this.bulker.bulkCustomAttributes(xmlPst, pst);
            this.bulker.commitTransaction();
        }
        catch (ORMException e)
        {
            // The failure is logged with the product and price list UUIDs, and the same exception
            // is rethrown to the caller.
            bulker.getLogger().logMessage(1,
                    "bc_pricing.impex.ORMException_Binding_PriceScaleTable_For_Product_And_PriceList",//$NON-NLS-1$
                    new Object[] {product.getUUID(), target.getUUID()});
            throw e;
        }
    
        return pst;
    }


    /**
     * @return the queryMgr
     */
    public QueryMgr getQueryMgr()
    {
        // Falls back to NamingMgr when the field was not injected; later calls reuse the cached
        // manager.
        if (queryMgr == null)
        {
            queryMgr = (QueryMgr)NamingMgr.getManager(QueryMgr.class);
        }
        return queryMgr;
    }


    /**
     * @return the domainMgr
     */
    public DomainMgr getDomainMgr()
    {
        if (domainMgr == null)
        {
            domainMgr = (DomainMgr)NamingMgr.getManager(DomainMgr.class);
        }
        return domainMgr;
    }


    /**
     * @return the priceScaleMgr
     */
    public PriceScaleMgr getPriceScaleMgr()
    {
        // Same lazy NamingMgr lookup as getQueryMgr, used when creating scale tables.
        if (priceScaleMgr == null)
        {
            priceScaleMgr = (PriceScaleMgr)NamingMgr.getManager(PriceScaleMgr.class);
        }
        return priceScaleMgr;
    }
    
    /**
     * @return the productMgr
     */
    public ProductMgr getProductMgr()
    {
        if (productMgr == null)
        {
            productMgr = (ProductMgr)NamingMgr.getManager(ProductMgr.class);
        }
        return productMgr;
    }
    
    /**
     * @return the localeMgr
     */
    public LocaleMgr getLocaleMgr()
    {
        if (localeMgr == null)
        {
            localeMgr = (LocaleMgr)NamingMgr.getManager(LocaleMgr.class);
        }
        return localeMgr;
    }
    
    /**
     * @return the priceListMgr
     */
    public PriceListMgr getPriceListMgr()
    {
        if (priceListMgr == null)
        {
            priceListMgr = (PriceListMgr)NamingMgr.getManager(PriceListMgr.class);
        }
        return priceListMgr;
    }
}
