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
		// A null on either side gives 1, so o1 sorts after o2.
		if((o1 == null) || (o2 == null))
		{
			return 1;
		}
		int i = o1.getSequenceNumber() - o2.getSequenceNumber();
		if(i == 0)
		{
			// Equal sequence numbers never give 0, so two methods with the same number both stay
			// in a TreeSet.
			return 1;
		}
		return i;
	}
}
