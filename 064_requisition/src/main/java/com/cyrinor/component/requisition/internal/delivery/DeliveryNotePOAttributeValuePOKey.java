package com.cyrinor.component.requisition.internal.delivery;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

///-----------------------------------------------------------------------------
/// <p>This class defines the Primary-Key representation for the
///    {@link DeliveryNotePOAttributeValuePO} persistent object.</p>
////-----------------------------------------------------------------------------
public class DeliveryNotePOAttributeValuePOKey
	extends AttributeValuePOKey
{
    /**
     * Fixed serial version so serialized keys stay readable while the class shape is unchanged.
     */
    private static final long serialVersionUID = 1l;
	
	
    /**
     * Constructor for default initialization of the object.
     */
    public DeliveryNotePOAttributeValuePOKey()
	{
		// No-argument form leaves the key fields unset; the ORM layer can fill them afterwards.
		super();
	}

    /**
     * Argument order is owner ID, name, locale, the same order the factory passes them.
     */
    public DeliveryNotePOAttributeValuePOKey(String ownerID, String name,
    		String localeID)
    {
        super(ownerID, name, localeID);
    }
}
