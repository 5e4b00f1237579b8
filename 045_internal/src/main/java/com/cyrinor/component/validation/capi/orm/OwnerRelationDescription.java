package com.cyrinor.component.validation.capi.orm;

import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;

/**
 * How a stored validation result finds the object that it belongs to: the owner's class, the owner's
 * attribute that the result's attribute holds, and further attributes that take part in the match.
 */
public class OwnerRelationDescription
{
    private final ClassDescription ownerDescription;
    private final AttributeDescription ownerAttribute;
    /**
     * The result's attribute, which holds the value of the owner's ownerAttribute.
     */
    private final AttributeDescription localAttribute;
    /**
     * Further attributes taking part in the match. The array is kept as given, not copied.
     */
    private final AttributeDescription[] additionalAttributes;

    public OwnerRelationDescription(ClassDescription ownerDescription, AttributeDescription ownerAttribute,
                    AttributeDescription localAttribute, AttributeDescription[] additionalAttributes)
    {
        this.ownerDescription = ownerDescription;
        this.ownerAttribute = ownerAttribute;
        this.localAttribute = localAttribute;
        this.additionalAttributes = additionalAttributes;
    }
}
