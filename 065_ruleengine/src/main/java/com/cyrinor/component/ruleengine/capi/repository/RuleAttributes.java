/*
 * Key-value container for rule attributes: values are added, read and removed by string key, and
 * the names can be listed.
 */
package com.cyrinor.component.ruleengine.capi.repository;

import java.util.Collection;

/**
 * Simple container for Rule attributes.
 */
public interface RuleAttributes
{

    void addAttribute(String key, String value);


    Collection<String> getAttributeNames();


    String getValue(String key);


    boolean isEmpty();


    void removeAttribute(String key);

}
