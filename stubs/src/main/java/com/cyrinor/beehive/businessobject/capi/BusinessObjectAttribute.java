/* Stand-in of the host's attribute of a business object: a named, typed value. */
package com.cyrinor.beehive.businessobject.capi;

public interface BusinessObjectAttribute<T>
{
    String getName();

    T getValue();

    void setValue(T value);

    /** Removes the attribute from its business object. */
    void delete();
}
