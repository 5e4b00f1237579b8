/*
 * Picks default shipping methods for a whole basket or for one product line item. When multiple
 * shipping is configured, each item's eligible methods are worked out from its product, its own
 * resolved ship-to address, the container's invoice-to address and the user's consumer groups, and
 * collected into a map keyed by line item; otherwise the map stays empty. The map then goes to a
 * fresh ShippingMethodUpdateHandler, which either corrects per-item methods or sets one
 * container-wide default. The @Inject fields are filled in the constructor, while the other three
 * providers are filled only through their setters.
 */
package com.cyrinor.component.shipping.internal.defaultshippingmethodselector;

import com.google.inject.Inject;
import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.bts.capi.shipping.MultipleShippingConfigProvider;
import com.cyrinor.beehive.core.capi.domain.CurrentApplicationProvider;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.address.capi.resolver.AddressBOResolver;
import com.cyrinor.component.foundation.capi.usergroup.ConsumerGroup;
import com.cyrinor.component.shipping.capi.consumergroup.ShippingConsumerGroupProvider;
import com.cyrinor.component.shipping.capi.defaultshippingmethodprovider.DefaultShippingMethodProvider;
import com.cyrinor.component.shipping.capi.defaultshippingmethodselector.DefaultShippingMethodSelector;
import com.cyrinor.component.shipping.capi.eligibleshippingmethodsprovider.EligibleShippingMethodsProvider;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethodRepository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * The DefaultShippingMethodSelectorImpl class selects and sets the default shipping methods for the current basket or on a single PLI.
 */
public class DefaultShippingMethodSelectorImpl implements DefaultShippingMethodSelector
{
    @Inject
    private AddressBOResolver addressBOResolver;
    
    /**
     * Not annotated for injection, so it is filled only by its setter; each
     * ShippingMethodUpdateHandler uses it to choose a default from a set of methods.
     */
    private DefaultShippingMethodProvider defaultShippingMethodProvider;
    
    @Inject
    private MultipleShippingConfigProvider multipleShippingConfigProvider;
    
    @Inject
    private CurrentApplicationProvider applicationProvider;
    
    @Inject
    private ProductMgr productMgr;
    
    private EligibleShippingMethodsProvider eligibleShippingMethodsProvider;
    
    private ShippingConsumerGroupProvider shippingConsumerGroupProvider;
    
    /**
     * Instantiates a new default shipping method selector.
     */
    public DefaultShippingMethodSelectorImpl()
    {
        // Fills the @Inject-annotated fields from the global object graph; the setter-based
        // providers stay null until their setters are called.
        NamingMgr.getObjectGraph().injectMembers(this);
    }
    
    /**
     * @param aShippingConsumerGroupProvider the shippingConsumerGroupProvider to set
     */
    public void setShippingConsumerGroupProvider(ShippingConsumerGroupProvider aShippingConsumerGroupProvider)
    {
        this.shippingConsumerGroupProvider = aShippingConsumerGroupProvider;
    }

    /**
     * @param eligibleShippingMethodsProvider the eligibleShippingMethodsProvider to set
     */
    public void setEligibleShippingMethodsProvider(EligibleShippingMethodsProvider eligibleShippingMethodsProvider)
    {
        this.eligibleShippingMethodsProvider = eligibleShippingMethodsProvider;
    }

    /**
     * @param aDefaultShippingMethodProvider the defaultShippingMethodProvider to set
     */
    public void setDefaultShippingMethodProvider(DefaultShippingMethodProvider aDefaultShippingMethodProvider)
    {
        this.defaultShippingMethodProvider = aDefaultShippingMethodProvider;
    }

    @Override
    public void setDefaultShippingMethod(Basket aBasket)
    {
        // A null basket is ignored silently, unlike the line-item overload, which throws.
        if (aBasket == null)
        {
            return;
        }

        Map<ProductLineItem, Set<ShippingMethod>> shippingMethodsProductMap = new HashMap<ProductLineItem, Set<ShippingMethod>>();

        // Without multiple shipping the map stays empty, and the handler then only sets a
        // container-wide default if the basket has no method yet.
        if (isMultipleShippingAllowed())
        {
            filterShippingMethodsMap(aBasket, shippingMethodsProductMap);
        }

        updateShippingMethods(aBasket, shippingMethodsProductMap);
    }

    @Override
    public void setDefaultShippingMethod(ProductLineItem aPLI)
    {
        // Throws NullPointerException for a null item.
        Objects.requireNonNull(aPLI);

        LineItemCtnr lic = aPLI.getLineItemCtnr();
        Map<ProductLineItem, Set<ShippingMethod>> shippingMethodsProductMap = new HashMap<ProductLineItem, Set<ShippingMethod>>();

        if (isMultipleShippingAllowed())
        {
            
            // In multiple-shipping mode this resolves the item's own ship-to URN; the result is
            // null if the resolver returns nothing.
            Address shipToAddress = getShipToAddress(aPLI);
            
            Collection<ConsumerGroup> consumerGroups = shippingConsumerGroupProvider.getConsumerGroupsByUser(lic.getUser());
           
            Set<ShippingMethod> eligibleShippingMethods = null;
            
            ProductRef ref = aPLI.getOfferProductRef();
            Product product = productMgr.getProductByProductRef(ref);
            if (product == null)
            {
                // A null entry marks the item as not to update: the handler skips null and empty
                // sets, so the item keeps whatever method it has.
                shippingMethodsProductMap.put(aPLI, null);
            }
            else
            {
                eligibleShippingMethods = eligibleShippingMethodsProvider
                                .getEligibleShippingMethods(product, shipToAddress, lic.getInvoiceToAddress(), consumerGroups, null);
                shippingMethodsProductMap.put(aPLI, eligibleShippingMethods);
            }
        }

        // Only this item is in the map, so in multiple-shipping mode the container's other items
        // are left untouched; otherwise the container gets a default only if it has none.
        updateShippingMethods(lic, shippingMethodsProductMap);
    }

    private void filterShippingMethodsMap(LineItemCtnr lineItemContainer, Map<ProductLineItem, Set<ShippingMethod>> shippingMethodsProductMap)
    {
        // used in a basket context where product lineitems can be grouped by ship-to address
        // (including multishipping addresses)
        // the recalculation is done per group
        Map<Address, List<ProductLineItem>> plis = groupByAddresses(lineItemContainer.createProductLineItemsIterator());
        // Consumer groups are resolved once for the container's user and reused for every item
        // rather than looked up per item.
        Collection<ConsumerGroup> consumerGroups = shippingConsumerGroupProvider.getConsumerGroupsByUser(lineItemContainer.getUser());

        for (Map.Entry<Address, List<ProductLineItem>> entry : plis.entrySet())
        {
            Address shipToAddress = entry.getKey();
            for (ProductLineItem pli : entry.getValue())
            {
                ProductRef ref = pli.getOfferProductRef();
                Product product = productMgr.getProductByProductRef(ref);

                if (product == null)
                {
                    shippingMethodsProductMap.put(pli, null);
                }
                else
                {
                    // No shipping date is passed, leaving the choice of date to the provider.
                    Set<ShippingMethod> eligibleShippingMethods = eligibleShippingMethodsProvider
                                    .getEligibleShippingMethods(product, shipToAddress, lineItemContainer.getInvoiceToAddress(), consumerGroups, null);
                    shippingMethodsProductMap.put(pli, eligibleShippingMethods);
                }
            }
        }
    }

    private void updateShippingMethods(LineItemCtnr lic, Map<ProductLineItem, Set<ShippingMethod>> shippingMethodsProductMap)
    {
        // The repository is looked up by name from the current application type on every call
        // instead of being injected.
        ShippingMethodRepository shippingMethodRepository = ((ShippingMethodRepository)applicationProvider.get()
                        .getApplicationType().getNamedObject("shippingMethodRepository"));
            
        // A new handler per call captures the multiple-shipping flag as read now; that flag
        // decides whether it updates items or the container.
        ShippingMethodUpdateHandler shippingMethodUpdateHandler = new ShippingMethodUpdateHandler(defaultShippingMethodProvider, isMultipleShippingAllowed(),
                            shippingMethodRepository);
        shippingMethodUpdateHandler.updateShippingMethods(lic, shippingMethodsProductMap);
    }
    
    private boolean isMultipleShippingAllowed()
    {
        return multipleShippingConfigProvider.isMultipleShippingAllowed();
    }

    /**
     * Groups items by resolved ship-to address, keeping iterator order within each group; items
     * whose address resolves to null share the null key. Example: p1 and p3 shipped to address A
     * and p2 to B give {A:[p1,p3], B:[p2]}.
     */
    private Map<Address, List<ProductLineItem>> groupByAddresses(Iterator<ProductLineItem> plis)
    {
        Map<Address, List<ProductLineItem>> addressMap = new HashMap<Address, List<ProductLineItem>>();
        List<ProductLineItem> pliList;
        while (plis.hasNext())
        {
            ProductLineItem pli = plis.next();
            Address shipToAddress = getShipToAddress(pli);
            pliList = addressMap.get(shipToAddress);
            if (pliList == null)
            {
                pliList = new ArrayList<ProductLineItem>();
                addressMap.put(shipToAddress, pliList);
            }
            pliList.add(pli);
        }
        return addressMap;
    }
    
    private Address getShipToAddress(ProductLineItem aPLI) 
    {
        AddressBO addressBO = null;
        // With multiple shipping each item carries its own ship-to URN; otherwise every item uses
        // the container's URN, so all items land in one group.
        if (isMultipleShippingAllowed())
        {
            addressBO = addressBOResolver.resolve(aPLI.getShipToAddressURN());
        }
        else
        {
            addressBO = addressBOResolver.resolve(aPLI.getLineItemCtnr().getShipToAddressURN());
        }
        // The business object is unwrapped through its PersistentObjectBOExtension to reach the
        // persistent Address the eligibility provider takes; the result is null when the URN did
        // not resolve.
        Address shipToAddress = addressBO != null ? (Address)((PersistentObjectBOExtension)addressBO.getExtension(PersistentObjectBOExtension.class)).getPersistentObject() : null;
        return shipToAddress;
    }   
    
}
