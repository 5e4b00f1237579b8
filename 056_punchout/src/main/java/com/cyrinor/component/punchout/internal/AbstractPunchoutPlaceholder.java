package com.cyrinor.component.punchout.internal;

import com.cyrinor.component.punchout.capi.PunchoutPlaceholder;
import com.cyrinor.component.punchout.capi.configuration.PunchoutConfigurationContext;

/**
 * Abstract punchout placeholder implementation class. 
 */
public abstract class AbstractPunchoutPlaceholder implements PunchoutPlaceholder
{

	public enum Type
	{
		LINE_ITEM, PRODUCT, WARRANTY
	}
	
	/**
	 * Helper method to choose a case of placeholder method calls for line items, warranties and products.
	 *
	 * @param context
	 * @return the type of the given context
	 */
	public Type getContextType(PunchoutConfigurationContext context)
	{
		// Without a line item the context is always treated as a product, whatever the warranty
		// flag says.
		Type type = Type.PRODUCT;
		
		if(!context.isLineItemNull())
		{
			// The warranty flag is only looked at when a line item is present.
			if(context.isUseLineItemRelatedWarranty())
			{
				type = Type.WARRANTY;
			}
			else
			{
				type = Type.LINE_ITEM;
			}
		}
		
		return type;
	}
}
