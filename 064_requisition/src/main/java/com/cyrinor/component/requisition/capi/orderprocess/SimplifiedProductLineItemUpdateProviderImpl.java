/*
 * Fills order line items and bundled line items from catalog products, which are looked up by
 * reference through a product manager fetched once at construction. Each public method resolves
 * its reference with getProduct, which throws instead of returning null. The update methods treat
 * an offer differently from a plain product: the offer ref, definition ref and supplying domain
 * are set on the item, and then a protected helper copies names, descriptions and order-required
 * attributes from the offer or product. For plain line items the helper also copies quantity
 * limits, price quantity and price. Bundle methods list the products in a bundle or set a bundled
 * item's quantity from the bundle relation.
 */
package com.cyrinor.component.requisition.capi.orderprocess;

import com.cyrinor.beehive.bts.capi.orderprocess.BundledProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItemUpdateException;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItemUpdateProvider;
import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;
import com.cyrinor.beehive.xcs.common.ProductRef;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Vector;

/**
 * Product line item update provider that, besides the product data, also sets the
 * price quantity value on the product line item.
 */
public class SimplifiedProductLineItemUpdateProviderImpl
     implements ProductLineItemUpdateProvider
{
    /**
     * Set once in the constructor and used only by getProduct, so every product lookup in this
     * class goes through this manager.
     */
    private final ProductMgr productMgr;

    public SimplifiedProductLineItemUpdateProviderImpl()
        throws SystemException
    {
        super();

        // The lookup is by registry name and the result is cast; if the registered manager is not
        // a ProductMgr, construction fails with a ClassCastException.
        productMgr = (ProductMgr)NamingMgr.getInstance().lookupManager("ProductMgr");
    }

    /**
     * Returns a genuine product ref for a product ref. For a product master the
     * reference of its default variation is returned, if there is one; otherwise
     * the given reference is returned.
     * 
     * @param aliasRef The reference for a product alias (an item code)
     * @return ProductRef A product reference
     * @throws SystemException On internal/configuration error
     * @throws ProductLineItemUpdateException If the product does not exist
     */
    public ProductRef getGenuineProductRef(ProductRef aliasRef)
        throws SystemException, ProductLineItemUpdateException
    {
        // get the product
        Product product = getProduct(aliasRef);

        // now find the next usable variation
        ProductRef realRef;
        // A product master is swapped for the mastered product of its default variation, so the
        // line item points at a concrete variation rather than the master.
        if (product.isProductMaster())
        {
            // take default variation
            Product defaultVariation = product.getDefaultProductVariation() == null ? null : product.getDefaultProductVariation().getMasteredProduct();
            if (defaultVariation == null)
            {
                // Without a default variation the master's own reference is returned, so callers
                // may still get a master ref back.
                realRef = aliasRef;
                Logger.log(LogScope.DEBUG, "bts", this, "core.Debug", "bc_requisition's SimplifiedProductLineItemUpdateProviderImpl: No default variation found, using now variation master :" + aliasRef);
            }
            else
            {
                realRef = defaultVariation.getProductRef();
                Logger.log(LogScope.DEBUG, "bts", this, "core.Debug", "bc_requisition's SimplifiedProductLineItemUpdateProviderImpl: Using default variation:" + realRef + " for product master:" + aliasRef);
            }
        }
        else
        {
            // Non-master products, including offers and bundles, come back unchanged; the
            // getProduct call above still makes an unknown reference throw.
            realRef = aliasRef;
        }
        return realRef;
    }


    /** 
     * @see com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItemUpdateProvider#updateProductLineItem(com.cyrinor.beehive.xcs.common.ProductRef, com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem)
     */
    @Override
    public void updateProductLineItem(ProductRef pref, ProductLineItem pli)
        throws SystemException, ProductLineItemUpdateException
    {
        // first set the product refs
        Product product = getProduct(pref);
        pli.setOfferProductRef(product.getProductRef());
        if (product.isOffer())
        {
            // for offers get the data from the offer
            Product offer = product;
            // The item is filled from the offer, but the definition ref and domain come from the
            // offered product. An offer without an offered product serves as its own definition,
            // so both refs are equal.
            product = offer.getOfferedProduct();
            if (product == null)
            {
                product = offer;
            }
            pli.setOfferProductRef(offer.getProductRef());
            pli.setDefinitionProductRef(product.getProductRef());
            pli.setSupplyingDomain(product.getDomain());
            // The offer, not the offered product, is the data source. For offer O offering P, the
            // item gets offer ref O, definition ref P and P's domain, but the name, attributes,
            // quantities and price of O.
            updateProductLineItem(pli, offer);
        }
        else
        {
            // for products populate from the product all data
            ProductRef ref = product.getProductRef();
            pli.setOfferProductRef(ref);
            pli.setDefinitionProductRef(ref);
            pli.setSupplyingDomain(product.getDomain());
            updateProductLineItem(pli, product);
        }
    }
    
    /**
     * @see com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItemUpdateProvider#isBundle(com.cyrinor.beehive.xcs.common.ProductRef)
     */
    @Override
    public boolean isBundle(ProductRef pRef)
        throws SystemException, ProductLineItemUpdateException
    {
        // An unknown reference throws from getProduct rather than yielding false; only an existing
        // non-bundle product gives false.
        return getProductBundle(pRef) != null;
    }

    public boolean isOnline(ProductRef pRef)
        throws SystemException, ProductLineItemUpdateException
    {
        // Like isBundle, this throws for an unknown reference instead of returning false.
        return getProduct(pRef).isOnline();
    }

    public boolean isOffer(ProductRef pRef)
    throws SystemException, ProductLineItemUpdateException
    {
        return getProduct(pRef).isOffer();
    }

    /** 
     * @see com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItemUpdateProvider#createBundledProductRefsIterator(com.cyrinor.beehive.xcs.common.ProductRef)
     */
    @Override
    public Iterator createBundledProductRefsIterator(ProductRef pref)
        throws SystemException, ProductLineItemUpdateException
    {
        Product bundle = getProductBundle(pref);
        if (bundle == null)
        {
            // Reached only for an existing product that is not a bundle; a missing product has
            // already thrown inside getProductBundle.
            throw new ProductLineItemUpdateException("bc_requisition's SimplifiedProductLineItemUpdateProviderImpl: product is not a product bundle:" + pref);
        }
        // The refs are copied into a new collection before the iterator is built, so the returned
        // iterator walks this copy and not the bundle's live iterator.
        Vector productRefs = new Vector();
        Iterator bundledProducts = bundle.createBundledProductsIterator();
        while (bundledProducts.hasNext())
        {
            Product bundledProduct = (Product)bundledProducts.next();
            productRefs.add(bundledProduct.getProductRef());
        }
        return Iterators.createIterator(productRefs);
    }

    /** 
     * @see com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItemUpdateProvider#updateBundledProductLineItem(com.cyrinor.beehive.xcs.common.ProductRef, com.cyrinor.beehive.xcs.common.ProductRef, com.cyrinor.beehive.bts.capi.orderprocess.BundledProductLineItem)
     */
    @Override
    public void updateBundledProductLineItem(ProductRef productBundleRef, ProductRef bundledProductRef, BundledProductLineItem bpli)
        throws SystemException, ProductLineItemUpdateException
    {
        Product bundle = getProductBundle(productBundleRef);
        if (bundle == null)
        {
            throw new ProductLineItemUpdateException(
                "bc_requisition's SimplifiedProductLineItemUpdateProviderImpl: product is not a product bundle:" + productBundleRef);
        }
        Product bundledProduct = getProduct(bundledProductRef);
        if (bundledProduct == null)
        {
            throw new ProductLineItemUpdateException(
                "bc_requisition's SimplifiedProductLineItemUpdateProviderImpl: bundled product not found:" + bundledProductRef);
        }

        // set the quantity for the bundled product
        Quantity bundledQuantity = bundle.getBundledProductQuantity(bundledProduct);
        // A usable quantity must be strictly positive; signum() != 1 rejects both zero and
        // negative values. For example, a bundled quantity of 0 leads into the fallback below.
        if (bundledQuantity == null || bundledQuantity.getValue().signum() != 1)
        {
            // The fallback applies only when the bundled product is a variation whose master's
            // default variation ID equals this product's UUID. In that case the bundle may relate
            // to the master, so the master's quantity is tried.
            if (bundledProduct.getProductVariation() != null
                && bundledProduct.getProductVariation().getProductMaster().getDefaultProductVariation().getProductID().equals(bundledProduct.getUUID()))
            {
                // If bundledProduct is the default product variation, the
                // relation with the bundle may be with the master. In this
                // case take the quantity bundled for the master.
                bundledQuantity = bundle.getBundledProductQuantity(bundledProduct.getProductVariation().getProductMaster());
            }
            // If neither the direct relation nor the master relation gives a positive quantity,
            // the product is treated as not part of the bundle.
            if (bundledQuantity == null || bundledQuantity.getValue().signum() != 1)
            {
                throw new ProductLineItemUpdateException("bc_requisition's SimplifiedProductLineItemUpdateProviderImpl: Bundle:" + bundle.getProductRef()
                                                         + " contains no bundled product:" + bundledProduct.getProductRef());
            }
        }
        // The quantity is taken before the offer is split, so it comes from the bundle's relation
        // to the product as referenced, never from the offered product.
        bpli.setQuantity(bundledQuantity);
        if (bundledProduct.isOffer())
        {
            Product bundledOffer = bundledProduct;
            bundledProduct = bundledProduct.getOfferedProduct();
            if (bundledProduct == null)
            {
                bundledProduct = bundledOffer;
            }
            bpli.setOfferProductRef(bundledOffer.getProductRef());
            bpli.setDefinitionProductRef(bundledProduct.getProductRef());
            bpli.setSupplyingDomain(bundledProduct.getDomain());
            // As for plain line items, the offer supplies the names and attributes while the
            // offered product supplies the definition ref and domain.
            updateBundledProductLineItem(bpli, bundledOffer);
        }
        else
        {
            ProductRef ref = bundledProduct.getProductRef();
            bpli.setOfferProductRef(ref);
            bpli.setDefinitionProductRef(ref);
            bpli.setSupplyingDomain(bundledProduct.getDomain());
            updateBundledProductLineItem(bpli, bundledProduct);
        }
    }



    /**
     * A name, description or tax class is copied only when it is non-blank, so a blank product
     * value leaves the line item's existing value untouched.
     */
    protected void updateProductLineItem(ProductLineItem pli, Product product)
        throws SystemException
    {
        String s = product.getName();
        if (s != null && s.trim().length() > 0)
        {
            pli.setProductName(s);
        }

        s = product.getShortDescription();
        if (s != null && s.trim().length() > 0)
        {
            pli.setProductShortDescription(s);
        }

        s = product.getTaxClassID();
        if (s != null && s.trim().length() > 0)
        {
            pli.setTaxClassCode(s);
        }
        
        // Attributes whose value is null are skipped. A CreateException is logged at debug level,
        // so one failing attribute does not stop the rest or the quantity and price updates below.
        Iterator orderReqAtts = product.createOrderRequiredAttributesIterator();
        while (orderReqAtts.hasNext())
        {
            String orderReqAttName = (String)orderReqAtts.next();
            AttributeValue value = product.getAttributeValue(orderReqAttName);
            if (value != null)
            {
                try
                {
                    pli.putAttributeValue(orderReqAttName, value);
                }
                catch (CreateException cex)
                {
                    Logger.log(LogScope.DEBUG, "bts", this, "core.Exception", cex);
                }
            }
        }

        
        // copy the minOrder, step and maxOrder quantities into the line item
        Quantity minOrderQuantity = product.getMinOrderQuantity();
        // A missing or non-positive minimum becomes 1, keeping the product's unit when one exists.
        // For example, a minimum of 0 pcs gives 1 pcs, and a null minimum gives 1 with a null
        // unit.
        if (minOrderQuantity == null || !minOrderQuantity.isPositive())
        {
            minOrderQuantity = new Quantity(BigDecimal.ONE, minOrderQuantity == null ? null : minOrderQuantity.getUnit());
        }
        pli.setMinOrderQuantity(minOrderQuantity);

        Quantity stepQuantity = product.getStepQuantity();
        // The step quantity follows the same rule as the minimum: missing or non-positive becomes
        // 1 in the original unit.
        if (stepQuantity == null || !stepQuantity.isPositive())
        {
            stepQuantity = new Quantity(BigDecimal.ONE, stepQuantity == null ? null : stepQuantity.getUnit());
        }
        pli.setStepQuantity(stepQuantity);

        ConfigurationMgr configurationMgr = ConfigurationMgr.getInstance();
        // The configuration is resolved from the domain of the line item's container, so the line
        // item must already belong to a container before this runs.
        Configuration configuration = configurationMgr.getConfiguration(pli.getLineItemCtnr()
                        .getDomain());

        // When the key is absent this defaults to 0, and the resulting basket limit has no unit.
        int maxBasketQuantityValue = configuration.getInteger("BasketMaxItemQuantity", 0);
        Quantity maxBasketQuantity = new Quantity(new BigDecimal(maxBasketQuantityValue), null);

        // A product maximum that is null or exactly zero counts as unset, and the basket-wide
        // limit is used instead.
        if (product.getMaxOrderQuantityValueNull()
                        || product.getMaxOrderQuantityValue().compareTo(BigDecimal.ZERO) == 0)
        {
            pli.setMaxOrderQuantity(maxBasketQuantity);
        }
        else
        {
            // The product's own maximum wins only when it is strictly below the basket limit,
            // since compareTo must return -1. For example, product 50 and basket 100 give 50, and
            // product 100 and basket 100 give the basket's unitless 100. With a basket limit of 0,
            // any positive product maximum loses to 0.
            if (product.getMaxOrderQuantity().getValue()
                            .compareTo(maxBasketQuantity.getValue()) == -1)
            {
                pli.setMaxOrderQuantity(product.getMaxOrderQuantity());
            }
            else
            {
                pli.setMaxOrderQuantity(maxBasketQuantity);
            }
        }
        if (product.isPriceQuantityAvailable())
        {
            pli.setPriceQuantityValue(product.getPriceQuantityValue());
        }
        else
        {
            // Without a price quantity on the product, the item gets 1.0, a BigDecimal with scale
            // 1.
            pli.setPriceQuantityValue(new BigDecimal("1.0"));
        }
        // Price and net-price status are copied unconditionally, including null prices, unlike the
        // name and description fields above.
        pli.setSingleBasePricePC(product.getPrice());
        pli.setBasedOnNetPrice(product.getNetPriceStatus());
    }

    /**
     * Bundled items receive only the name, description and order-required attributes. No tax
     * class, quantity limits, price quantity or price is set here; the bundled quantity comes from
     * the caller.
     */
    protected void updateBundledProductLineItem(BundledProductLineItem bpli, Product product)
        throws SystemException
    {
        String s = product.getName();
        if (s != null && s.trim().length() > 0)
        {
            bpli.setProductName(s);
        }
        s = product.getShortDescription();
        if (s != null && s.trim().length() > 0)
        {
            bpli.setProductShortDescription(s);
        }

        Iterator orderReqAtts = product.createOrderRequiredAttributesIterator();
        while (orderReqAtts.hasNext())
        {
            String orderReqAttName = (String)orderReqAtts.next();
            AttributeValue value = product.getAttributeValue(orderReqAttName);
            if (value != null)
            {
                try
                {
                    bpli.putAttributeValue(orderReqAttName, value);
                }
                catch (CreateException cex)
                {
                    Logger.log(LogScope.DEBUG, "bts", this, "core.Exception", cex);
                }
            }
        }
    }

    /**
     * Get a product for this product reference.
     * 
     * @param pRef
     *            the product reference
     * @return Product the product
     * @throws SystemException
     *             On internal/configuration error
     * @throws ProductLineItemUpdateException
     *             if no product is found for the reference
     */
    protected Product getProduct(ProductRef pRef)
        throws SystemException, ProductLineItemUpdateException
    {
        // Because a null result is turned into an exception here, every caller can use the
        // returned product without a null check.
        Product product = this.productMgr.getProductByProductRef(pRef);
        if (product == null)
        {
            throw new ProductLineItemUpdateException(
                            "bc_requisition's SimplifiedProductLineItemUpdateProviderImpl: No product found for reference:"
                                            + pRef);
        }
        return product;
    }

    /**
     * Get a product bundle for this product reference.
     * 
     * @param pRef
     *            the product reference
     * @return Product the product bundle, or null if the product is not a bundle
     * @throws SystemException
     *             On internal/configuration error
     * @throws ProductLineItemUpdateException
     *             if no product is found for the reference
     */
    protected Product getProductBundle(ProductRef pRef)
        throws SystemException, ProductLineItemUpdateException
    {
        Product product = getProduct(pRef);
        // The result distinguishes only bundle from non-bundle; a missing product never reaches
        // this point because getProduct has already thrown.
        if (product.isProductBundle())
        {
            return product;
        }
        else
        {
            return null;
        }
    }

}
