/*
 * Lets user group auditing recognize groups owned by a price list and resolve them back to that
 * price list. Such a group's ID is "PriceList_" followed by the price list ID. Each lookup strips
 * that prefix and resolves the rest through the price list manager.
 */
package com.cyrinor.component.pricing.internal.auditing.messageproducer;

import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.internal.user.UserGroupPO;
import com.cyrinor.component.auditing.capi.messageproducer.UserGroupAuditMessageProducerTypeHandler;
import com.cyrinor.component.auditing.capi.ref.AuditObjectRef;
import com.cyrinor.component.pricing.capi.auditing.refs.AuditPriceListRef;
import com.cyrinor.component.pricing.capi.pricelist.PriceList;
import com.cyrinor.component.pricing.capi.pricelist.PriceListMgr;

import java.util.Map;

/**
 * Audit handler for user groups that are owned by price lists.
 */
public class PriceListTargetGroupAssignmentHandler implements UserGroupAuditMessageProducerTypeHandler
{
	private static final PriceListMgr priceListMgr = (PriceListMgr)NamingMgr.getManager(PriceListMgr.class);

	@Override
	public String getTypeID()
	{
		return "priceList";
	}

	@Override
	public boolean isBOOwnedUserGroup(UserGroupPO userGroup)
	{
		// The prefix test runs first, so only prefixed IDs are stripped and looked up; a prefixed
		// ID with no matching price list still yields false.
		return userGroup.getID().startsWith("PriceList_") && getPriceList(userGroup) != null;
	}

	@Override
	public Object getBO(UserGroupPO userGroup) throws IllegalArgumentException
	{
		return getPriceList(userGroup);
	}

	@Override
	public AuditObjectRef<?> getBORef(UserGroupPO userGroup) throws IllegalArgumentException
	{
		return new AuditPriceListRef(getPriceList(userGroup));
	}

	@Override
	public void addDescriptionParameters(Map<String, String> targetMap, UserGroupPO userGroup) throws IllegalArgumentException
	{
		PriceList priceList = getPriceList(userGroup);
		targetMap.put("ID", priceList.getID());
        // The name is taken in the lead locale of the locale manager.
        targetMap.put("Name", priceList.getDisplayName(((LocaleMgr) NamingMgr.getManager(LocaleMgr.class)).getLeadLocale()));
	}


	private PriceList getPriceList(UserGroupPO userGroup)
	{
		// The prefix is ten characters long, so a group ID of PriceList_Summer resolves the price
		// list ID Summer.
		final String priceListId = userGroup.getID().substring("PriceList_".length());

		return priceListMgr.resolvePriceListFromID(priceListId);
	}
}
