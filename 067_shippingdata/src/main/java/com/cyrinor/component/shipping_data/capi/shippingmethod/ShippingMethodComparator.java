package com.cyrinor.component.shipping_data.capi.shippingmethod;

import java.util.Comparator;

/**
 * Orders shipping methods by ascending sequence number.
 */
public class ShippingMethodComparator implements Comparator<ShippingMethod>
{
	@Override
	public int compare(ShippingMethod o1, ShippingMethod o2)
	{
		// Nulls sort after all shipping methods.
		if((o1 == null) || (o2 == null))
		{
			if(o1 == o2)
			{
				return 0;
			}
			return (o1 == null) ? 1 : -1;
		}
		int i = o1.getSequenceNumber() - o2.getSequenceNumber();
		if(i == 0)
		{
			// Equal sequence numbers fall back to the ID, so two methods with the same number both
			// stay in a TreeSet.
			return o1.getId().compareTo(o2.getId());
		}
		return i;
	}
}
