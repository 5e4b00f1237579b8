/*
 * Wraps another VariationInformationBO and forwards every call, including the BusinessObject
 * methods for listeners, context, extensions and configuration, unchanged to it. Each method
 * passes its arguments straight through and returns the wrapped object's result as is, so nulls,
 * exceptions and returned collections reach the caller exactly as the wrapped object produces
 * them. The proxy keeps no state of its own apart from that one reference, and adds no caching,
 * checking or conversion.
 */
package com.cyrinor.component.product.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectInvalidationHandler;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectListener;
import com.cyrinor.beehive.xcs.capi.productvariation.VariableVariationAttribute;
import com.cyrinor.beehive.xcs.capi.productvariation.VariableVariationAttributeBO;
import com.cyrinor.platform.property.capi.model.PropertyGroupDescriptor;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class VariationInformationBOProxy implements VariationInformationBO
{
    /**
     * Target of every forwarded call; assigned only in the constructor and never changed
     * afterwards.
     */
    private VariationInformationBO delegate;

    /**
     * @param     variationInformation  instance to which the public methods are delegated to.
     */
    public VariationInformationBOProxy(final VariationInformationBO variationInformation)
    {
        // Stored without a null check, so a null here only shows up later, as an exception on the
        // first forwarded call.
        this.delegate = variationInformation;
    }

    /**
     * The ID, listener, handler and context methods below come from BusinessObject, so listeners
     * registered through the proxy end up on the wrapped object.
     */
    @Override
    public String getID()
    {
        return delegate.getID();
    }


    @Override
    public void addListener(BusinessObjectListener<?> listener)
    {
        delegate.addListener(listener);
    }


    @Override
    public void removeListener(BusinessObjectListener<?> listener)
    {
        delegate.removeListener(listener);
    }


    @Override
    public BusinessObjectInvalidationHandler getInvalidationHandler()
    {
        return delegate.getInvalidationHandler();
    }


    @Override
    public BusinessObjectContext getContext()
    {
        return delegate.getContext();
    }


    /**
     * Both getExtension overloads pass the lookup key through; which extension is found, or
     * whether none is, is decided entirely by the wrapped object.
     */
    @Override
    public <E> E getExtension(Class<E> type)
    {
        return delegate.getExtension(type);
    }


    @Override
    public <E> E getExtension(String extensionID)
    {
        return delegate.getExtension(extensionID);
    }


    @Override
    public Collection<BusinessObjectExtension<?>> getExtensions()
    {
        return delegate.getExtensions();
    }


    /**
     * The deprecated methods are forwarded like the current ones, so callers still using them see
     * the same data as callers using the BO-based replacements.
     */
    @Override
    public Map<VariableVariationAttribute, Set<Object>> getVariationModel()
    {
        return delegate.getVariationModel();
    }


    @Override
    public Map<VariableVariationAttributeBO, Set<Object>> getProductVariationModel()
    {
        return delegate.getProductVariationModel();
    }


    /**
     * The overloads of getVariationProductBO differ only in the attribute type; Java picks one
     * from the argument's static type, and each forwards to the matching overload on the wrapped
     * object.
     */
    @Override
    public ProductBO getVariationProductBO(VariableVariationAttribute activeAttribute, Object variableValue)
    {
        return delegate.getVariationProductBO(activeAttribute, variableValue);
    }


    @Override
    public ProductBO getVariationProductBO(VariableVariationAttributeBO activeAttributeBO, Object variableValue)
    {
        return delegate.getVariationProductBO(activeAttributeBO, variableValue);
    }


    /**
     * Forwards to the wrapped getVariationProduct rather than to getVariationProductBO, so any
     * difference between the two in the wrapped object is kept.
     */
    @Override
    public ProductBO getVariationProduct(VariableVariationAttribute activeAttribute, Object variableValue)
    {
        return delegate.getVariationProduct(activeAttribute, variableValue);
    }


    @Override
    public Collection<ProductBO> getVariationProductBOs()
    {
        return delegate.getVariationProductBOs();
    }


    @Override
    public Collection<? extends ProductBO> getVariationProducts()
    {
        return delegate.getVariationProducts();
    }


    @Override
    public String getSelectedVariationValue(VariableVariationAttribute vva)
    {
        return delegate.getSelectedVariationValue(vva);
    }


    @Override
    public String getSelectedVariationValue(VariableVariationAttributeBO vvaBO)
    {
        return delegate.getSelectedVariationValue(vvaBO);
    }


    @Override
    public Collection<ProductBO> getFilteredVariationProductBOs()
    {
        return delegate.getFilteredVariationProductBOs();
    }


    @Override
    public Collection<? extends ProductBO> getFilteredVariationProducts()
    {
        return delegate.getFilteredVariationProducts();
    }


    /**
     * The filter map is handed over as received; the wrapped object decides how its keys and
     * values are matched.
     */
    @Override
    public Collection<ProductBO> getFilteredVariationProductBOs(Map<String, Object> selectedAttributesMap)
    {
        return delegate.getFilteredVariationProductBOs(selectedAttributesMap);
    }


    @Override
    public Collection<? extends ProductBO> getFilteredVariationProducts(Map<String, Object> selectedAttributesMap)
    {
        return delegate.getFilteredVariationProducts(selectedAttributesMap);
    }


    @Override
    public Collection<VariableVariationAttribute> getVariationAttributes()
    {
        return delegate.getVariationAttributes();
    }


    @Override
    public Collection<VariableVariationAttributeBO> getProductVariationAttributeBOs()
    {
        return delegate.getProductVariationAttributeBOs();
    }


    @Override
    public Collection<VariableVariationAttributeBO> getProductVariationAttributes()
    {
        return delegate.getProductVariationAttributes();
    }


    @Override
    public Collection<Object> getVariationValues(VariableVariationAttribute vva)
    {
        return delegate.getVariationValues(vva);
    }


    @Override
    public Collection<Object> getVariationValues(VariableVariationAttributeBO vvaBO)
    {
        return delegate.getVariationValues(vvaBO);
    }


    @Override
    public Set<Object> getVariationValuesForAttribute(VariableVariationAttribute vva)
    {
        return delegate.getVariationValuesForAttribute(vva);
    }


    @Override
    public Set<Object> getVariationValuesForAttributeBO(VariableVariationAttributeBO vvaBO)
    {
        return delegate.getVariationValuesForAttributeBO(vvaBO);
    }


    @Override
    public boolean isVariationAttributeInProduct(VariableVariationAttribute vva, ProductBO variation)
    {
        return delegate.isVariationAttributeInProduct(vva, variation);
    }


    @Override
    public boolean isVariationAttributeBOInProductBO(VariableVariationAttributeBO vvaBO, ProductBO variation)
    {
        return delegate.isVariationAttributeBOInProductBO(vvaBO, variation);
    }


    /**
     * The two lookups by attribute and value forward separately, each to its namesake, even though
     * they take the same arguments.
     */
    @Override
    public Collection<? extends ProductBO> getFilteredVariationProductBOsByVariationAttributeAndValue(
                    VariableVariationAttribute filterVariationAttribute, String filterVariationValue)
    {
        return delegate.getFilteredVariationProductBOsByVariationAttributeAndValue(filterVariationAttribute,
                        filterVariationValue);
    }


    @Override
    public Collection<? extends ProductBO> getFilteredVariationProductsByVariationAttributeAndValue(
                    VariableVariationAttribute filterVariationAttribute, String filterVariationValue)
    {
        return delegate.getFilteredVariationProductsByVariationAttributeAndValue(filterVariationAttribute,
                        filterVariationValue);
    }


    /**
     * An IllegalArgumentException thrown by the wrapped object for an unknown property group
     * passes straight through to the caller.
     */
    @Override
    public <T> T getConfiguration(Class<T> propertyGroupInterface) throws IllegalArgumentException
    {
        return delegate.getConfiguration(propertyGroupInterface);
    }


    @Override
    public <T> T getConfiguration(PropertyGroupDescriptor propertyGroup) throws IllegalArgumentException
    {
        return delegate.getConfiguration(propertyGroup);
    }
}
