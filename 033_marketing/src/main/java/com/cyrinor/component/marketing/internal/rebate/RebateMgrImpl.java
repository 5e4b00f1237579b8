package com.cyrinor.component.marketing.internal.rebate;

import com.cyrinor.beehive.core.capi.common.LoopException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.request.Session;
import com.cyrinor.beehive.core.capi.request.SessionMgr;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.core.capi.user.UserMgr;
import com.cyrinor.beehive.foundation.quantity.CurrencyException;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.MoneyCalculator;
import com.cyrinor.component.foundation.capi.action.Action;
import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.marketing.capi.code.PromotionCodeGroup;
import com.cyrinor.component.marketing.capi.promotion.note.PromotionNote;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.capi.rebate.PromotionBudgetSource;
import com.cyrinor.component.marketing.capi.rebate.Rebate;
import com.cyrinor.component.marketing.capi.rebate.RebateFilterGroup;
import com.cyrinor.component.marketing.capi.rebate.RebateMgr;
import com.cyrinor.component.marketing.internal.code.PromotionCodeGroupRepositoryImpl;
import com.cyrinor.component.marketing.internal.promotion.PromotionUserGroupType;
import com.cyrinor.component.marketing.internal.promotion.action.RebateActionPO;
import com.cyrinor.component.marketing.internal.promotion.assignment.PromotionOrderAssignmentPO;
import com.cyrinor.component.marketing.internal.promotion.condition.RebateConditionPO;
import com.cyrinor.component.marketing.internal.promotion.note.PromotionNoteRepositoryImpl;
import com.cyrinor.component.organization.capi.account.Account;
import com.cyrinor.component.organization.capi.account.AccountMgr;
import com.cyrinor.component.organization.capi.account.AccountTransaction;
import com.cyrinor.component.organization.capi.budget.Budget;
import com.cyrinor.component.organization.capi.budget.BudgetMgr;
import com.cyrinor.component.organization.capi.budget.BudgetPeriod;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import javax.inject.Inject;

/**
 * Implementation for the promotion service interface.
 */
public class RebateMgrImpl implements RebateMgr
{
    /**
     * Naming manager.
     */
    @Inject
    private NamingMgr namingMgr;

    /**
     * User group manager.
     */
    @Inject
    private UserGroupMgr userGroupMgr;

    /**
     * Filter for get active promo products - where clause.
     */
    private static final String GET_RELATED_ACTIVE_PROMO_PRODUCTS_SQL = "promotionid=?";

    /**
     * Promotion user group prefix.
     */
    private static final String PROMOTION_USERGROUP_PREFIX = "Promotion_";

    /**
     * HashMap that manages the excluded promotion UUIDs per session ID.
     */
    private static HashMap<String, HashSet<String>> excludedPromotionsForSession = new HashMap<String, HashSet<String>>(); 

    /**
     * Finds all rebates related to a domain and a classification type.
     * @param domain domain for rebates
     * @param classificationTypeCode type of Rebate category
     * @return rebates related to domain and classification type
     */
    @Override
    public Iterator<Rebate> getRebatesByClassificationTypeCode(Domain domain, int classificationTypeCode)
    {
        String aWhere = ("DOMAINID=? AND CLASSIFICATIONTYPECODE=?");
        Object[] bindings = {domain.getUUID(), Integer.valueOf(classificationTypeCode)};
        return getRebateHome().getObjectsBySQLWhere(aWhere, bindings).iterator();
    } 

    /**
     * Finds a rebate in a domain related to a promotion with a special position.
     * @param domain domain for rebate
     * @param promotionID ID of promotion that contains the rebate
     * @param rebatePosition position of rebate in promotion
     * @return rebates in domain related to promotion and with a defined position
     */
    @Override
    public Iterator<Rebate> getRebatesByPromotionIDAndPosition(Domain domain, String promotionID, int rebatePosition)
    {
        String aWhere = ("DOMAINID=? AND PROMOTIONUUID=? AND POSITION=?");
        Object[] bindings = {domain.getUUID(), promotionID, Integer.valueOf(rebatePosition)};
        return getRebateHome().getObjectsBySQLWhere(aWhere, bindings).iterator();
    } 

    /**
     * Retrieve promotion factory.
     */
    private PromotionPOFactory getPromotionHome()
    {
        return (PromotionPOFactory) namingMgr.lookupFactory(PromotionPO.class);
    }

    /**
     * Retrieve rebate factory.
     */
    private RebatePOFactory getRebateHome()
    {
        return (RebatePOFactory) namingMgr.lookupFactory(RebatePO.class);
    }

    /**
     * Retrieve budget manager.
     */
    private BudgetMgr getBudgetMgr()
    {
        return (BudgetMgr) NamingMgr.getManager(BudgetMgr.class);
    }

    /**
     * Retrieve account manager.
     */
    private AccountMgr getAccountMgr()
    {
        return (AccountMgr) NamingMgr.getManager(AccountMgr.class);
    }

    /**
     * Create a new promotion in the provided domain.
     * The promotion's ID must be unique in the domain.
     * The returned promotion is disabled but available.
     *
     * @param aDomain  the domain where to create the rebate
     * @param anID     the promotion's ID (must be unique)
     * @param currencyCode currency code
     * @return the newly created promotion
     */
    @Override
    public Promotion createPromotion(Domain aDomain, String anID, String currencyCode)
    {
        return createPromotion(aDomain, null, anID, currencyCode);
    }

    /**
     * Create a new promotion in the provided domain.
     * The promotion's ID must be unique in the domain.
     * The returned promotion is disabled but available.
     *
     * @param aDomain the domain where to create the rebate
     * @param uuid the uuid
     * @param anID the promotion's ID (must be unique)
     * @param currencyCode currency code
     * @return the newly created promotion
     */
    @Override
    public Promotion createPromotion(Domain aDomain, String uuid, String anID, String currencyCode)
    {
        Date now = new Date();
        PromotionPO promotion;
        // A caller-supplied UUID is used when given; otherwise the factory generates one.
        if(uuid != null)
        {
            promotion = getPromotionHome().create(uuid, aDomain.getUUID(), anID, now, now, 1);            
        }
        else
        {
            promotion = getPromotionHome().create(aDomain, anID, now, now, 1);
        }
        // disabled / available by default
        promotion.setEnabled(false);
        promotion.setAvailable(true);
        // create target group for promotion
        UserGroup targetGroup = userGroupMgr.createUserGroup(PROMOTION_USERGROUP_PREFIX + promotion.getUUID(), promotion.getDomain(), true);
        targetGroup.setUserGroupType(PromotionUserGroupType.INSTANCE);
        // assign to promotion
        promotion.setTargetGroupID(targetGroup.getID());
        promotion.setTargetGroupDomainID(targetGroup.getDomainID());
        // A null currency code is stored as an explicit null flag instead of being passed to the
        // setter.
        if(currencyCode == null)
        {
            promotion.setCurrencyCodeNull(true);
        }
        else
        {
            promotion.setCurrencyCode(currencyCode);
        }
        return promotion;
    }

    /**
     * Create a new rebate assigned to a promotion in the provided domain.
     *
     * @see #removeRebate
     * @param aDomain the domain where to create the rebate
     * @param aPromotion the parent promotion containing the new rebate
     * @param currencyCode currency code
     * @return the newly created rebate
     */
    @Override
    public Rebate createRebate(Domain aDomain, Promotion aPromotion, String currencyCode)
    {
        // A null promotion is allowed and creates a rebate with no parent promotion. Any
        // non-persistent Promotion implementation is rejected.
        if (null == aPromotion || aPromotion instanceof PromotionPO)
        {
            PromotionPO promotionPO = (PromotionPO) aPromotion;
            RebatePO rebate = getRebateHome().create(aDomain);
            if(currencyCode == null)
            {
                rebate.setCurrencyCodeNull(true);
            }
            else
            {
                rebate.setCurrencyCode(currencyCode);
            }
            if(null != promotionPO)
            {
                rebate.setPromotionPO(promotionPO);
            }
            return rebate;
        }
        else
        {
            throw new IllegalArgumentException("promotion is of type " + aPromotion.getClass().getName() + ", expected was " + PromotionPO.class.getName());
        }
    }

    /**
    * Get a promotion object from the uuid of the corresponding promotion
    * persistent object.
    *
    * @param uuid the uuid
    */
    @Override
    public Promotion getPromotion(String uuid)
    {
        return getPromotionHome().getObjectByPrimaryKey(new PromotionPOKey(uuid));
    }

    /**
     * Get a promotion identified by the provided business object ID ("RebateID")
     * in the provided domain.
     *
     * @param  anID
     * @param  domain the domain to search in
     * @return the requested promotion or null for an unknown ID or id domain mismatch
     */
    @Override
    public Promotion getPromotionByID(String anID, Domain domain)
    {
        return getPromotionHome().getObjectByAlternateKey(new PromotionPOAlternateKey(anID, domain.getUUID()));
    }

    /**
     * Removes the promotion, all its' rebates and the corresponding target group.
     *
     * @param promotion
     */
    @Override
    public void removePromotion(Promotion promotion)
    {
        // remove rebates of promotion
        Iterator<Rebate> i = promotion.createRebatesIterator();
        // Rebates are removed first; each removal also takes its conditions, actions and filter
        // groups with it.
        while (i.hasNext())
        {
            Rebate r = i.next();
            removeRebate(r);
        }

        // remove artificial target group
        userGroupMgr.removeUserGroup(((PromotionPO) promotion).getTargetGroup());

        // remove budget / account of promotion
        if(!promotion.getBudgetIDNull())
        {
            // budget
            BudgetMgr budgetMgr = getBudgetMgr();
            Budget budget = budgetMgr.getBudget(promotion.getBudgetID());
            if(null != budget)
            {
                // account
                Account account = budget.getAccount();
                if(null != account)
                {
                    // account transactions
                    AccountMgr accountMgr = getAccountMgr();
                    // All transactions are unbound before the account is removed, and the account
                    // is removed before its budget.
                    Iterator<AccountTransaction> it = accountMgr.getTransactions(account);
                    while(it.hasNext())
                    {
                        AccountTransaction transaction = it.next();
                        accountMgr.unbind(account, transaction);
                    }
                    // remove account
                    accountMgr.removeAccount(account);
                }
                // remove budget
                budgetMgr.removeBudget(budget);
            }
        }
        // remove code groups
        if(promotion.isCouponCodeRequired() && !promotion.isUseSingleCode())
        {
            PromotionCodeGroupRepositoryImpl grpRepository = new PromotionCodeGroupRepositoryImpl();
            Iterator<PromotionCodeGroup> groups = grpRepository.getPromotionCodeGroupsByPromotion(promotion.getUUID());
            while(groups.hasNext())
            {
                groups.next().removeFromPromotions(promotion);
            }
        }

        // remove promotion notes
        PromotionNoteRepositoryImpl noteRepository = new PromotionNoteRepositoryImpl();
        Iterator<PromotionNote> promotionNotes = noteRepository.getPromotionNotes(promotion);
        while(promotionNotes.hasNext())
        {
            noteRepository.removePromotionNote(promotionNotes.next());
        }

        // remove promotion order assignments
        if(((PromotionPO)promotion).getPromotionOrderAssignmentPOsCount() > 0 )
        {
            Iterator<PromotionOrderAssignmentPO> orderAssignmentPOs = ((PromotionPO)promotion).createPromotionOrderAssignmentPOsIterator();
            while (orderAssignmentPOs.hasNext())
            {
                PromotionOrderAssignmentPO promotionOrderAssignmentPO = orderAssignmentPOs.next();
                promotionOrderAssignmentPO.remove();
            }
        }

        // remove promotion active promo products table elements
        ActivePromoProductsPOFactory activePromoProductsHome = (ActivePromoProductsPOFactory) namingMgr.lookupFactory(ActivePromoProductsPO.class);
        Collection<ActivePromoProductsPO> actPromoProdList = activePromoProductsHome.getObjectsBySQLWhere(GET_RELATED_ACTIVE_PROMO_PRODUCTS_SQL,
                new Object[] {promotion.getUUID()});
        for (ActivePromoProductsPO actPromoProd: actPromoProdList)
        {
            actPromoProd.remove();
        }

        // remove promotion
        ((PromotionPO) promotion).remove();
    }

    /**
     * Get a rebate object from the uuid of the corresponding rebate
     * persistent object.
     *
     * @return the rebate
     */
    @Override
    public Rebate getRebate(String uuid)
    {
        return getRebateHome().getObjectByPrimaryKey(new RebatePOKey(uuid));
    }

    /**
     * Removes a rebate with all its conditions and actions.
     *
     * @param rebate
     */
    @Override
    public void removeRebate(Rebate rebate)
    {
        // Conditions and actions are removed before the rebate, because they are owned by it and
        // would otherwise be left behind.
        removeOwnedConditions(rebate);
        removeOwnedActions(rebate);
        ((RebatePO) rebate).remove();        
    }

    /**
     * Removes all conditions and sub-conditions of the rebate.
     * @param rebate the rebate whose conditions are removed
     */
    @SuppressWarnings("deprecation")
    public void removeOwnedConditions(Rebate rebate)
    {
        // conditions
        Condition condition = rebate.getCondition();
        if (condition != null)
        {
            removeConditionAndSubConditions((RebateConditionPO)condition);
        }
    }

    private void removeConditionAndSubConditions(RebateConditionPO rebateCondition)
    {
        // Sub-conditions are removed depth first, before this condition, so no child is left
        // pointing at a removed parent.
        for (Iterator<Condition> iter = rebateCondition.getSortedSubConditions().iterator(); iter.hasNext();)
        {
            RebateConditionPO subCondition = (RebateConditionPO)iter.next();
            removeConditionAndSubConditions(subCondition);
        }
        RebateFilterGroupRepositoryImpl repository = new RebateFilterGroupRepositoryImpl(rebateCondition.getDomain());
        Iterator<RebateFilterGroup> filterGroups = repository.getFilterGroupsByConditionID(rebateCondition.getUUID());
        while (filterGroups.hasNext())
        {
            RebateFilterGroup rfg = filterGroups.next(); 
            // The filter group is unlinked from the condition before it is removed, so the link
            // row never refers to a deleted group.
            repository.removeFilterGroupFromCondition(rfg, rebateCondition);
            repository.removeFilterGroup(rfg);
        }
        // The condition itself goes last, after its sub-conditions and filter groups are gone.
        rebateCondition.remove();
    }

    /**
     * Removes all actions of the rebate.
     */
    @SuppressWarnings("deprecation")
    public void removeOwnedActions(Rebate rebate)
    {
        if (rebate.getActionsCount() > 0)
        {
            Iterator<Action> it =  rebate.createActionsIterator();
            RebateFilterGroupRepositoryImpl repository = new RebateFilterGroupRepositoryImpl(rebate.getDomain());
            while(it.hasNext())
            {
                Action action = it.next();
                Iterator<RebateFilterGroup> filterGroups = repository.getFilterGroupsByActionID(action.getUUID());
                while (filterGroups.hasNext())
                {
                    RebateFilterGroup rfg = filterGroups.next(); 
                    // Each action's filter groups are unlinked and removed before the action
                    // itself is removed.
                    repository.removeFilterGroupFromAction(rfg, action);
                    repository.removeFilterGroup(rfg);
                }
                ((RebateActionPO)action).remove();
            }
        }
    }

    /*--------------------------------------------------------------------
     * Promotion Target Groups
     *--------------------------------------------------------------------*/

    /**
     * Assign a user group to the promotion's artificial target group.
     *
     * @param promotion
     * @param userGroup
     */
    @Override
    public void addUserGroupToPromotionTargetGroup(Promotion promotion, UserGroup userGroup)
    {
        if (promotion instanceof PromotionPO)
        {
            // With a campaign target group, only groups whose ID starts with "CAMPAIGN" may be
            // added; other groups are ignored with a warning.
            if(promotion.isUseCampaignTargetGroup() && !userGroup.getID().startsWith("CAMPAIGN"))
            {
                Logger.warn(this,"Promotion '" + promotion.getDisplayName() + "': set to use campaign target group." +
                		" Target group assignment to user group '" + userGroup.getName() + "' therefore ignored!");
            }
            else
            {
                // The membership check avoids adding the same group twice.
                if (!isUserGroupInPromotionTargetGroup(promotion, userGroup))
                {
                    UserGroup artificialTargetGroupParent = ((PromotionPO) promotion).getTargetGroup();
                    try
                    {
                        userGroupMgr.addUserGroupToUserGroup(userGroup, artificialTargetGroupParent);
                    }
                    catch (LoopException exLoop)
                    {
                        // A loop in the group graph is logged and swallowed, so the caller sees no
                        // failure and the group is not added.
                        Logger.error(this, "Circular references in user group assignments while assigning user group to promotion target group", exLoop);
                    }
                }
            }
        }
        else
        {
            throw new IllegalArgumentException("promotion is of type " + promotion.getClass().getName() + ", expected was " + PromotionPO.class.getName());
        }
    }

    /**
     * Remove a user group from the promotion's artificial target group.
     *
     * @param promotion
     * @param userGroup
     */
    @Override
    public void removeUserGroupFromPromotionTargetGroup(Promotion promotion, UserGroup userGroup)
    {
        if (promotion instanceof PromotionPO)
        {
            if (isUserGroupInPromotionTargetGroup(promotion, userGroup))
            {
                UserGroup artificialTargetGroupParent = ((PromotionPO) promotion).getTargetGroup();
                userGroupMgr.removeUserGroupFromUserGroup(userGroup, artificialTargetGroupParent);
            }
        }
        else
        {
            throw new IllegalArgumentException("promotion is of type " + promotion.getClass().getName() + ", expected was " + PromotionPO.class.getName());
        }
    }

    /**
     * Returns an iterator to all user groups that are individually assigned to the promotion.
     * The iteration order is pseudo-randomly, based on the @{link CapabilityMgr}
     * implementation, and therefore cannot be assumed to be stable in any way.
     *
     * <p>Warning:
     * Returned UserGroup objects may not support all methods -
     * e.g. bound users cannot be retrieved from them.
     * Depending on the privileges of the current session
     * removeUserGroupFromPromotionTargetGroup cannot be invoked
     * successfully with such an object.
     *
     * @param promotion promotion
     * @return iterator to all user groups directly assigned to this
     * promotion
     *
     */
    @Override
    public Iterator<UserGroup> createPromotionTargetGroupUserGroupsIterator(Promotion promotion)
    {
        if (promotion instanceof PromotionPO)
        {
            UserGroup targetGroup = ((PromotionPO)promotion).getTargetGroup();
            return userGroupMgr.createChildUserGroupsIterator(targetGroup);
        }
        throw new IllegalArgumentException("promotion is of type " + promotion.getClass().getName() + ", expected was " + PromotionPO.class.getName());
    }

    /**
     * Returns all promotions related to a user group. This means, that the
     * user group or one of its parents is assigned to the target group of the promotion.
     *
     * @param userGroup user group to find promotion
     * @return collection of promotions, that belong to the user group or
     * its parents
     */
    @Override
    public Collection<Promotion> getPromotionsByUserGroup(UserGroup userGroup)
    {
        Collection<Promotion> promotions = new ArrayList<Promotion>();
        // we first retrieve the user group itself and then iterate
        // through its parents and try to retrieve the promotions
        Promotion promo = getPromotionByPromotionTargetGroup(userGroup);
        // If the group is itself a promotion target group, only that promotion is returned and its
        // parents are not searched.
        if(null != promo)
        {
            promotions.add(promo);
        }
        else
        {
            Iterator<UserGroup> parents = userGroupMgr.createParentUserGroupsIterator(userGroup);
            while (parents.hasNext())
            {
                UserGroup parent = parents.next();
                promo = this.getPromotionByPromotionTargetGroup(parent);
                if(null != promo)
                {
                    promotions.add(promo);
                }
            }
        }
        return promotions;
    }

    /**
     * Returns true or false, whether the target group of the promotion
     * is directly (not implicit) assigned to the provided user group.
     *
     * @return true/false
     */
    @Override
    public boolean isUserGroupInPromotionTargetGroup(Promotion promotion, UserGroup userGroup)
    {
        if (promotion instanceof PromotionPO)
        {

            UserGroup artificialTargetGroupParent = ((PromotionPO) promotion).getTargetGroup();
            // first iterate through all parents and compare to the artificial target group
            boolean isInTargetGroup = false;
            if(artificialTargetGroupParent != null)
            {
                Iterator<UserGroup> parents = userGroupMgr.createParentUserGroupsIterator(userGroup);
                while(!isInTargetGroup && parents.hasNext())
                {
                    UserGroup parent = parents.next();
                    // Groups match by ID and domain ID together, since an ID alone is only unique
                    // within a domain.
                    if(parent != null && parent.getID().equals(artificialTargetGroupParent.getID()) && parent.getDomainID().equals(artificialTargetGroupParent.getDomainID()))
                    {
                        isInTargetGroup = true;
                    }
                }
            }
            return isInTargetGroup;
        }
        throw new IllegalArgumentException("promotion is of type " + promotion.getClass().getName() + ", expected was " + PromotionPO.class.getName());
    }

    /**
     * Assign a user to the promotion's artificial target group.
     *
     * @param promotion
     * @param user
     */
    @Override
    public void addUserToPromotionTargetGroup(Promotion promotion, User user)
    {
        if (promotion instanceof PromotionPO)
        {
            // With a campaign target group, every individual user assignment is ignored with a
            // warning.
            if(promotion.isUseCampaignTargetGroup())
            {
                Logger.warn(this,"Promotion '" + promotion.getDisplayName() + "': set to use campaign target group." +
                        " Target group assignment to user '" + user.getProfile().getDataSheet().getFirstName() + " " + user.getProfile().getDataSheet().getFirstLastName() + "' therefore ignored!");
            }
            else
            {
                if (!isUserInPromotionTargetGroup(promotion, user))
                {
                    UserGroup artificialTargetGroupParent = ((PromotionPO) promotion).getTargetGroup();
                    userGroupMgr.addUserToUserGroup(user, artificialTargetGroupParent);
                }
            }
        }
        else
        {
            throw new IllegalArgumentException("promotion is of type " + promotion.getClass().getName() + ", expected was " + PromotionPO.class.getName());
        }
    }

    /**
     * Remove a user from the promotion's artificial target group.
     *
     * @param promotion
     * @param user
     */
    @Override
    public void removeUserFromPromotionTargetGroup(Promotion promotion, User user)
    {
        if (promotion instanceof PromotionPO)
        {
            if (isUserInPromotionTargetGroup(promotion, user))
            {
                UserGroup artificialTargetGroupParent = ((PromotionPO) promotion).getTargetGroup();
                userGroupMgr.removeUserFromUserGroup(user, artificialTargetGroupParent);
            }
        }
        else
        {
            throw new IllegalArgumentException("promotion is of type " + promotion.getClass().getName() + ", expected was " + PromotionPO.class.getName());
        }
    }

    /**
     * Returns an iterator to all users that are individually assigned to the promotion.
     * The iteration order is pseudo-randomly, based on the @{link CapabilityMgr}
     * implementation, and therefore cannot be assumed to be stable in any way.
     *
     * <p>Warning:
     * Returned User objects may not support all methods - e.g. bound users and
     * capabilities cannot be retrieved from them.
     * Depending on the privileges of the current session
     * removeUserFromPromotionTargetGroup cannot be invoked
     * successfully with such an object.
     *
     * @param promotion
     * @return iterator to all users directly assigned to this promotion
     *
     */
    @Override
    public Iterator<User> createPromotionTargetGroupUsersIterator(Promotion promotion)
    {
        if (promotion instanceof PromotionPO)
        {
            UserGroup targetGroup = ((PromotionPO) promotion).getTargetGroup();
            return ((UserMgr) NamingMgr.getManager(UserMgr.class)).createUsersPageable(targetGroup);
        }
        throw new IllegalArgumentException("promotion is of type " + promotion.getClass().getName() + ", expected was " + PromotionPO.class.getName());
    }

    /**
     * Returns true or false, whether the target group of the Rebate
     * is directly (not implicit) assigned to the provided user.
     *
     * @return true/false
     */
    @Override
    public boolean isUserInPromotionTargetGroup(Promotion promotion, User user)
    {
        if (promotion instanceof PromotionPO)
        {
            UserGroup artificialTargetGroupParent = ((PromotionPO) promotion).getTargetGroup();
            // first iterate through all parents and compare to the artificial target group
            boolean isInTargetGroup = false;
            // The depth argument 0 is passed as is to the user group manager.
            Iterator<UserGroup> parents = userGroupMgr.createUserGroupsIterator(user, 0);
            while(!isInTargetGroup && parents.hasNext())
            {
                UserGroup parent = parents.next();
                if(parent.getID().equals(artificialTargetGroupParent.getID()) && parent.getDomainID().equals(artificialTargetGroupParent.getDomainID()))
                {
                    isInTargetGroup = true;
                }
            }
            return isInTargetGroup;
        }
        throw new IllegalArgumentException("promotion is of type " + promotion.getClass().getName() + ", expected was " + PromotionPO.class.getName());
    }

    /**
     * Update a promotion's budget.
     *
     * @param budgetSource the budget source of the budget to update.
     * @param amount     the monetary amount of the budget
     * @param startDate     start date of the new budget status period
     * @param endDate     valid to date of the new budget status period
     * @param locale    the locale for storing the language dependent source
     */
    @Override
    public void updatePromotionBudget(Promotion promotion, String budgetSource, Money amount, Date startDate, Date endDate, LocaleInformation locale)
    {
        if ((null != promotion) && (!promotion.getBudgetIDNull()))
        {
            // budget
            Budget budget = getBudgetMgr().getBudget(promotion.getBudgetID());
            if(null != budget)
            {
                // budget source
                if(null != budgetSource && !budgetSource.isEmpty())
                {
                    budget.putLocalizedString("BudgetSource", budgetSource, locale);
                }
                // get budget period
                Iterator<BudgetPeriod> it = budget.createBudgetPeriodsIterator();
                // Only the first budget period is updated; any further periods stay unchanged.
                if(it.hasNext())
                {
                    BudgetPeriod period = it.next();
                    // budget amount
                    if(null != amount)
                    {
                        period.setAmount(amount);
                        // reset the exceeded date of the corresponding budget period for correct budget calculations
                        period.setExceededDate(null);
                    }
                    // start date
                    if(null != startDate)
                    {
                        period.setFromDate(startDate);
                    }
                    // end date
                    if(null != endDate)
                    {
                        period.setToDate(endDate);
                    }
                }
            }
        }
    }

    /**
     * Checks whether a new order with amount "anOrderPromotionAmount" exhausts the
     * budget of promotion. The method
     * returns false if the remaining budget is not available.
     *
     * @param aPromotion promotion who's budget is to be checked
     * @param anOrderPromotionAmount amount of the order
     * @return boolean returns true if the budget was not negative before the order and
     *         the budget remaining is 0 or negative
     */
    @Override
    public boolean isBudgetExhaustedNotificationRequired(Promotion aPromotion, Money anOrderPromotionAmount)
    {
        boolean outOfPromotionBudget = false;

        Money remaining = getRemainingBudget(aPromotion);

        if(remaining.isAvailable())
        {
            // The order amount is added back to the remaining budget to get the balance before
            // this order. Example: 20 remaining after an order of 30 gives 50 before it.
            Money remainingBeforeCurrentOrder = getRemainingBudgetBeforeOrder(remaining, anOrderPromotionAmount);

            final double maxAvailableBudgetAmount = remainingBeforeCurrentOrder.getValue().doubleValue();

            // Notification is only needed when this order crossed zero. With 50 before and -10
            // after it is true; with -5 before it is false, because the budget was already
            // exhausted.
            if(maxAvailableBudgetAmount >= 0.0d)
            {
                outOfPromotionBudget = remaining.getValue().doubleValue() <= 0.0d;
            }
        }

        return ( outOfPromotionBudget );

    }

    /**
     * For an promotion budget, the RebateMgr return the remaining budget amount.
     *
     * @param aPromotion promotion to get the remaining budget amount.
     * @return the remaining budget amount.
     */
    private Money getRemainingBudget(Promotion aPromotion)
    {
        Money remaining = getBudgetMgr().getBudgetRemaining(aPromotion.getBudget());

        return ( remaining );
    }

    /**
     * Checks if a new order with "anOrderPromotionAmount" crosses the budget change percentage
     * threshold of the promotion.
     *
     * @param aPromotion promotion who's budget is to be checked
     * @param anOrderPromotionAmount order amount
     * @return boolean returns true if promotion's budget is exceeded by  percentage amount
     */
    @Override
    public boolean isBudgetPercentageNotificationRequired(Promotion aPromotion, Money anOrderPromotionAmount)
    {

        boolean thresholdReached = false;
        double aBudgetThreshold = 0.0d;
        Money remainingBudget;

        // No threshold, a threshold of zero or less, or no budget means no percentage
        // notification.
        if ( (aPromotion.getBudgetNotificationThresholdNull()) || !(aPromotion.getBudgetNotificationThreshold() > 0.0d) ||  (aPromotion.getBudget() == null) )
        {
            return ( thresholdReached );
        }

        remainingBudget = getRemainingBudget(aPromotion);

        if ( ! remainingBudget.isAvailable() )
        {
            return ( thresholdReached );
        }

        aBudgetThreshold = getBudgetThreshold(aPromotion);
        if ( aBudgetThreshold > 0.0d )
        {
            final Money remainingBeforeCurrentOrder = getRemainingBudgetBeforeOrder(remainingBudget, anOrderPromotionAmount);
            final double maxAvailableBudgetAmount = remainingBeforeCurrentOrder.getValue().doubleValue();
            // True only for the order that crosses the threshold. Example: threshold 100, 150
            // before and 90 after gives true; 90 before and 60 after gives false.
            if ( (maxAvailableBudgetAmount >= aBudgetThreshold) && (remainingBudget.getValue().doubleValue() <= aBudgetThreshold ))
            {
                thresholdReached = true;
            }
        }

        return ( thresholdReached );
    }

    /**
     * Returns a absolute value of budget 'change percentage' from total budget.
     *
     * @param aPromotion promotion who's budget is to be calculated
     * @return Double returns the absolute value of budget threshold, how much would be unspent to reach budget threshold.
     */
    private double getBudgetThreshold(Promotion aPromotion)
    {
        final double percentage = aPromotion.getBudgetNotificationThreshold();
        double aBudgetThreshold = 0.0d;

        if ( aPromotion.getBudgetAmount() != null )
        {
            // The threshold is a percentage of the total budget amount. Example: 20 percent of 500
            // gives 100.
            aBudgetThreshold = (percentage / 100.0d) * aPromotion.getBudgetAmount().getValue().doubleValue();
        }

        return ( aBudgetThreshold );
    }

    /**
     * Calculates the remaining budget available before an order has been placed that
     * would get promotions with this promotion applied.
     */
    private Money getRemainingBudgetBeforeOrder(Money remainingBudget, Money orderPromotionAmount)
    {
        final MoneyCalculator calc = MoneyCalculator.createLowPrecisionCalculator();
        Money remainingBeforeCurrentOrder = null;
        try
        {
            // A currency mismatch between budget and order gives NOT_AVAILABLE instead of an
            // exception. Calling getValue on that result is not guarded by the callers.
            remainingBeforeCurrentOrder = calc.add(remainingBudget, orderPromotionAmount);
        }catch(CurrencyException ex)
        {
            remainingBeforeCurrentOrder = Money.NOT_AVAILABLE;
        }
        return remainingBeforeCurrentOrder;
    }


    /**
     * Checks if an email notification has to be sent when an order would exceed a budget
     * threshold. It checks budget exhausted
     * notifications as well as percentage notifications.
     * If this method returns <code>true</code> notifications have to be send
     * according to the preferences in the promotion.
     *
     * @see #isBudgetExhaustedNotificationRequired
     * @see #isBudgetPercentageNotificationRequired
     * @param aPromotion promotion who's budget is to be checked
     * @param anOrderPromotionAmount order amount
     * @return boolean returns true if promotion's exceeds budget threshold
     */
    @Override
    public boolean isBudgetNotificationRequired(Promotion aPromotion, Money anOrderPromotionAmount)
    {
        // Each notification kind is checked only if the promotion is set to send mail for it.
        return (( aPromotion.isSendMailIfBudgetReached() && isBudgetExhaustedNotificationRequired(aPromotion, anOrderPromotionAmount) )
            || ( aPromotion.isSendMailIfThresholdReached() && isBudgetPercentageNotificationRequired(aPromotion, anOrderPromotionAmount) ));
    }

    /**
     * Checks whether the remaining budget of a promotion is exhausted.
     * e.g. there is no remaining budget left to rebate an order.
     *
     * @param aPromotion promotion who's budget is to be checked
     * @return boolean returns true the promotion budget is exhausted
     */
    @Override
    public boolean isBudgetExhausted(Promotion aPromotion)
    {
        boolean exhausted = false;

        if ( aPromotion.getBudget() != null )
        {
            final Money remaining = getRemainingBudget(aPromotion);

            // An unavailable remaining amount never counts as exhausted.
            exhausted = remaining.isAvailable() && remaining.getValue().doubleValue() <= 0.0d;
        }

        return ( exhausted );
    }

    /**
     * Checks whether the promotion budget change percentage threshold has been
     * reached. If this method returns <code>true</code> the threshold is reached.
     *
     * @param aPromotion promotion who's budget is to be checked
     * @return boolean returns true the promotion budget threshold is reached
     */
    @Override
    public boolean isBudgetThresholdReached(Promotion aPromotion)
    {
        boolean thresholdReached = false;
        final Money remaining = getRemainingBudget(aPromotion);
        final double aBudgetThreshold = getBudgetThreshold(aPromotion);
        if ( aBudgetThreshold > 0.0d && remaining.isAvailable())
        {
            thresholdReached = remaining.getValue().doubleValue() <= aBudgetThreshold;
        }
        return ( thresholdReached );
    }

    /**
     * Sets the budget exceeded date of a promotion to the current date
     * if the budget is exhausted.
     * This date doesn't change if the method is called again.
     * See <code>removeBudgetExceededDate</code>
     *
     * @see #removeBudgetExceededDate
     * @param aPromotion promotion who's budget exceeded date has to be set
     */
    @Override
    public void setBudgetExceededDate(Promotion aPromotion)
    {
        if ( isBudgetExhausted(aPromotion) )
        {
            // budget
            Budget budget = aPromotion.getBudget();
            // get budget period
            Iterator<BudgetPeriod> budgetPeriods = budget.createBudgetPeriodsIterator();
            if ( budgetPeriods.hasNext() )
            {
                BudgetPeriod budgetPeriod = budgetPeriods.next();
                // set the date only if it is not set already.
                if ( null == budgetPeriod.getExceededDate() )
                {
                    budgetPeriod.setExceededDate(new Date());
                }
            }
        }
    }

    /**
     * Removes the budget exceeded date of the given promotion.
     *
     * @see #setBudgetExceededDate
     * @param aPromotion promotion who's budget exceeded date has to be removed
     */
    @Override
    public void removeBudgetExceededDate(Promotion aPromotion)
    {
        Budget budget = aPromotion.getBudget();
        if ( null != budget )
        {
            Iterator<BudgetPeriod> budgetPeriods = budget.createBudgetPeriodsIterator();
            if ( budgetPeriods.hasNext() )
            {
                BudgetPeriod budgetPeriod = budgetPeriods.next();
                budgetPeriod.setExceededDate(null);
            }
        }
    }

    /**
     * Fetches the corresponding promotion, based on the promotion target group.
     *
     * @return null if respective group is no promotion target group, promotion otherwise
     */
    private Promotion getPromotionByPromotionTargetGroup(UserGroup userGroup)
    {
        // Only groups named "Promotion_" plus a promotion UUID, as built in createPromotion, map
        // back to a promotion. For such a group the UUID is the rest of the ID.
        if(userGroup.getID().startsWith(PROMOTION_USERGROUP_PREFIX))
        {
            return getPromotion(userGroup.getID().substring(PROMOTION_USERGROUP_PREFIX.length()));
        }
        return null;
    }

    /**
     * Excludes the provided promotion for the provided session.
     *
     * @param aPromotion promotion to exclude for the session
     * @param aSession the session, the promotion is to exclude from
     */
    @Override
    public void excludePromotionForSession(Promotion aPromotion, Session aSession)
    {
        String sessionID = aSession.getSessionID();
        synchronized (excludedPromotionsForSession)
        {
            HashSet<String> promotions = resolveExcludedPromotionsForSession(sessionID);

            promotions.add(aPromotion.getUUID());

            // The set is put back because resolveExcludedPromotionsForSession returns a new, unstored
            // set when the session has none yet.
            excludedPromotionsForSession.put(sessionID, promotions);
        }
    }

    /**
     * Resolves the collection of excluded promotions for the provided session.
     */
    private HashSet<String> resolveExcludedPromotionsForSession(String aSessionID)
    {
        // Returns the stored set when one exists. Otherwise it returns a fresh empty set that is
        // not yet in the map.
        HashSet<String> promotions = excludedPromotionsForSession.get(aSessionID);

        if ( promotions == null )
        {
            promotions = new HashSet<String>();
        }

        return ( promotions );
    }

    /**
     * Removes the excluded status for a promotion within a certain session.
     *
     * @param aPromotion the promotion to remove for the session
     * @param aSession the session, the promotion is removed from
     */
    @Override
    public void removePromotionFromExcludedForSession(Promotion aPromotion, Session aSession)
    {
        synchronized (excludedPromotionsForSession)
        {
            final HashSet<String> promotions = excludedPromotionsForSession.get(aSession.getSessionID());

            // A session with no exclusions is a no-op.
            if ( promotions != null )
            {
                promotions.remove(aPromotion.getUUID());
            }
        }
    }

    /**
     * Returns whether an promotion is excluded for certain session.
     *
     * @param aPromotion the promotion to check
     * @param aSession the associated session
     * @return true if promotion is excluded for session otherwise false
     */
    @Override
    public boolean isPromotionExcludedForSession(Promotion aPromotion, Session aSession)
    {
        synchronized (excludedPromotionsForSession)
        {
            final HashSet<String> promotions = excludedPromotionsForSession.get(aSession.getSessionID());

            return ( (promotions != null) && promotions.contains(aPromotion.getUUID()));
        }
    }

    /**
     * Called by SessionMgr when a session is about to be terminated.
     * Removes the excluded promotions of sessions with a mode other than 0.
     */
    public void sessionTerminated(Session aSession)
    {
        // Exclusions are dropped only for sessions with a mode other than 0; for mode 0 the entry
        // stays in the map.
        if(aSession.getMode() != 0)
        {
            synchronized (excludedPromotionsForSession)
            {
                excludedPromotionsForSession.remove(aSession.getSessionID());
            }
        }
    }

    /**
     * Registers this manager as observer at the session manager.
     */
    public RebateMgrImpl()
    {
        // Registration in the constructor makes the session manager call sessionTerminated, which
        // clears that session's entry from the static map.
        final SessionMgr sessionMgr = (SessionMgr) NamingMgr.getManager(SessionMgr.class);
        sessionMgr.registerObserver(this);
    }

    /**
     * Called by SessionMgr when a new session has just been created.
     */
    public void sessionCreated(Session aSession)
    {
        // nothing to do when a new session has been created
    }

    @Override
    public PromotionBudgetSource resolvePromotionBudgetSourceFromID(String uuid)
    {
        PromotionBudgetSourcePOFactory factory = (PromotionBudgetSourcePOFactory)
            namingMgr.lookupFactory(PromotionBudgetSourcePO.class);
        return (PromotionBudgetSource) factory.getObjectByPrimaryKeyObject(new PromotionBudgetSourcePOKey(uuid));
    }


    /**
     * Retrieves the rebate of a given condition by walking up the parent conditions.
     *
     * @param condition Condition to be used for evaluation
     * @return Rebate of given condition
     */
    @Override
    public Rebate getRebateByCondition(Condition condition)
    {
        if(condition == null)
        {
            return null;
        }

        // The cast assumes every condition passed here is a persistent rebate condition; any other
        // Condition implementation fails with a ClassCastException.
        RebateConditionPO conditionInTree = (RebateConditionPO)condition;
        // Climbs parent links until a condition carries a rebate ID or has no parent; the top
        // condition of the tree is the one bound to the rebate, so a sub-condition resolves to its
        // owning rebate. If the root itself has no rebate ID, the rebate returned may be null.
        while(conditionInTree.getRebateIDNull() && !conditionInTree.getParentConditionIDNull())
        {
            conditionInTree = conditionInTree.getParentConditionPO();
        }
        return conditionInTree.getRebatePO();
    }

}
