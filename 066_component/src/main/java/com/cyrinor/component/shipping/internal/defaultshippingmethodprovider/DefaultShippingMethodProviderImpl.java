package com.cyrinor.component.shipping.internal.defaultshippingmethodprovider;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.shipping.MultipleShippingConfigProvider;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.address.capi.resolver.AddressBOResolver;
import com.cyrinor.component.foundation.capi.usergroup.ConsumerGroup;
import com.cyrinor.component.shipping.capi.consumergroup.ShippingConsumerGroupProvider;
import com.cyrinor.component.shipping.capi.defaultshippingmethodprovider.DefaultShippingMethodProvider;
import com.cyrinor.component.shipping.capi.eligibleshippingmethodsprovider.EligibleShippingMethodsProvider;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethodComparator;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.inject.Inject;

/**
 * The implementation of {@link DefaultShippingMethodProvider}.
 */
public class DefaultShippingMethodProviderImpl implements DefaultShippingMethodProvider {
    /**
     * These two are set through the setters below rather than injected, and both must be set
     * before a default method is requested.
     */
    private EligibleShippingMethodsProvider eligibleShippingMethodsProvider;

    private ShippingConsumerGroupProvider shippingConsumerGroupProvider;

    @Inject
    private ProductMgr productMgr;

    @Inject
    private MultipleShippingConfigProvider multipleShippingConfigProvider;

    @Inject
    private AddressBOResolver addressBOResolver;

    /**
     * (non-Javadoc)
     * @see com.cyrinor.component.shipping.capi.defaultshippingmethodprovider.DefaultShippingMethodProvider#
     * getDefaultShippingMethod(com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem)
     */
    @Override
    public ShippingMethod getDefaultShippingMethod(ProductLineItem pli)
    {
        // Without the basket items no preset method can be matched, so the first method in
        // comparator order is returned.
        return getDefaultShippingMethod(pli, null);
    }

    /**
     * (non-Javadoc)
     * @see com.cyrinor.component.shipping.capi.defaultshippingmethodprovider.DefaultShippingMethodProvider#
     * getDefaultShippingMethod(com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem, java.util.Set)
     */
    @Override
    public ShippingMethod getDefaultShippingMethod(ProductLineItem pli, Set<ProductLineItem> productLineItems)
    {
        if (pli == null) {
            return null;
        }
        Product product = productMgr.getProductByProductRef(pli.getOfferProductRef());
        if (product == null) {
            return null;
        }

        Address shipToAddress = getShipToAddress(pli);

        // The invoice address stays null when the item has no container.
        Address invoiceAddress = null;
        if (pli.getLineItemCtnr() != null) {
            invoiceAddress = pli.getLineItemCtnr().getInvoiceToAddress();
        }

        // Consumer groups stay null for a container without a user, and the eligibility provider
        // is then called with null groups.
        Collection<ConsumerGroup> consumerGroups = null;
        User user = pli.getLineItemCtnr().getUser();
        if (user != null) {
            consumerGroups = shippingConsumerGroupProvider.getConsumerGroupsByUser(user);
        }

        Set<ShippingMethod> notRestrictedShippingMethods = eligibleShippingMethodsProvider.getEligibleShippingMethods(
                        product, shipToAddress, invoiceAddress, consumerGroups, null);

        Map<ProductLineItem, Set<ShippingMethod>> determinedShippingMethods = new HashMap<>();

        // other pli's may already be assigned to a shipping method; collect their eligible
        // shipping methods so the default can be matched against them
        if (productLineItems != null)
        {
            // Only items whose shipping method is already set and whose eligible set is not empty
            // end up in the map.
            determineShippingMethodsFromBasket(productLineItems, product, shipToAddress, invoiceAddress, consumerGroups, determinedShippingMethods);
        }

        ShippingMethod defaultShippingMethod = determineDefaultShippingMethod(notRestrictedShippingMethods, determinedShippingMethods);
        return defaultShippingMethod;

    }

    private void determineShippingMethodsFromBasket(Set<ProductLineItem> productLineItems, Product product, Address shipToAddress, Address invoiceAddress,
                    Collection<ConsumerGroup> consumerGroups, Map<ProductLineItem, Set<ShippingMethod>> determinedShippingMethods)
    {
        // iterate over all pli's to check the shipping methods
        Iterator<ProductLineItem> iteratorPLI = productLineItems.iterator();
        while (iteratorPLI.hasNext())
        {
            ProductLineItem item = iteratorPLI.next();
            // determine the shipping method only, if it is set
            if (item.getShippingMethod() != null)
            {
                // Each basket item is checked against this item's ship-to address, invoice address
                // and consumer groups, not its own.
                Set<ShippingMethod> eligibleShippingMethods = determineShippingMethodForProduct(productMgr.getProductByProductRef(item.getOfferProductRef()), shipToAddress,
                                invoiceAddress, consumerGroups);
                if (!eligibleShippingMethods.isEmpty())
                {
                    determinedShippingMethods.put(item, eligibleShippingMethods);
                }

            }
        }
    }

    private Set<ShippingMethod> determineShippingMethodForProduct(Product product, Address shipToAddress, Address invoiceAddress,
                    Collection<ConsumerGroup> consumerGroups)
    {
        // An unresolvable product gives an empty set, which the caller leaves out of the map.
        Set<ShippingMethod> eligibleShippingMethodSet = Collections.emptySet();
        if (product != null) {
            eligibleShippingMethodSet = eligibleShippingMethodsProvider.getEligibleShippingMethods(product, shipToAddress,
                            invoiceAddress, consumerGroups, null);
        }
        return eligibleShippingMethodSet;
    }

    /**
     * Sets the shippingConsumerGroupProvider.
     *
     * @param shippingConsumerGroupProvider
     *            the shippingConsumerGroupProvider
     */
    public void setShippingConsumerGroupProvider(ShippingConsumerGroupProvider shippingConsumerGroupProvider)
    {
        this.shippingConsumerGroupProvider = shippingConsumerGroupProvider;
    }

    /**
     * (non-Javadoc)
     * @see com.cyrinor.component.shipping.capi.defaultshippingmethodprovider.DefaultShippingMethodProvider#
     * getEligibleShippingMethodsProvider()
     */
    @Override
    public EligibleShippingMethodsProvider getEligibleShippingMethodsProvider()
    {
        return eligibleShippingMethodsProvider;
    }

    /**
     * Sets the eligibleShippingMethodsProvider.
     *
     * @param eligibleShippingMethodsProvider
     *            the eligibleShippingMethodsProvider to set
     */
    public void setEligibleShippingMethodsProvider(EligibleShippingMethodsProvider eligibleShippingMethodsProvider)
    {
        this.eligibleShippingMethodsProvider = eligibleShippingMethodsProvider;
    }

    /**
     * This method chooses the default shipping method from the eligible shipping
     * methods. If a product line item's preset shipping method is eligible and its set of
     * determined shipping methods equals the eligible ones, that method is returned;
     * otherwise the first of the eligible shipping methods is returned.
     *
     * @param shippingMethods Set with eligible shipping methods
     * @param determinedShippingMethods a map of product line items and their resp. determined possible shipping methods.
     * @return the default shipping method or null, if no shipping methods are available
     */
    private ShippingMethod determineDefaultShippingMethod(Set<ShippingMethod> shippingMethods, Map<ProductLineItem, Set<ShippingMethod>> determinedShippingMethods)
    {
        // Sorting with ShippingMethodComparator makes the fallback the first method in that order,
        // whatever the iteration order of the input set.
        TreeSet<ShippingMethod> shippingMethodTree = new TreeSet<ShippingMethod>(new ShippingMethodComparator());
        if (shippingMethods != null)
        {
            shippingMethodTree.addAll(shippingMethods);
        }

        // No eligible methods means no default, even if basket items have preset methods.
        if (shippingMethodTree.isEmpty()) {
            return null;
        }

        // if some values are determined, try to find the right shipping method to set
        if (determinedShippingMethods != null && determinedShippingMethods.size() >0 )
        {
            Iterator<ProductLineItem> iterator = determinedShippingMethods.keySet().iterator();
            Set<ShippingMethod> determinedShippingMethodSet;
            // A preset method is reused only when its item has exactly the same eligible methods
            // as this item and the method is among them. Example: this item allows {A, B} and a
            // basket item with preset B also allows {A, B}, so B is returned. If that item allowed
            // only {B}, the first sorted method is used instead. The map has no order, so when
            // several items qualify, which preset wins is not defined.
            while (iterator.hasNext())
            {
                ProductLineItem item = iterator.next();
                if (item.getShippingMethod() == null)
                {
                    continue;
                }
                // get the list of shipping methods for the product line items
                determinedShippingMethodSet = determinedShippingMethods.get(item);
                // get the preset shipping method of the line item
                ShippingMethod itemMethod = item.getShippingMethod();

                // check, if the elements of the shipping method list, derived from the shipping method provider,
                // contain all elements of a preset shipping method list of a product line item and vice versa
                // so it´s checked, if the both list contain the same elements in same length.
                // additionally checks if the shipping method set derived from the shipping method provider
                // contains the preset shipping method

                if (shippingMethods != null
                                && shippingMethods.containsAll(determinedShippingMethodSet)
                                && shippingMethods.size() == determinedShippingMethodSet.size()
                                && shippingMethods.contains(itemMethod)) {
                    return itemMethod;
                    }
            }
        }

        // This is the fallback when no basket item qualifies: the lowest method in comparator
        // order.
        return shippingMethodTree.first();
    }

    /** get the default shipping method from a Set of shipping methods
     * {@inheritDoc} */
    public ShippingMethod getDefaultShippingMethod(Set<ShippingMethod> eligibleShippingMethods)
    {
        // With no basket items to compare, this returns the first method in comparator order, or
        // null for a null or empty set.
        return determineDefaultShippingMethod(eligibleShippingMethods, null);
    }

    /**
     * Returns the shipping address of a product line item or a basket.
     * Checks, if multiple shipping is supported and uses the shipping address
     * of the item or the basket.
     *
     * @param pli The product line item
     * @return the shipping address of the product line item or the basket
     */
    private Address getShipToAddress(ProductLineItem pli) {
        AddressBO addressBO = null;
        // With multiple shipping the item's own ship-to address is used; otherwise the container's
        // shared address is used.
        if (multipleShippingConfigProvider.isMultipleShippingAllowed()) {
            addressBO = addressBOResolver.resolve(pli.getShipToAddressURN());
        }
        else {
            addressBO = addressBOResolver.resolve(pli.getLineItemCtnr().getShipToAddressURN());
        }
        // The address BO is unwrapped to its persistent Address, and an unresolved URN gives null.
        Address shipToAddress = addressBO != null ? (Address) addressBO.getExtension(PersistentObjectBOExtension.class).getPersistentObject() : null;

        return shipToAddress;
    }

}
