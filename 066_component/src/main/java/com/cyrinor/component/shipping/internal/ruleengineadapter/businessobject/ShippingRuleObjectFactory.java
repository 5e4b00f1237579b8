package com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject;

/**
 * Creates a business object based on the given source
 * 
 */
public interface ShippingRuleObjectFactory<S, T> {
    /**
     * Returns the source type
     * 
     * @return source type
     */
    Class<S> getSourceType();

    /**
     * Returns the destination type
     * 
     * @return destination type
     */
    Class<T> getDestinationType();

    /**
     * Creates a business object based on the given source
     * 
     * @param source
     *            source
     * @return business object
     */
    T create(S source);
}
