package com.cyrinor.component.requisition.internal.approval;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

/**
 * Primary key of RequisitionAWFDefinitionPOAttributeValuePO, an approval order definition attribute of a requisitions.
 * <br>
 * attribute value that kind of approval order definition used in order to attach BMEcat attributes in order to categorize the approval 
 * order definition and the related approval sequences/nodes by the receiver of requisition (buyer vendor).
 */
public class RequisitionAWFDefinitionPOAttributeValuePOKey 
    extends AttributeValuePOKey
{
    /**
     * serial version UID
     */
    private static final long serialVersionUID = 1L;

    /**
     * The default constructor for this class.
     */
    public RequisitionAWFDefinitionPOAttributeValuePOKey()
    {
    }

    /** The optimized constructor for this class. */
    public RequisitionAWFDefinitionPOAttributeValuePOKey(String ownerID, String name, String localeID)
    {
        // Field order is owner UUID, attribute name, locale ID, matching the factory's create.
        super(ownerID, name, localeID);
    }	
}
