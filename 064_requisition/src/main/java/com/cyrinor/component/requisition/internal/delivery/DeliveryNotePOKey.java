package com.cyrinor.component.requisition.internal.delivery;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

////-----------------------------------------------------------------------------
/// <p>This class defines the Primary-Key representation for the
///    {@link DeliveryNotePO} persistent object.</p>
////-----------------------------------------------------------------------------
public class DeliveryNotePOKey
	extends ExtensibleObjectPOKey
{
    private static final long serialVersionUID = 1l;
	
	
    /**
     * Constructor for default initialization of the object.
     */
    public DeliveryNotePOKey()
	{
		super();
	}

    public DeliveryNotePOKey(String UUID)
    {
        super(UUID);
    }
}
