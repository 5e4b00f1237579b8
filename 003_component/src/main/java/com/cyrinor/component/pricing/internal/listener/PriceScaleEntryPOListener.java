/*
 * Turns creation, deletion or a price-relevant change of a price scale entry into "PriceListPrice"
 * change events, one per product of the entry's price scale table. For each product, events are
 * written at the table's validFrom and validTo whenever those are set. One more event at the
 * current time is added when that time falls strictly inside the table's period, or when the
 * period is unbounded and the table is assigned to an enabled price list or to none. Old state is
 * requested so that objectChanging can compare the six watched attributes.
 */
package com.cyrinor.component.pricing.internal.listener;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;
import com.cyrinor.beehive.orm.capi.common.ORMObjectListener;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceChangeEventMgr;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.pricing.capi.pricelist.PriceList;
import com.cyrinor.component.pricing.capi.scale.PriceScaleTable;
import com.cyrinor.component.pricing.internal.scale.PriceScaleEntryPO;

import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public class PriceScaleEntryPOListener implements ORMObjectListener<PriceScaleEntryPO> {
	private ProductPriceChangeEventMgr	eventMgr						= null;

	/**
	 * The six entry attributes whose change triggers events; other changes are ignored.
	 */
	private AttributeDescription[]		priceRelevantAttributes			= null;

	public PriceScaleEntryPOListener() {
		eventMgr = NamingMgr.getManager(ProductPriceChangeEventMgr.class);
		priceRelevantAttributes = new AttributeDescription[] {
			PriceScaleEntryPO.typeCodeAttribute,
			PriceScaleEntryPO.quantityLevelUnitAttribute,
			PriceScaleEntryPO.singleBasePriceCodeAttribute,
			PriceScaleEntryPO.percentageAttribute,
			PriceScaleEntryPO.netPriceFlagAttribute,
			PriceScaleEntryPO.taxRateAttribute
		};
	}

	@Override
	public void objectCreating(PriceScaleEntryPO object) {
		createProductPriceChangeEvnets(object);
	}

	@Override
	public void objectCreated(PriceScaleEntryPO object) {}

	@Override
	public void objectChanging(PriceScaleEntryPO object, Map<AttributeDescription, Object> previousValues) {
		if (isPriceRelevantAttributeChanged(object, previousValues)) {
			createProductPriceChangeEvnets(object);
		}
	}

	@Override
	public void objectChanged(PriceScaleEntryPO object, Map<AttributeDescription, Object> previousValues) {}

	@Override
	public void objectDeleting(PriceScaleEntryPO object) {
		createProductPriceChangeEvnets(object);
	}

	public void objectDeleted(ORMObjectKey objectKey) {}

	public boolean isOldStateNeeded() {
		return true;
	}

	private boolean isPriceRelevantAttributeChanged(PriceScaleEntryPO object, Map<AttributeDescription, Object> previousValues) {
		for (AttributeDescription priceRelevantAttribute : priceRelevantAttributes) {
			Object previousValue = previousValues.get(priceRelevantAttribute);
			Object currentValue = object.getAttributeValue(priceRelevantAttribute);
			if (!Objects.equals(currentValue, previousValue))
				return true;
		}
		return false;
	}

	private void createProductPriceChangeEvnets(PriceScaleEntryPO object) {
		PriceScaleTable pst = object.getPriceScaleTable();
		// No events are created when the entry has no table or its table is already removed. The
		// table is cast to ORMObject to ask for that state.
		if ((pst != null) && (!((ORMObject) pst).isRemoved())) {
			Iterator<Product> products = pst.getProducts();

			// A null product iterator means no events are created for this entry.
			if (products != null) {
				Date validFrom = pst.getValidFrom();
				Date validTo = pst.getValidTo();

				// event must be created only, if the current time is within the validity period
				Date currentDate = new Date();
				if (Request.getCurrent() != null)
					currentDate = Request.getCurrent().getStartDate();

				while (products.hasNext()) {
					Product product = products.next();
					if (product != null) {

						// Boundary events are written whether the dates are past or future, unlike
						// the event at the current time.
						if (validFrom != null) {
							createEvent(product, validFrom);
						}

						if (validTo != null) {
							createEvent(product, validTo);
						}

						// For example, a table with no dates whose only price list is disabled
						// gets no current-time event. With validFrom day 1, no validTo and current
						// day 5, the product gets events for day 1 and day 5.
						if ((validFrom == null) && (validTo == null) && isAssignedToEnabledPriceList(pst)) {
							createEvent(product, currentDate);
						}
						else if ((validFrom != null) && (validTo != null) && currentDate.after(validFrom) && currentDate.before(validTo)) {
							createEvent(product, currentDate);
						}
						else if ((validFrom != null) && (validTo == null) && currentDate.after(validFrom)) {
							createEvent(product, currentDate);
						}
						else if ((validFrom == null) && (validTo != null) && currentDate.before(validTo)) {
							createEvent(product, currentDate);
						}
					}

				}
			}

		}
	}

	private void createEvent(Product product, Date eventDate) {
		eventMgr.createChangeEvent(product.getDomain(), eventDate, "PriceListPrice", product);
	}

	/**
	 * Stops at the first enabled price list and returns true. It also returns true when the table
	 * has no price lists at all, because priceList then stays null. For example, [disabled,
	 * enabled] gives true and [disabled] gives false.
	 */
	private boolean isAssignedToEnabledPriceList(PriceScaleTable pst) {
		boolean isAssignedToEnabledPriceList = false;
		Iterator<PriceList> priceLists = pst.getPriceLists();
		PriceList priceList = null;
		while (priceLists.hasNext() && !isAssignedToEnabledPriceList) {
			priceList = priceLists.next();
			isAssignedToEnabledPriceList = priceList.isEnabled();
		}

		return (priceList == null) || isAssignedToEnabledPriceList;
	}
}
