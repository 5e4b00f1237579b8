package com.cyrinor.component.ruleengine.capi.repository;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;

/**
 * Abstraction for a single binding.
 */
public interface Binding extends PersistentObject
{
    /** Unique name identifying binding
     *  @attribute Unique name identifying binding
     */
    String getBindingName();
    /**
     * The NullFlag accessors record an unset name separately from its string value.
     */
    void setBindingName(String value);
    boolean getBindingNameNull();
    void setBindingNameNull(boolean newNullFlag);


    /**
     * Class name
     */
    String getBindingClassName();
    /**
     * Fully qualified type of the object bound under this name.
     */
    void setBindingClassName(String value);
}
