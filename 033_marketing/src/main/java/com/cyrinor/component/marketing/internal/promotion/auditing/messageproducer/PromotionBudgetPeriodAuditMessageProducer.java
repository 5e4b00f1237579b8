/*
 * Builds audit payloads for budget periods and their custom attribute values, and ties each
 * budget-period entry to a promotion found through the period's budget account. An event is
 * tracked only when the base check passes and its budget and the budget's account exist and are
 * not removed; for attribute values, the owning period must also exist and not be removed. The
 * amount is stored as a value attribute and a currency code attribute, and on create, delete and
 * update it is reported as one Money change instead of two separate ones. getPromotion is shared
 * by the meta information, description and main-item hooks, and loads the promotion whose primary
 * key equals the account's context ID.
 */
package com.cyrinor.component.marketing.internal.promotion.auditing.messageproducer;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.auditing.capi.ormauditor.ActionType;
import com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayload;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.internal.promotion.auditing.refs.AuditBudgetPeriodRef;
import com.cyrinor.component.marketing.internal.promotion.auditing.refs.AuditPromotionRef;
import com.cyrinor.component.marketing.internal.rebate.PromotionPO;
import com.cyrinor.component.marketing.internal.rebate.PromotionPOFactory;
import com.cyrinor.component.marketing.internal.rebate.PromotionPOKey;
import com.cyrinor.component.organization.capi.account.Account;
import com.cyrinor.component.organization.capi.budget.BudgetPeriod;
import com.cyrinor.component.organization.internal.account.AccountPO;
import com.cyrinor.component.organization.internal.budget.BudgetPO;
import com.cyrinor.component.organization.internal.budget.BudgetPeriodPO;
import com.cyrinor.component.organization.internal.budget.BudgetPeriodPOAttributeValuePO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Produces the list of audit entries for budget period related objects.
 *
 */
public class PromotionBudgetPeriodAuditMessageProducer extends AbstractPayloadAuditMessageProducer
{
    /**
     * Attribute names used as metaInformation
     */
    public static enum META_INFO_KEY
    {
        /**
         * These names are the keys under which addMetaInformation stores references in the
         * payload.
         */
        promotionRef,
        budgetPerdiodRef,
        budgetPerdiodAttributeValueRef
    }

    public PromotionBudgetPeriodAuditMessageProducer()
    {
        super();
    }

    /**
     * @return list containing BudgetPeriodPO and BudgetPeriodPOAttributeValuePO
     */
    public Collection<Class<? extends ORMObject>> getSupportedTypes()
    {
        return Arrays.asList(BudgetPeriodPO.class, BudgetPeriodPOAttributeValuePO.class);
    }

    /**
     * Can audit if the budget period, its budget and the budget's account are not deleted
     */
    @Override
    public boolean canTrackAuditAction(ORMObject auditedItem, ActionType ormAction,
                    Map<AttributeDescription, Object> previousValues)
    {
        // The method falls through to false whenever any link in the chain is null or removed, or
        // the item is of another type.
        if (super.canTrackAuditAction(auditedItem, ormAction, previousValues))
        {
            if (auditedItem instanceof BudgetPeriodPO)
            {
                BudgetPeriodPO budgetPeriod = (BudgetPeriodPO)auditedItem;
                BudgetPO budget = (BudgetPO)budgetPeriod.getBudget();
                if (null != budget && !budget.isRemoved())
                {
                    AccountPO account = (AccountPO)budget.getAccount();
                    if (null != account && !account.isRemoved())
                    {
                        return true;
                    }
                }
            }
            else if (auditedItem instanceof BudgetPeriodPOAttributeValuePO)
            {
                // For an attribute value, the owning period is checked first, and then the same
                // budget and account chain as for a period.
                BudgetPeriodPO budgetPeriod = ((BudgetPeriodPOAttributeValuePO)auditedItem).getOwner();
                if (null != budgetPeriod && !budgetPeriod.isRemoved())
                {
                    BudgetPO budget = (BudgetPO)budgetPeriod.getBudget();
                    if (null != budget && !budget.isRemoved())
                    {
                        AccountPO account = (AccountPO)budget.getAccount();
                        if (null != account && !account.isRemoved())
                        {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * @param ormType the BudgetPeriodPO ORM type
     * @return list of attributes that need to be tracked
     */
    @Override
    public Collection<? extends AttributeDescription> getAuditAttributes(Class<? extends ORMObject> ormType)
    {
        // The base collection is changed in place. The domain and budget ID attributes are taken
        // out of it.
        Collection<? extends AttributeDescription> list = super.getAuditAttributes(ormType);
        list.remove(BudgetPeriodPO.domainIDAttribute);
        list.remove(BudgetPeriodPO.budgetIDAttribute);
        return list;
    }

    protected Collection<? extends AttributeDescription> addChangeOfCombinedAttributeWhenCreated(
                    AuditMessagePayload payload, ORMObject auditedItem,
                    Collection<? extends AttributeDescription> attributes)
    {
        // The input is copied so the caller's collection is untouched. For a period, the value and
        // code attributes are removed from the copy and replaced by one change of
        // amountValueAttribute, going from null to the period's Money amount.
        List<AttributeDescription> attributeList = new ArrayList<AttributeDescription>(attributes);
        if (auditedItem instanceof BudgetPeriodPO)
        {
            attributeList.remove(BudgetPeriodPO.amountValueAttribute);
            attributeList.remove(BudgetPeriodPO.amountCodeAttribute);
            addChangeOfAttribute(payload, BudgetPeriodPO.amountValueAttribute, null,
                            ((BudgetPeriodPO)auditedItem).getAmount(), auditedItem);
        }
        return attributeList;
    }

    protected Collection<? extends AttributeDescription> addChangeOfCombinedAttributeWhenDeleted(
                    AuditMessagePayload payload, ORMObject auditedItem,
                    Collection<? extends AttributeDescription> attributes)
    {
        // This mirrors the create case: the amount change goes from the period's Money amount to
        // null, and the two amount attributes are dropped from the returned list.
        List<AttributeDescription> attributeList = new ArrayList<AttributeDescription>(attributes);
        if (auditedItem instanceof BudgetPeriodPO)
        {
            attributeList.remove(BudgetPeriodPO.amountValueAttribute);
            attributeList.remove(BudgetPeriodPO.amountCodeAttribute);
            addChangeOfAttribute(payload, BudgetPeriodPO.amountValueAttribute,
                            ((BudgetPeriodPO)auditedItem).getAmount(), null, auditedItem);
        }
        return attributeList;
    }

    protected Map<AttributeDescription, Object> addChangeOfCombinedAttributeWhenUpdated(AuditMessagePayload payload,
                    ORMObject auditedItem, Map<AttributeDescription, Object> previousValues)
    {
        // The previous values are copied, so removing the amount entries does not alter the
        // caller's map; for other item types the copy is returned unchanged.
        Map<AttributeDescription, Object> prevValue = new HashMap<AttributeDescription, Object>(previousValues);
        if (auditedItem instanceof BudgetPeriodPO)
        {
            // Removing both entries means the returned map no longer carries them, and they are
            // reported only as the combined change below.
            BigDecimal value = (BigDecimal)prevValue.remove(BudgetPeriodPO.amountValueAttribute);
            String currency = (String)prevValue.remove(BudgetPeriodPO.amountCodeAttribute);
            // For example, 250.00 and "EUR" become Money("EUR", 250.00) as the old value, compared
            // with the current getAmount(); if either part is missing, the old value is
            // Money.NOT_AVAILABLE.
            Money amount = value != null && currency != null ? new Money(currency, value) : Money.NOT_AVAILABLE;
            addChangeOfAttribute(payload, BudgetPeriodPO.amountValueAttribute, amount,
                            ((BudgetPeriodPO)auditedItem).getAmount(), auditedItem);
        }
        return prevValue;
    }

    protected void addMetaInformation(AuditMessagePayload payload, Object auditedItem)
    {
        // Attribute values get no meta information here; a period always gets its own reference.
        if (auditedItem instanceof BudgetPeriodPO)
        {
            BudgetPeriodPO budget = (BudgetPeriodPO)auditedItem;

            AuditBudgetPeriodRef budgetPeriodRef = new AuditBudgetPeriodRef(budget);
            payload.addMetaInformation(META_INFO_KEY.budgetPerdiodRef.name(), budgetPeriodRef);

            // The promotion reference is added only when a promotion is found for the budget's
            // account.
            Promotion promotion = getPromotion((BudgetPeriod)auditedItem);
            if (null != promotion)
            {
                AuditPromotionRef promotionRef = new AuditPromotionRef(promotion);
                payload.addMetaInformation(META_INFO_KEY.promotionRef.name(), promotionRef);
            }
        }
    }

    protected void addDescription(AuditMessagePayload payload, ORMObject auditedItem, ActionType ormAction)
    {
        if (auditedItem instanceof BudgetPeriodPO)
        {
            BudgetPeriod budgetPeriod = (BudgetPeriod)auditedItem;

            // The dotted names match the parameter order: the period amount, then the promotion
            // ID, or null when no promotion is found.
            String attributes = "budgetAmount.promotionID";
            setDescriptionKey(payload, ormAction, auditedItem.getClass(), attributes);

            Promotion promotion = getPromotion(budgetPeriod);
            payload.setDescriptionParameters(new Object[] {budgetPeriod.getAmount(),
                            null != promotion ? promotion.getID() : null});
        }
    }

    /**
     * Gets the list of main business audited items for the auditedItem. This item is also the main entry related to the
     * message payload that will be created to log auditedItem changes.
     *
     * @param auditedItem the item for which changes are tracked by the returned object
     * @return list of business audited items
     */
    protected Collection<?> getMainBusinessAuditedItems(ORMObject auditedItem)
    {
        List<Object> objects = new ArrayList<Object>();
        if (auditedItem instanceof BudgetPeriodPO)
        {
            BudgetPeriod budgetPeriod = (BudgetPeriod)auditedItem;
            // The list stays empty when no promotion is found, or when the item is not a
            // BudgetPeriodPO.
            Promotion promotion = getPromotion(budgetPeriod);
            if (null != promotion)
            {
                objects.add(promotion);
            }
        }
        return objects;

    }

    private PromotionPO getPromotion(BudgetPeriod budgetPeriod)
    {
        // The method walks from period to budget to account and uses the account's context ID as
        // the promotion key; an account with context ID P-100 yields the promotion keyed P-100,
        // and callers treat a null result as no promotion.
        Account account = budgetPeriod.getBudget().getAccount();
        PromotionPOFactory factory = (PromotionPOFactory)NamingMgr.getInstance().lookupFactory(PromotionPO.class);
        return factory.getObjectByPrimaryKey(new PromotionPOKey(account.getContextID()));
    }

}
