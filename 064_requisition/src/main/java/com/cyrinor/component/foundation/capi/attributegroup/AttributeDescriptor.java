/* The description of an attribute of an attribute group: its ID is the attribute's name. */
package com.cyrinor.component.foundation.capi.attributegroup;

public interface AttributeDescriptor
{
    /**
     * This ID is the attribute's name, not a separate key.
     */
    String getID();
}
