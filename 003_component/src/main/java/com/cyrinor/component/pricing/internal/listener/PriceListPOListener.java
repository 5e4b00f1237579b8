/*
 * Listens to ORM lifecycle calls for price lists. When the enabled flag, priority or validity
 * dates change, it records "PriceListPrice" change events for the price list through
 * ProductPriceChangeEventMgr, but only if the list has price scale tables. When a price list is
 * being deleted, its target user group is removed. The three managers are looked up once in the
 * constructor.
 */
package com.cyrinor.component.pricing.internal.listener;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;
import com.cyrinor.beehive.orm.capi.common.ORMObjectListener;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceChangeEventMgr;
import com.cyrinor.component.pricing.capi.pricelist.PriceListMgr;
import com.cyrinor.component.pricing.capi.scale.PriceScaleTable;
import com.cyrinor.component.pricing.internal.pricelist.PriceListPO;

import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public class PriceListPOListener implements ORMObjectListener<PriceListPO> {
	private PriceListMgr				priceListMgr;

	private ProductPriceChangeEventMgr	eventMgr;

	private UserGroupMgr				userGroupMgr;

	/**
	 * Only changes to these four attributes produce events; changes to any other attribute are
	 * ignored.
	 */
	private AttributeDescription[]		priceRelevantAttributes	= null;

	public PriceListPOListener() {
		priceListMgr = NamingMgr.getManager(PriceListMgr.class);
		eventMgr = NamingMgr.getManager(ProductPriceChangeEventMgr.class);
		userGroupMgr = NamingMgr.getManager(UserGroupMgr.class);

		priceRelevantAttributes = new AttributeDescription[] {
			PriceListPO.enabledFlagAttribute,
			PriceListPO.priorityAttribute,
			PriceListPO.validFromAttribute,
			PriceListPO.validToAttribute
		};
	}

	@Override
	public void objectCreating(PriceListPO object) {}

	@Override
	public void objectCreated(PriceListPO object) {}

	@Override
	public void objectChanging(PriceListPO object, Map<AttributeDescription, Object> previousValues) {
		if (isPriceRelevantAttributeChanged(object, previousValues)) {
			createProductPriceChangeEvent(object);
		}
	}

	@Override
	public void objectChanged(PriceListPO object, Map<AttributeDescription, Object> previousValues) {}

	@Override
	public void objectDeleting(PriceListPO object) {
		// The target group is removed in the deleting phase, while the price list can still be
		// read.
		removeUserGroup(object);
	}

	public void objectDeleted(ORMObjectKey objectKey) {}

	/**
	 * Returns true because objectChanging compares the current values against previousValues.
	 */
	public boolean isOldStateNeeded() {
		return true;
	}

	private void createProductPriceChangeEvent(PriceListPO object) {
		Iterator<PriceScaleTable> psts = priceListMgr.getPriceScaleTables(object);
		// A null or empty table iterator means no events are created.
		if (psts != null && psts.hasNext()) {
			Date validFrom = object.getValidFrom();
			Date validTo = object.getValidTo();
			Date currentDate = new Date();
			// Inside a request, the request start time replaces the wall clock, so every event in
			// one request shares the same timestamp.
			if (Request.getCurrent() != null)
				currentDate = Request.getCurrent().getStartDate();

			// Boundaries still in the future get events of their own, while past ones are skipped.
			// For example, at day 10 with validFrom day 20 and validTo day 5, events are created
			// for day 20 and day 10.
			if (validFrom != null && validFrom.after(currentDate))
				createEvent(object, validFrom);

			if (validTo != null && validTo.after(currentDate))
				createEvent(object, validTo);

			// The event at the current time is always created, whatever the period.
			createEvent(object, currentDate);
		}
	}

	private void createEvent(PriceListPO priceList, Date eventDate) {
		eventMgr.createChangeEvent(priceList.getDomain(), eventDate, "PriceListPrice", priceList);
	}

	/**
	 * Returns true on the first of the four attributes whose value differs. Objects.equals treats
	 * two nulls as equal, so an attribute missing from previousValues whose current value is null
	 * counts as unchanged.
	 */
	private boolean isPriceRelevantAttributeChanged(PriceListPO object, Map<AttributeDescription, Object> previousValues) {
		for (AttributeDescription priceRelevantAttribute : priceRelevantAttributes) {
			Object previousValue = previousValues.get(priceRelevantAttribute);
			Object currentValue = object.getAttributeValue(priceRelevantAttribute);
			if (!Objects.equals(currentValue, previousValue))
				return true;
		}
		return false;
	}

	private void removeUserGroup(PriceListPO priceList) {
		UserGroup targetGroup = priceList.getTargetGroup();

		if (targetGroup != null) {
			userGroupMgr.removeUserGroup(targetGroup);
		}

	}
}
