/*
 * Creates, looks up and deletes promotion persistent objects, using factories and managers fetched
 * from NamingMgr on each call. Lookups go either by UUID primary key or by promotion ID within a
 * domain. Creation gives each new promotion its own user group as target group. Removal deletes
 * the promotion's dependents before the promotion itself: rebates, the target group, the budget
 * with its account and transactions, notes, order assignments and active promo product rows. The
 * Promotion argument is cast to PromotionPO throughout, so callers must pass promotions backed by
 * that class.
 */
package com.cyrinor.component.marketing.internal.promotion;

import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.component.marketing.capi.promotion.PromotionRepository;
import com.cyrinor.component.marketing.capi.promotion.note.PromotionNote;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.capi.rebate.Rebate;
import com.cyrinor.component.marketing.internal.promotion.assignment.PromotionOrderAssignmentPO;
import com.cyrinor.component.marketing.internal.promotion.note.PromotionNoteRepositoryImpl;
import com.cyrinor.component.marketing.internal.rebate.ActivePromoProductsPO;
import com.cyrinor.component.marketing.internal.rebate.ActivePromoProductsPOFactory;
import com.cyrinor.component.marketing.internal.rebate.PromotionPO;
import com.cyrinor.component.marketing.internal.rebate.PromotionPOAlternateKey;
import com.cyrinor.component.marketing.internal.rebate.PromotionPOFactory;
import com.cyrinor.component.marketing.internal.rebate.PromotionPOKey;
import com.cyrinor.component.marketing.internal.rebate.RebatePO;
import com.cyrinor.component.organization.capi.account.Account;
import com.cyrinor.component.organization.capi.account.AccountMgr;
import com.cyrinor.component.organization.capi.account.AccountTransaction;
import com.cyrinor.component.organization.capi.budget.Budget;
import com.cyrinor.component.organization.capi.budget.BudgetMgr;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

public class PromotionRepositoryImpl implements PromotionRepository
{
	/**
	 * SQL where fragment that selects active promo product rows by promotion UUID, which is bound
	 * as its single parameter.
	 */
	private static final String GET_RELATED_ACTIVE_PROMO_PRODUCTS_SQL = "promotionid=?";
	/**
	 * <p/>
	 * Creates a disabled, available promotion together with a promotion specific
	 * user group named "Promotion_" followed by the promotion UUID, which is
	 * assigned as the promotion's target group.
	 * <p/>
	 *
	 * @deprecated
	 * @see com.cyrinor.component.marketing.capi.promotion.PromotionRepository#createPromotion(com.cyrinor.beehive.core.capi.domain.Domain, java.lang.String, java.lang.String)
	 */
	@Override
	@Deprecated
	public Promotion createPromotion(final Domain domainObject, final String promotionCode,
	                                 final String currencyCode) throws CreateException
	{
		Date now = new Date();
		// The same timestamp is passed for both date arguments, so a new promotion starts with
		// equal values for them.
		PromotionPO customObject = getPromotionHome().create(domainObject, promotionCode, now, now, 0);
		customObject.setEnabled(false);
		customObject.setAvailable(true);
		// Putting the UUID in the name makes the group name unique per promotion; the group is
		// created in the promotion's own domain.
		UserGroup ug = getUserGroupMgr()
						.createUserGroup("Promotion_" + customObject.getUUID(), customObject.getDomain(), true);
		ug.setUserGroupType(PromotionUserGroupType.INSTANCE);
		customObject.setTargetGroupID(ug.getID());
		customObject.setTargetGroupDomainID(ug.getDomainID());

		// A null currency code is recorded through the null flag instead of being set as a value.
		if (currencyCode == null)
		{
			customObject.setCurrencyCodeNull(true);
		}
		else
		{
			customObject.setCurrencyCode(currencyCode);
		}

		return customObject;

	}

	/**
	 * @see com.cyrinor.component.marketing.capi.promotion.PromotionRepository#getPromotion(java.lang.String)
	 */
	@Override
	public Promotion getPromotion(String pmcUUID)
	{
		return getPromotionHome().getObjectByPrimaryKey(new PromotionPOKey(pmcUUID));
	}

	/**
	 * @see com.cyrinor.component.marketing.capi.promotion.PromotionRepository#getPromotionByID(java.lang.String,
	 * com.cyrinor.beehive.core.capi.domain.Domain)
	 */
	@Override
	public Promotion getPromotionByID(String promotionID, Domain promotionDomain)
	{
		// promotionDomain must not be null, because its UUID is read to build the alternate key.
		return getPromotionHome()
						.getObjectByAlternateKey(new PromotionPOAlternateKey(promotionID, promotionDomain.getUUID()));
	}

	/**
	 * @see com.cyrinor.component.marketing.capi.promotion.PromotionRepository#removePromotion(com.cyrinor.component.marketing.capi.rebate.Promotion)
	 */
	@Override
	public void removePromotion(final Promotion promotion)
	{
		// Each rebate is removed through its PO type while the promotion's rebate iterator is
		// walked.
		Iterator<Rebate> i = promotion.createRebatesIterator();
		while (i.hasNext())
		{
			Rebate r = i.next();
			((RebatePO) r).remove();
		}

		// Removes the user group that createPromotion attached to the promotion as its target
		// group.
		getUserGroupMgr().removeUserGroup(((PromotionPO) promotion).getTargetGroup());

		// Budget cleanup runs only when the promotion records a budget ID. A budget or account
		// that cannot be found is skipped without error.
		if (!promotion.getBudgetIDNull())
		{
			/* get BudgetMgr */
			BudgetMgr budgetMgr = getBudgetMgr();

			/* get the budget to remove */
			Budget budget = budgetMgr.getBudget(promotion.getBudgetID());

			if (null != budget)
			{
				Account account = budget.getAccount();
				if (null != account)
				{
					AccountMgr accountMgr = getAccountMgr();
					// Every transaction is unbound before the account is removed, and the budget
					// is removed last.
					Iterator<AccountTransaction> it = accountMgr.getTransactions(account);
					while (it.hasNext())
					{
						AccountTransaction transaction = it.next();
						accountMgr.unbind(account, transaction);
					}

					accountMgr.removeAccount(account);
				}

				budgetMgr.removeBudget(budget);
			}
		}

		// Notes are fetched through a locally created repository and removed one at a time as they
		// are iterated.
		PromotionNoteRepositoryImpl noteRepository = new PromotionNoteRepositoryImpl();
		Iterator<PromotionNote> promotionNotes = noteRepository.getPromotionNotes(promotion);
		while (promotionNotes.hasNext())
		{
			noteRepository.removePromotionNote(promotionNotes.next());
		}

		// The count check avoids creating an iterator when the promotion has no order assignments.
		if (((PromotionPO) promotion).getPromotionOrderAssignmentPOsCount() > 0)
		{
			Iterator<PromotionOrderAssignmentPO> orderAssignmentPOs = ((PromotionPO) promotion)
							.createPromotionOrderAssignmentPOsIterator();
			while (orderAssignmentPOs.hasNext())
			{
				orderAssignmentPOs.next().remove();
			}
		}

		// Active promo product rows are not reached through the promotion object, so they are
		// queried by SQL on the promotion UUID.
		ActivePromoProductsPOFactory activePromoProductsHome = NamingMgr.getInstance()
																		.lookupFactory(
																						ActivePromoProductsPO.class);
		Collection<ActivePromoProductsPO> actPromoProdList = activePromoProductsHome.getObjectsBySQLWhere(
						GET_RELATED_ACTIVE_PROMO_PRODUCTS_SQL, new Object[]{promotion.getUUID()});

		// Each matching row is removed; the promotion PO itself is removed right after this loop
		// as the final step.
		for (ActivePromoProductsPO actPromoProd : actPromoProdList)
		{
			actPromoProd.remove();
		}

		((PromotionPO) promotion).remove();
	}

	/**
	 * Each helper looks its service up again on every call, and nothing is cached in fields.
	 */
	private PromotionPOFactory getPromotionHome()
	{
		return NamingMgr.getInstance().lookupFactory(PromotionPO.class);
	}

	private UserGroupMgr getUserGroupMgr()
	{
		return (UserGroupMgr) NamingMgr.getInstance().lookupManager("UserGroupMgr");
	}

    /**
     * The budget and account managers are looked up by their fully qualified interface names,
     * while the user group manager uses a short name.
     */
    private BudgetMgr getBudgetMgr()
    {
        return (BudgetMgr) NamingMgr.getInstance()
                        .lookupManager("com.cyrinor.component.organization.capi.budget.BudgetMgr");
    }

    private AccountMgr getAccountMgr()
    {
        return (AccountMgr) NamingMgr.getInstance()
                        .lookupManager("com.cyrinor.component.organization.capi.account.AccountMgr");
    }
}
