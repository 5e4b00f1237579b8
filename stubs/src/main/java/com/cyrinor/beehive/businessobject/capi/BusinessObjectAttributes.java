/* Stand-in of the host's extension of business objects that holds their named attributes: those of a business
   object over an extensible persistent object are the object's custom attributes (see
   com.cyrinor.standin.BusinessObjectAttributesFactory). */
package com.cyrinor.beehive.businessobject.capi;

public interface BusinessObjectAttributes
{
    /** The attribute of that name, or null if the business object has none. */
    <T> BusinessObjectAttribute<T> getAttribute(String name);

    /** The attribute of that name, made if the business object has none (it holds no value until one is set). */
    <T> BusinessObjectAttribute<T> createAttribute(String name);
}
