package com.cyrinor.component.gifting.internal.product;

import static com.cyrinor.component.gifting.capi.product.ProductConstants.GIFT_WRAPPABLE;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.foundation.capi.businessobject.BOChangesDescriptor;
import com.cyrinor.component.foundation.capi.businessobject.BOChangesProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Creates a group of entries for differences between derived product and base
 * product.
 */
public class ProductBOGiftBOChangesProviderImpl implements BOChangesProvider {
	/**
	 * The group ID and attribute name are both GiftWrappable, so change IDs read
	 * "GiftWrappable|GiftWrappable".
	 */
	private static final String GROUP_ID = GIFT_WRAPPABLE;
	private static final String ATTRIBUTE_NAME = GROUP_ID;
	private static final String SEPARATOR = "|";

	/*
	 * Compares the GiftWrappable attribute of the derived product with the one of its base product and adds a change if they differ.
	 */

	@Override
	public List<BOChangesDescriptor> getAllChanges(PersistentObject persistentObject) {
		List<BOChangesDescriptor> list = new ArrayList<BOChangesDescriptor>();
		Product prod = (Product) persistentObject;
		// A null object yields an empty list rather than an exception.
		if (prod != null)
		{

			// Assumes a base product exists; a product without one fails on the base product
			// lookup below.
			Product baseProduct = prod.getBaseProduct();
			// A missing attribute on either side counts as false, so absent versus false is not
			// reported as a change.
			boolean newValue = false;
			boolean oldValue = false;
			// Fetch new value of GiftWrappable from derived product
			if (prod.getAttributeValue(GIFT_WRAPPABLE) != null)
				newValue = prod.getAttributeValue(GIFT_WRAPPABLE).getBooleanValue();
			// Fetch old value of GiftWrappable from base product.
			if (baseProduct.getAttributeValue(GIFT_WRAPPABLE) != null)
				oldValue = baseProduct.getAttributeValue(GIFT_WRAPPABLE).getBooleanValue();

			// At most one descriptor is produced, and only when the two boolean values differ.
			if (oldValue != newValue)
			{
				BOChangesDescriptor aChange = new BOChangesDescriptor();

				aChange.setId(getGroupID() + SEPARATOR + ATTRIBUTE_NAME);
				aChange.setName(ATTRIBUTE_NAME);
				aChange.setNewValue(newValue);
				aChange.setOldValue(oldValue);
				aChange.setGroup(getGroupID());

				list.add(aChange);

			}

		}

		return list;
	}

	@Override
	public void removeChanges(PersistentObject persistentObject, Iterator<String> changes) {

		Product prod = (Product) persistentObject;
		// Only derived products drop attributes; for others the iterator is left unconsumed. Each
		// change string is used directly as the attribute name.
		if (prod.isDerivedProduct())
		{
			while (changes.hasNext())
			{
				String change = changes.next();
				prod.removeAttribute(change);
			}
		}

	}

	@Override
	public String getGroupID() {
		return GROUP_ID;
	}

}
