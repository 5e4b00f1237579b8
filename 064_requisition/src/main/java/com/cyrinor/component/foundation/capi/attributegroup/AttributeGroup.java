/* A group of attributes (such as the attributes that a line item takes from its product), described one by
   one; the attribute group component hands it in. */
package com.cyrinor.component.foundation.capi.attributegroup;

import java.util.Iterator;

public interface AttributeGroup
{
    /**
     * Each returned iterator serves one pass over the descriptors.
     */
    Iterator<AttributeDescriptor> createAttributeDescriptorsIterator();
}
