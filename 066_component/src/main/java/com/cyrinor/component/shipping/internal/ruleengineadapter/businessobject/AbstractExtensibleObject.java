package com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject;

import java.util.Map;

/**
 * Base of the facts with custom attributes: the attributes that the shipping rules test, by name.
 */
public class AbstractExtensibleObject
{
    /**
     * Null until set; no empty map is created, so callers must check for null.
     */
    private Map<String, Object> attributesMap;

    /**
     * Returns the held map itself, so changes to it reach this fact.
     */
    public Map<String, Object> getAttributesMap()
    {
        return attributesMap;
    }

    public void setAttributesMap(Map<String, Object> attributesMap)
    {
        this.attributesMap = attributesMap;
    }
}
