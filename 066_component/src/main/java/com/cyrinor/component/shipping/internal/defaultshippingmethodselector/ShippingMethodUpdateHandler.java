package com.cyrinor.component.shipping.internal.defaultshippingmethodselector;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.component.shipping.capi.defaultshippingmethodprovider.DefaultShippingMethodProvider;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethodRepository;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Helper class to update the shipping method in the LineItemCtnr or on its product line items.
 */
public class ShippingMethodUpdateHandler
{
    private DefaultShippingMethodProvider defaultShippingMethodProvider;
    
    private boolean multipleShippingAllowed;
    
    private ShippingMethodRepository shippingMethodRepository;
    
    /**
     * @param aDefaultShippingMethodProvider the defaultShippingMethodProvider to use
     * @param isMultipleShippingAllowed true if multiple shipping activated
     * @param shippingEligibilityRepository the shipping method repository to use
     */
    public ShippingMethodUpdateHandler(DefaultShippingMethodProvider aDefaultShippingMethodProvider,
                                       boolean isMultipleShippingAllowed,
                                       ShippingMethodRepository shippingEligibilityRepository)
    {
        this.defaultShippingMethodProvider = aDefaultShippingMethodProvider;
        this.multipleShippingAllowed = isMultipleShippingAllowed;
        this.shippingMethodRepository = shippingEligibilityRepository;
    }
    
    /**
     * @param aLic the line item container to update
     * @param shippingMethodsProductMap the eligible shipping methods per product line item
     */
    public void updateShippingMethods(LineItemCtnr aLic, Map<ProductLineItem, Set<ShippingMethod>> shippingMethodsProductMap)
    {
        // The flag is fixed at construction, so a handler must not be reused after the
        // configuration changes.
        if (multipleShippingAllowed)
        {
            for (Map.Entry<ProductLineItem, Set<ShippingMethod>> entry : shippingMethodsProductMap.entrySet())
            {
                // A null set means the product was not found; an empty set means nothing is
                // eligible, and a default could not be chosen from it.
                if ((entry.getValue() != null) && (!entry.getValue().isEmpty())) // skip if updating is not needed (=null) or not possible (=empty)
                {
                    ProductLineItem pli = entry.getKey();
                    Set<ShippingMethod> smMap = entry.getValue();
                    updateShippingMethodOnPLI(pli, smMap);
                }
            }
        }
        else
        {
            updateShippingMethodOnBasket(aLic);
        }
    }

    private void updateShippingMethodOnBasket(LineItemCtnr lic)
    {
        // no shipping method currently set --> set default one
        if (lic.getShippingMethod() != null)
        {
            return;
        }
        
        // find default shipping method and set it in container
        ShippingMethod defaultShippingMethod = getDefaultShippingMethod(createSet(shippingMethodRepository.getAll()));
        // When the provider finds no default the container stays without a shipping method.
        if (defaultShippingMethod != null)
        {
            lic.setShippingMethodID(defaultShippingMethod.getId());
        }
    }

    protected Set<ShippingMethod> createSet(Collection<ShippingMethod> methods)
    {
        // Copies into a HashSet because the provider expects a Set while the repository returns a
        // Collection; duplicates collapse.
        Set<ShippingMethod> hashSet = new HashSet<>();
        hashSet.addAll(methods);
        return hashSet;
    }

    private ShippingMethod getDefaultShippingMethod(Set<ShippingMethod> shippingMethods)
    {
        return defaultShippingMethodProvider.getDefaultShippingMethod(shippingMethods);
    }

    private void updateShippingMethodOnPLI(ProductLineItem pli, Set<ShippingMethod> smMap)
    {
        ShippingMethod shippingMethod = pli.getShippingMethod();
        if (shippingMethod != null)
        {
            // check if shipping method is still eligible. if not, replace with default
            if (!smMap.contains(shippingMethod))
            {
                // The default may be null depending on the provider, which would clear the PLI's
                // method.
                ShippingMethod defaultShippingMethod = getDefaultShippingMethod(smMap);
                pli.setShippingMethod(defaultShippingMethod);
            }
        }
        else
        {
            // shipping method currently not set, get default one
            ShippingMethod defaultShippingMethod = getDefaultShippingMethod(smMap);
            pli.setShippingMethod(defaultShippingMethod);
        }
    }
}
