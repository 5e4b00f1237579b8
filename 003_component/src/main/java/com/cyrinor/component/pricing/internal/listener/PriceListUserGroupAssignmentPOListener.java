/*
 * Records a "PriceListPrice" change event for the assigned price list whenever a
 * price-list-to-user-group assignment is created or deleted. Changes to an assignment produce
 * nothing, so no old state is requested. An event is written only when the price list has price
 * scale table assignments and is active at the current time (request start time when a request
 * exists). It is a single event at that moment, with no events at the period boundaries.
 */
package com.cyrinor.component.pricing.internal.listener;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;
import com.cyrinor.beehive.orm.capi.common.ORMObjectListener;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceChangeEventMgr;
import com.cyrinor.component.pricing.internal.pricelist.PriceListPO;
import com.cyrinor.component.pricing.internal.pricelist.PriceListUserGroupAssignmentPO;
import com.cyrinor.component.pricing.internal.pricelist.PriceScaleTableAssignmentPO;

import java.util.Collection;
import java.util.Date;
import java.util.Map;

public class PriceListUserGroupAssignmentPOListener implements ORMObjectListener<PriceListUserGroupAssignmentPO> {

	private ProductPriceChangeEventMgr	eventMgr	= null;

	public PriceListUserGroupAssignmentPOListener() {
		eventMgr = NamingMgr.getManager(ProductPriceChangeEventMgr.class);
	}

	@Override
	public void objectCreating(PriceListUserGroupAssignmentPO object) {
		createProductPriceChangeEvent(object);
	}

	@Override
	public void objectCreated(PriceListUserGroupAssignmentPO object) {}

	@Override
	public void objectChanging(PriceListUserGroupAssignmentPO object, Map<AttributeDescription, Object> previousValues) {}

	@Override
	public void objectChanged(PriceListUserGroupAssignmentPO object, Map<AttributeDescription, Object> previousValues) {}

	public boolean isOldStateNeeded() {
		return false;
	}

	@Override
	public void objectDeleting(PriceListUserGroupAssignmentPO object) {
		createProductPriceChangeEvent(object);
	}

	public void objectDeleted(ORMObjectKey objectKey) {}

	private void createProductPriceChangeEvent(PriceListUserGroupAssignmentPO object) {
		PriceListPO priceList = object.getPriceListPO();
		// An assignment without a price list produces no event.
		if (priceList != null) {
			Collection<PriceScaleTableAssignmentPO> pstas = priceList.getPriceScaleTableAssignments();
			// A price list with no price scale table assignments produces no event.
			if (pstas.size() > 0) {
				Date plValidFrom = priceList.getValidFrom();
				Date plValidTo = priceList.getValidTo();
				// event can only be created if the current time is within the validity period
				Date currentDate = new Date();
				if (Request.getCurrent() != null)
					currentDate = Request.getCurrent().getStartDate();
				// Only the unbounded case also requires the list to be enabled. The bounded
				// branches ignore the enabled flag.
				if ((plValidFrom == null) && (plValidTo == null) && priceList.isEnabled()) {
					createEvent(priceList, currentDate);
				}
				else if ((plValidFrom != null) && (plValidTo != null) && currentDate.after(plValidFrom) && currentDate.before(plValidTo)) {
					createEvent(priceList, currentDate);
				}
				else if ((plValidFrom != null) && (plValidTo == null) && currentDate.after(plValidFrom)) {
					createEvent(priceList, currentDate);
				}
				else if ((plValidFrom == null) && (plValidTo != null) && currentDate.before(plValidTo)) {
					createEvent(priceList, currentDate);
				}

			}

		}
	}

	/**
	 * The event uses the price list's domain and the price list itself as its subject.
	 */
	private void createEvent(PriceListPO priceList, Date eventDate) {
		eventMgr.createChangeEvent(priceList.getDomain(), eventDate, "PriceListPrice", priceList);
	}

}
