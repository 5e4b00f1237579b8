package com.cyrinor.component.marketing.internal.businessobject;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectAttribute;

/**
 * Class to allow generic access to arbitrary non persistent object attributes. Instances of this class are
 * naively type unsafe.
 * 
 * 
 * @param <T>
 *            the type of the value
 */
public class TransientBOAttributeImpl<T> implements BusinessObjectAttribute<T> {
    
    private final String name;
    private T value;

    public TransientBOAttributeImpl(String name) {
        super();
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Null is rejected, so a value once set can never be cleared back to null; before the first
     * call getValue returns null.
     */
    @Override
    public void setValue(T value) {
        if (value == null) {
            throw new IllegalArgumentException("Argument 'value' must not be null.");
        }
        this.value = value;
    }

    @Override
    public T getValue() {
        return value;
    }

    /**
     * A transient attribute has no stored form to delete, so deletion is refused outright.
     */
    @Override
    public void delete() {
        throw new UnsupportedOperationException();
    }
}
