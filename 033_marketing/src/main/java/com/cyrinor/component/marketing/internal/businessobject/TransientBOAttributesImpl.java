/*
 * Holds non-persistent attributes in a HashMap keyed by attribute name, each value being a
 * TransientBOAttributeImpl created here. Namespaced calls join namespace and name into one key and
 * then use the plain-name methods, so both forms reach the same entries. createAttribute returns
 * the existing entry for a key, getAttribute never creates one, and localized attributes are not
 * supported.
 */
package com.cyrinor.component.marketing.internal.businessobject;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectAttribute;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectAttributes;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectLocalizedAttribute;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Collection of TransientBOAttributes.
 */
public class TransientBOAttributesImpl implements BusinessObjectAttributes {

    private static final String SEPERATOR = "_";

    private Map<String, Object> transientValues;

    public TransientBOAttributesImpl() {
        transientValues = new HashMap<String, Object>();
    }

    /**
     * Builds the map key: namespace "promo" and name "code" give "promo_code", while a null or
     * empty namespace gives just "code". Because of this, createAttribute("promo", "code") and
     * createAttribute("promo_code") refer to the same entry.
     */
    private String getFormattedName(String namespace, String name) {
        if (name == null) {
            throw new IllegalArgumentException("Argument 'name' must not be null.");
        }
        if ((namespace != null) && (!namespace.isEmpty())) {
            return namespace + SEPERATOR + name;
        } else {
            return name;
        }
    }

    @Override
    public <T> BusinessObjectAttribute<T> createAttribute(String namespace, String name) {
        return createAttribute(getFormattedName(namespace, name));
    }

    @Override
    public <T> BusinessObjectAttribute<T> createAttribute(String name) {
        if (name == null) {
            throw new IllegalArgumentException("Argument 'name' must not be null.");
        }
        // Returns the attribute already stored under this name instead of replacing it, so a value
        // set earlier is kept. The unchecked cast means the caller's type parameter is not checked
        // against the stored attribute.
        if (transientValues.containsKey(name)) {
            return (BusinessObjectAttribute)transientValues.get(name);
        }
        BusinessObjectAttribute<T> boa = new TransientBOAttributeImpl<T>(name);
        transientValues.put(name, boa);
        
        return boa;
    }

    @Override
    public <T> BusinessObjectAttribute<T> getAttribute(String namespace, String name) {
        return getAttribute(getFormattedName(namespace, name));
    }

    @Override
    public <T> BusinessObjectAttribute<T> getAttribute(String name) {
        if (name == null) {
            throw new IllegalArgumentException("Argument 'name' must not be null.");
        }
        if (transientValues.containsKey(name)) {
            return (BusinessObjectAttribute)transientValues.get(name);
        }
        // Unknown names yield null rather than a new attribute; createAttribute is the way to
        // obtain one.
        return null;
    }

    @Override
    public <T> BusinessObjectLocalizedAttribute<T> createLocalizedAttribute(String name) {
        // localized attributes are not implemented
        throw new UnsupportedOperationException();
    }

    @Override
    public <T> BusinessObjectLocalizedAttribute<T> getLocalizedAttribute(String name) {
        // localized attributes are not implemented
        throw new UnsupportedOperationException();
    }

    @Override
    public Collection<String> getAttributeNames() {
        // Copies the keys into a new list, so later changes to the attribute map do not alter the
        // returned collection, and changes to the collection do not alter the map.
        Collection<String> attributeNames = new ArrayList<String>();
        for (Iterator<String> iterator = transientValues.keySet().iterator(); iterator.hasNext();) {
            attributeNames.add(iterator.next());
        }
        return attributeNames;
    }

    @Override
    public boolean isLocalized(String name) {
        // localized attributes are not implemented
        return !transientValues.containsKey(name);
    }
}
