/*
 * Adds order-approval data to a user business object: a single-order threshold, weekly, monthly
 * and quarterly budgets with their spent amounts, the selected budget type, and cached counts and
 * totals of the baskets and orders the user bought or must approve. Budget and threshold values
 * live as attributes on the user's profile, which is resolved lazily and shared by every budget
 * method. Whether the user is a business user decides most results: for other users the getters
 * return Money.NOT_AVAILABLE or BudgetType.NONE and the setters throw IllegalStateException. Each
 * summary runs a named query against the current application once, on its first getter call, and
 * keeps the result for the instance's lifetime, so no call order is needed.
 */
package com.cyrinor.component.approval.capi.user;

import com.google.common.base.Preconditions;
import com.cyrinor.beehive.bts.internal.orderprocess.basket.BasketPO;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.profile.Profile;
import com.cyrinor.beehive.core.capi.query.Query;
import com.cyrinor.beehive.core.capi.query.QueryMgr;
import com.cyrinor.beehive.core.capi.query.Row;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.internal.profile.BasicProfilePO;
import com.cyrinor.beehive.foundation.quantity.CurrencyException;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.MoneyCalculator;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.approval.capi.budget.BudgetType;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketBORepository;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.CustomerBORepository;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.user.capi.UserBO;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import javax.inject.Inject;

/**
 * Subclasses can change which statuses count as open by overriding the two protected status-code
 * getters, and can reuse the protected basket query and total helpers.
 */
public abstract class BaseORMUserBOOrderApprovalExtensionImpl extends AbstractBusinessObjectExtension<UserBO> implements UserBOOrderApprovalExtension {
    /**
     * Basket and order status codes used as query parameters; these are compared against stored
     * status values by the named queries.
     */
    protected static final Integer BASKET_STATUS_SUBMITTED = 11;
    protected static final Integer BASKET_STATUS_REFUSED = 14;
    protected static final Integer BASKET_STATUS_COMPLETED = 15;
    protected static final Integer ORDER_STATUS_CANCELLED = 6;
    /**
     * The open statuses hold only the submitted status; they feed the "my" open summaries and the
     * all-open basket search.
     */
    private static final Collection<Integer> OPEN_ORDER_STATUS_CODES = Arrays.asList(new Integer[]{BaseORMUserBOOrderApprovalExtensionImpl.BASKET_STATUS_SUBMITTED});
    /**
     * Passed as the excluded status codes when the buyer's approved-orders summary is built, so
     * cancelled orders leave both its count and total.
     */
    private static final Collection<Integer> CANCELLED_ORDER_STATUS_CODES = Arrays.asList(new Integer[]{BaseORMUserBOOrderApprovalExtensionImpl.ORDER_STATUS_CANCELLED});
    /**
     * Basket type lists passed as the BasketTypes query parameter; the single-value summary
     * builders pass the same numbers as Integer values.
     */
    private static final Collection<Integer> BASKET_TYPES_REQUISITION = Arrays.asList(new Integer[]{10});
    private static final Collection<Integer> BASKET_TYPES_SUBSCRIPTION = Arrays.asList(new Integer[]{11});
    /**
     * Holds the same key as the literal that the threshold getter and setter read and write; the
     * two must stay equal for the threshold to round-trip.
     */
    private static final String ATTRIBUTE_KEY_ORDER_APPROVAL_SINGLE_ORDER_THRESHOLD_AMOUNT = "OrderApproval_SingleOrderThresholdAmount";
    /**
     * Injected profile; when injection leaves it null, getUserProfile loads it from the user's ID
     * on first use.
     */
    @Inject
    private BasicProfilePO userProfile;
    /**
     * Null until isBusinessUser first runs, then fixed for this instance, so a later change of
     * customer type is not seen.
     */
    private Boolean isBusinessUser;
    /**
     * Injected query manager; getQueryMgr falls back to the naming manager when this is null.
     */
    @Inject
    private QueryMgr queryMgr;
    /**
     * Injected application object; getApplicationBO falls back to the CurrentApplicationBO context
     * variable when this is null.
     */
    @Inject
    private ApplicationBO applicationBO;
    /**
     * Persistent application behind applicationBO, loaded once and used to load every named query
     * and the order domain.
     */
    private Application application;
    /**
     * Each summary stays null until its getter first asks for it and is then reused, so counts and
     * totals reflect the data at first access.
     */
    private ApprovalOrdersSummmary myApprovedOrdersSummmary;
    private ApprovalOrdersSummmary allApprovedOrdersSummmary;
    private ApprovalOrdersSummmary myRejectedOrdersSummary;
    private ApprovalOrdersSummmary allRejectedOrdersSummary;
    private ApprovalOrdersSummmary myOpenOrdersSummary;
    private ApprovalOrdersSummmary allOpenOrdersSummary;
    private ApprovalOrdersSummmary myApprovedSubscriptionsSummary;
    private ApprovalOrdersSummmary myPendingSubscriptionsSummary;
    private ApprovalOrdersSummmary myRejectedSubscriptionsSummary;
    private ApprovalOrdersSummmary allApprovedSubscriptionsSummary;
    private ApprovalOrdersSummmary allPendingSubscriptionsSummary;
    private ApprovalOrdersSummmary allRejectedSubscriptionsSummary;

    public BaseORMUserBOOrderApprovalExtensionImpl(String extensionID, UserBO extendedObject) {
        super(extensionID, extendedObject);
    }

    /**
     * A business user needs approval when at least one of the single-order threshold or the
     * monthly budget passes isValidMoneyValue; for example, with no threshold stored and a monthly
     * budget of 500 this returns true. Weekly and quarterly budgets are not consulted here.
     */
    public Boolean isApprovalRequired() {
        if(!this.isBusinessUser().booleanValue()) {
            return Boolean.valueOf(false);
        } else {
            Money singleOrderThreshold = this.getSingleOrderThresholdAmount();
            Money monthlyBudget = this.getMonthlyBudget();
            return Boolean.valueOf(this.isValidMoneyValue(singleOrderThreshold) || this.isValidMoneyValue(monthlyBudget));
        }
    }

    @Override
    public Money getSingleOrderThresholdAmount() {
        if(!this.isBusinessUser().booleanValue()) {
            return Money.NOT_AVAILABLE;
        } else {
            // A missing attribute means no threshold was ever stored (or it was removed by the
            // setter), which reads as NOT_AVAILABLE.
            AttributeValue attributeValue = this.getUserProfile().getAttributeValue("OrderApproval_SingleOrderThresholdAmount");
            if(attributeValue == null) {
                return Money.NOT_AVAILABLE;
            } else {
                Money amount = attributeValue.getMoneyValue();
                // A stored negative amount is reported as NOT_AVAILABLE rather than returned, so
                // callers never see a negative threshold.
                return !this.isValidMoneyValue(amount)?Money.NOT_AVAILABLE:amount;
            }
        }
    }

    /**
     * The amount check runs before the user check, so an invalid amount throws
     * IllegalArgumentException even for a non-business user.
     */
    public void setSingleOrderThresholdAmount(Money amount) {
        if(!this.isValidMoneyValue(amount)) {
            throw new IllegalArgumentException("Money " + amount + " cannot be set as single order threshold.");
        } else if(!this.isBusinessUser().booleanValue()) {
            throw new IllegalStateException("Order approval is not applicable for B2C users.");
        } else {
            // An amount that passed validation but is not available clears the threshold by
            // removing the attribute instead of storing it.
            if(amount.isAvailable()) {
                this.getUserProfile().putMoney("OrderApproval_SingleOrderThresholdAmount", amount);
            } else {
                this.getUserProfile().removeAttribute("OrderApproval_SingleOrderThresholdAmount");
            }

        }
    }

    /**
     * Each count and total getter below first builds its own summary if still null and then reads
     * one field from it; "my" summaries filter on this user as buyer, "all" summaries on this user
     * as approver.
     */
    public Money getMyApprovedOrdersTotal() {
        this.initializeMyApprovedOrdersSummary();
        return this.myApprovedOrdersSummmary.total;
    }

    public int getMyApprovedOrdersCount() {
        this.initializeMyApprovedOrdersSummary();
        return this.myApprovedOrdersSummmary.count;
    }

    public Money getAllApprovedOrdersTotal() {
        this.initializeAllApprovedOrdersSummary();
        return this.allApprovedOrdersSummmary.total;
    }

    public int getAllApprovedOrdersCount() {
        this.initializeAllApprovedOrdersSummary();
        return this.allApprovedOrdersSummmary.count;
    }

    public Money getMyRejectedOrdersTotal() {
        this.initializeMyRejectedOrdersSummary();
        return this.myRejectedOrdersSummary.total;
    }

    public int getMyRejectedOrdersCount() {
        this.initializeMyRejectedOrdersSummary();
        return this.myRejectedOrdersSummary.count;
    }

    public Money getAllRejectedOrdersTotal() {
        this.initializeAllRejectedOrdersSummary();
        return this.allRejectedOrdersSummary.total;
    }

    public int getAllRejectedOrdersCount() {
        this.initializeAllRejectedOrdersSummary();
        return this.allRejectedOrdersSummary.count;
    }

    public Money getMyOpenOrdersTotal() {
        this.initializeMyOpenOrdersSummary();
        return this.myOpenOrdersSummary.total;
    }

    public int getMyOpenOrdersCount() {
        this.initializeMyOpenOrdersSummary();
        return this.myOpenOrdersSummary.count;
    }

    public Money getAllOpenOrdersTotal() {
        this.initializeAllOpenOrdersSummary();
        return this.allOpenOrdersSummary.total;
    }

    public int getAllOpenOrdersCount() {
        this.initializeAllOpenOrdersSummary();
        return this.allOpenOrdersSummary.count;
    }

    /**
     * Subscription summaries come from count-only queries, so only counts are exposed for them;
     * the "open" getters read the pending summaries.
     */
    public int getAllApprovedSubscriptionsCount() {
        this.initializeAllApprovedSubscriptionsSummary();
        return this.allApprovedSubscriptionsSummary.count;
    }

    public int getAllOpenSubscriptionsCount() {
        this.initializeAllPendingSubscriptionsSummary();
        return this.allPendingSubscriptionsSummary.count;
    }

    public int getAllRejectedSubscriptionsCount() {
        this.initializeAllRejectedSubscriptionsSummary();
        return this.allRejectedSubscriptionsSummary.count;
    }

    public int getMyApprovedSubscriptionsCount() {
        this.initializeMyApprovedSubscriptionsSummary();
        return this.myApprovedSubscriptionsSummary.count;
    }

    public int getMyOpenSubscriptionsCount() {
        this.initializeMyPendingSubscriptionsSummary();
        return this.myPendingSubscriptionsSummary.count;
    }

    public int getMyRejectedSubscriptionsCount() {
        this.initializeMyRejectedSubscriptionsSummary();
        return this.myRejectedSubscriptionsSummary.count;
    }

    /**
     * The monthly, weekly and quarterly methods below only pass a BudgetType to the generic budget
     * methods; the type supplies the profile attribute names for the amount and the spent amount.
     */
    public Money getMonthlyBudget() {
        return this.getBudget(BudgetType.MONTHLY);
    }

    public void setMonthlyBudget(Money amount) {
        this.setBudget(amount, BudgetType.MONTHLY);
    }

    @Override
    public Money getRemainingMonthlyBudget() {
        return this.getRemainingBudget(BudgetType.MONTHLY);
    }

    public Money getMonthlyBudgetSpent() {
        return this.getBudgetSpent(BudgetType.MONTHLY);
    }

    public void increaseMonthlyBudgetSpent(Money amount) {
        this.increaseBudgetSpent(amount, BudgetType.MONTHLY);
    }

    public void resetMonthlyBudgetSpent() {
        this.resetBudgetSpent(BudgetType.MONTHLY);
    }

    public Money getWeeklyBudget() {
        return this.getBudget(BudgetType.WEEKLY);
    }

    public void setWeeklyBudget(Money amount) {
        this.setBudget(amount, BudgetType.WEEKLY);
    }

    public Money getRemainingWeeklyBudget() {
        return this.getRemainingBudget(BudgetType.WEEKLY);
    }

    public Money getWeeklyBudgetSpent() {
        return this.getBudgetSpent(BudgetType.WEEKLY);
    }

    public void increaseWeeklyBudgetSpent(Money amount) {
        this.increaseBudgetSpent(amount, BudgetType.WEEKLY);
    }

    public void resetWeeklyBudgetSpent() {
        this.resetBudgetSpent(BudgetType.WEEKLY);
    }

    public Money getQuarterlyBudget() {
        return this.getBudget(BudgetType.QUARTERLY);
    }

    public void setQuarterlyBudget(Money amount) {
        this.setBudget(amount, BudgetType.QUARTERLY);
    }

    public Money getRemainingQuarterlyBudget() {
        return this.getRemainingBudget(BudgetType.QUARTERLY);
    }

    public Money getQuarterlyBudgetSpent() {
        return this.getBudgetSpent(BudgetType.QUARTERLY);
    }

    public void increaseQuarterlyBudgetSpent(Money amount) {
        this.increaseBudgetSpent(amount, BudgetType.QUARTERLY);
    }

    public void resetQuarterlyBudgetSpent() {
        this.resetBudgetSpent(BudgetType.QUARTERLY);
    }

    /**
     * Only a missing attribute or a null money value maps to NOT_AVAILABLE; unlike the threshold
     * getter, a stored negative amount is returned as is, and callers such as getRemainingBudget
     * check validity themselves.
     */
    public Money getBudget(BudgetType type) {
        if(!this.isBusinessUser().booleanValue()) {
            return Money.NOT_AVAILABLE;
        } else {
            AttributeValue attributeValue = this.getUserProfile().getAttributeValue(type.getAttrAmountName());
            if(attributeValue == null) {
                return Money.NOT_AVAILABLE;
            } else {
                Money amount = attributeValue.getMoneyValue();
                return amount == null?Money.NOT_AVAILABLE:amount;
            }
        }
    }

    /**
     * Same rules as the threshold setter, but the attribute key comes from the budget type; an
     * available amount is stored, any other valid amount removes the attribute.
     */
    public void setBudget(Money amount, BudgetType type) {
        if(!this.isValidMoneyValue(amount)) {
            throw new IllegalArgumentException("Money " + amount + " cannot be set as budget.");
        } else if(!this.isBusinessUser().booleanValue()) {
            throw new IllegalStateException("Order approval is not applicable for B2C users.");
        } else {
            String attrAmountName = type.getAttrAmountName();
            if(amount.isAvailable()) {
                this.getUserProfile().putMoney(attrAmountName, amount);
            } else {
                this.getUserProfile().removeAttribute(attrAmountName);
            }

        }
    }

    /**
     * With a budget of 1000 and 250 spent this returns 750; with 1200 spent it returns zero in the
     * spent amount's currency instead of a negative value. When nothing valid has been spent, the
     * whole budget is returned. A business user without a valid budget gets NOT_AVAILABLE.
     */
    public Money getRemainingBudget(BudgetType type) {
        if(!this.isBusinessUser().booleanValue()) {
            return Money.NOT_AVAILABLE;
        } else {
            Money budgetAmount = this.getBudget(type);
            Money budgetSpentAmount = this.getBudgetSpent(type);
            if(!this.isValidMoneyValue(budgetAmount)) {
                return Money.NOT_AVAILABLE;
            } else if(this.isValidMoneyValue(budgetSpentAmount) && budgetSpentAmount.isAvailable()) {
                // This compares raw values before any currency check; only the subtraction below
                // detects a currency mismatch.
                if(budgetSpentAmount.getValue().compareTo(budgetAmount.getValue()) > 0) {
                    return new Money(budgetSpentAmount.getCurrencyMnemonic(), BigDecimal.ZERO);
                } else {
                    Money remainingMonthlyBudget = Money.NOT_AVAILABLE;

                    try {
                        // The low-precision calculator throws CurrencyException when budget and
                        // spent amount differ in currency, which is rethrown as
                        // IllegalStateException.
                        remainingMonthlyBudget = MoneyCalculator.createLowPrecisionCalculator().subtract(budgetAmount, budgetSpentAmount);
                        return remainingMonthlyBudget;
                    } catch (CurrencyException e) {
                        throw new IllegalStateException("Different currencies used for the overall budget and the spent budget.", e);
                    }
                }
            } else {
                return budgetAmount;
            }
        }
    }

    @Override
    public Money getBudgetSpent(BudgetType type) {
        if(!this.isBusinessUser().booleanValue()) {
            return Money.NOT_AVAILABLE;
        } else {
            AttributeValue attributeValue = this.getUserProfile().getAttributeValue(type.getAttrSpentAmountName());
            if(attributeValue == null) {
                return Money.NOT_AVAILABLE;
            } else {
                Money amount = attributeValue.getMoneyValue();
                return amount;
            }
        }
    }

    @Override
    public void increaseBudgetSpent(Money amount, BudgetType type) {
        if(!this.isBusinessUser().booleanValue()) {
            throw new IllegalStateException("Can\'t update the spent budget value. Only group customers can have a budget.");
        } else {
            Money budget = this.getBudget(type);
            if(!this.isValidMoneyValue(budget)) {
                return;
            }

            if(!amount.isOfSameCurrency(budget)) {
                return;
            }

            BasicProfilePO profile = this.getUserProfile();
            // The profile is locked before the spent total is read, so concurrent increases on the
            // same profile do not overwrite each other's totals.
            profile.lock();
            Money budgetSpent = this.getBudgetSpent(type);
            // The first increase for a period starts from zero in the amount's currency, so no
            // earlier reset is required.
            if(!budgetSpent.isAvailable()) {
                budgetSpent = Money.getZeroMoney(amount.getCurrencyMnemonic());
            } else if(!amount.isOfSameCurrency(budgetSpent)) {
                return;
            }

            try {
                budgetSpent = MoneyCalculator.createLowPrecisionCalculator().add(budgetSpent, amount);
                // The new total overwrites the spent attribute for this budget type only; other
                // periods keep their own spent attributes.
                profile.putMoney(type.getAttrSpentAmountName(), budgetSpent);
            } catch (CurrencyException e) {
                throw new IllegalStateException("Tried to add money in a different currency to the spent budget.", e);
            }
        }
    }

    /**
     * Writes an explicit zero in the budget's currency instead of removing the attribute, so
     * getBudgetSpent afterwards returns an available zero; without a valid budget nothing is
     * written.
     */
    public void resetBudgetSpent(BudgetType type) {
        Money budget = this.getBudget(type);
        if(!this.isValidMoneyValue(budget)) {
            return;
        }

        this.getUserProfile().putMoney(type.getAttrSpentAmountName(), Money.getZeroMoney(budget.getCurrencyMnemonic()));
    }

    @Override
    public BudgetType getBudgetType() {
        if(!this.isBusinessUser().booleanValue()) {
            return BudgetType.NONE;
        } else {
            AttributeValue attributeValue = this.getUserProfile().getAttributeValue("OrderApproval_SelectedBudgetType");
            if(attributeValue == null) {
                return BudgetType.NONE;
            } else {
                String budgetType = attributeValue.getStringValue();
                return budgetType == null?BudgetType.NONE:BudgetType.valueOf(budgetType);
            }
        }
    }

    /**
     * Stores the name of the constant, which getBudgetType turns back into the enum.
     */
    public void setBudgetType(BudgetType type) {
        if(!this.isBusinessUser().booleanValue()) {
            throw new IllegalStateException("Order approval is not applicable for B2C users.");
        } else {
            this.getUserProfile().putString("OrderApproval_SelectedBudgetType", type.name());
        }
    }

    /**
     * Both open-status getters return the same list by default; the "my" open summaries use the
     * first, the deprecated all-open search uses the second, and the all-open summary uses
     * neither.
     */
    protected Collection<Integer> getMyOpenOrdersStatusCodes() {
        return OPEN_ORDER_STATUS_CODES;
    }

    protected Collection<Integer> getAllOpenOrdersStatusCodes() {
        return OPEN_ORDER_STATUS_CODES;
    }

    /**
     * Searches the customer's baskets in the open statuses with the User parameter set to null,
     * returning basket persistent objects.
     */
    @Deprecated
    protected Iterator<BasketPO> getAllOpenOrders() {
        Iterator baskets = this.executeBasketObjectsQuery(this.getCustomerBO(), (UserBO)null, this.getAllOpenOrdersStatusCodes());
        return baskets;
    }

    /**
     * Searches this user's baskets with the refused status under the user's customer.
     */
    @Deprecated
    protected Iterator<BasketPO> getMyRejectedOrders() {
        Iterator baskets = this.executeBasketObjectsQuery(this.getCustomerBO(), (UserBO)this.getExtendedObject(), BASKET_STATUS_REFUSED);
        return baskets;
    }

    /**
     * The public overloads funnel into the private four-argument versions with the other status
     * argument null, and prepareBasketQuery sets only the non-null status parameter.
     */
    protected int executeBasketCountQuery(CustomerBO customerBO, UserBO userBO, Integer basketStatus) {
        return this.executeBasketCountQuery(customerBO, userBO, basketStatus, (Collection)null);
    }

    protected int executeBasketCountQuery(CustomerBO customerBO, UserBO userBO, Collection<Integer> basketStatuses) {
        return this.executeBasketCountQuery(customerBO, userBO, (Integer)null, basketStatuses);
    }

    protected Iterator<BasketPO> executeBasketObjectsQuery(CustomerBO customerBO, UserBO userBO, Collection<Integer> basketStatuses) {
        return this.executeBasketObjectsQuery(customerBO, userBO, (Integer)null, basketStatuses);
    }

    protected Iterator<BasketPO> executeBasketObjectsQuery(CustomerBO customerBO, UserBO userBO, Integer basketStatus) {
        return this.executeBasketObjectsQuery(customerBO, userBO, basketStatus, (Collection)null);
    }

    /**
     * Sums gross grand totals with the high-precision calculator, starting from zero in the
     * request's currency, so an empty iterator yields zero. With baskets of 100 and 40.50 in the
     * request currency the result is 140.50; any basket in another currency ends the loop with a
     * RuntimeException.
     */
    protected Money calculateBasketBOsTotal(Iterator<BasketBO> basketBOs) {
        MoneyCalculator calc = MoneyCalculator.createHighPrecisionCalculator();
        String currency = Request.getCurrent().getCurrency().getMnemonic();
        Money sum = new Money(currency, new BigDecimal(0));

        while(basketBOs.hasNext()) {
            BasketBO basketBO = basketBOs.next();

            try {
                sum = calc.add(sum, basketBO.getGrandTotalGross());
            } catch (CurrencyException e) {
                throw new RuntimeException("Currency of basket items does not match!", e);
            }
        }

        return sum;
    }

    @Deprecated
    protected Money calculateBasketsTotal(Iterator<BasketPO> baskets) {
        MoneyCalculator calc = MoneyCalculator.createHighPrecisionCalculator();
        String currency = Request.getCurrent().getCurrency().getMnemonic();
        Money sum = new Money(currency, new BigDecimal(0));

        while(baskets.hasNext()) {
            BasketBO basketBO = this.getBasketBO(baskets.next().getUUID());

            try {
                sum = calc.add(sum, basketBO.getGrandTotalGross());
            } catch (CurrencyException e) {
                throw new RuntimeException("Currency of basket items does not match!", e);
            }
        }

        return sum;
    }

    /**
     * Same summing for orders, again starting from zero in the current request's currency.
     */
    protected Money calculateOrdersTotal(Iterator<OrderBO> orders) {
        MoneyCalculator calc = MoneyCalculator.createHighPrecisionCalculator();
        String currency = Request.getCurrent().getCurrency().getMnemonic();
        Money sum = new Money(currency, new BigDecimal(0));

        while(orders.hasNext()) {
            try {
                sum = calc.add(sum, orders.next().getGrandTotalGross());
            } catch (CurrencyException e) {
                throw new RuntimeException("Currency of order items does not match!", e);
            }
        }

        return sum;
    }

    /**
     * Order queries filter by the application's domain, while basket queries filter by the user
     * profile's domain.
     */
    private Domain getOrderDomain() {
        Domain orderDomain = this.getApplication().getDomain();
        return orderDomain;
    }

    /**
     * The repository is looked up by name on every call; nothing here is cached.
     */
    private BasketBO getBasketBO(String basketUUID) {
        BasketBORepository basketRepository = (BasketBORepository)this.getApplicationBO().getRepository("BasketBORepository");
        return basketRepository.getBasketBO(basketUUID);
    }

    /**
     * Resolved anew on each call rather than cached, so several queries may each trigger a
     * repository lookup; the result can be null, which isBusinessUser treats as a non-business
     * user.
     */
    private CustomerBO getCustomerBO() {
        CustomerBORepository customerRepository = (CustomerBORepository)this.getApplicationBO().getRepository("CustomerBORepository");
        CustomerBO customer = customerRepository.getCustomerBO((UserBO)this.getExtendedObject());
        return customer;
    }

    /**
     * Falls back to the CurrentApplicationBO context variable when injection supplied nothing, and
     * keeps the result.
     */
    private ApplicationBO getApplicationBO() {
        if(this.applicationBO == null) {
            this.applicationBO = (ApplicationBO)this.getContext().getVariable("CurrentApplicationBO");
        }

        return this.applicationBO;
    }

    /**
     * Reaches the persistent application through the application object's
     * PersistentObjectBOExtension and caches it for later queries.
     */
    private Application getApplication() {
        if(this.application == null) {
            PersistentObjectBOExtension poExtension = (PersistentObjectBOExtension)this.getApplicationBO().getExtension("PersistentObjectBOExtension");
            this.application = (Application)poExtension.getPersistentObject();
        }

        return this.application;
    }

    /**
     * Synchronized so concurrent first calls load the profile once. The profile comes from the
     * extended user's ID; Guava's checkNotNull throws NullPointerException for a missing profile
     * and checkArgument throws IllegalArgumentException when it is not a BasicProfilePO.
     */
    private synchronized BasicProfilePO getUserProfile() {
        if(this.userProfile == null) {
            Profile profile = (new User(((UserBO)this.getExtendedObject()).getID())).getProfile();
            Preconditions.checkNotNull(profile, "The extended object must not be null.");
            Preconditions.checkArgument(profile instanceof BasicProfilePO, "The extended object must be of type %s.", new Object[]{BasicProfilePO.class.getName()});
            this.userProfile = (BasicProfilePO)profile;
        }

        return this.userProfile;
    }

    /**
     * A user counts as a business user when its customer's type accepts the GroupCustomer
     * extension; without a customer the result is false. Synchronized and cached, so the check
     * runs once per instance.
     */
    private synchronized Boolean isBusinessUser() {
        if(this.isBusinessUser == null) {
            CustomerBO customer = this.getCustomerBO();
            if(customer == null) {
                this.isBusinessUser = Boolean.valueOf(false);
            } else {
                this.isBusinessUser = Boolean.valueOf(customer.getCustomerType().isApplicableExtension("GroupCustomer"));
            }
        }

        return this.isBusinessUser;
    }

    /**
     * Filters by this user as approver only. The query's first row supplies Total and Count as
     * BigDecimal values; an empty result makes next() throw NoSuchElementException. The total is
     * labelled with the request's currency.
     */
    private void initializeAllApprovedOrdersSummary() {
        if(this.allApprovedOrdersSummmary == null) {
            Currency currency = Request.getCurrent().getCurrency();
            Query query = this.getQueryMgr().loadQuery(this.getApplication(), "approval/GetNonSubscriptionOrdersSumAndCount");
            query.setParameter("Approver", this.getExtendedObject());
            Iterator rows = this.executeObjectsQuery(query);
            Row result = (Row)rows.next();
            BigDecimal approvedOrdersTotalValue = (BigDecimal)result.get("Total");
            Money approvedOrdersTotal = new Money(currency.getMnemonic(), approvedOrdersTotalValue);
            int approvedOrdersCount = ((BigDecimal)result.get("Count")).intValue();
            this.allApprovedOrdersSummmary = new BaseORMUserBOOrderApprovalExtensionImpl.ApprovalOrdersSummmary(approvedOrdersTotal, approvedOrdersCount);
        }

    }

    /**
     * The buyer's view: approver is left unset and cancelled orders are excluded.
     */
    private void initializeMyApprovedOrdersSummary() {
        if(this.myApprovedOrdersSummmary == null) {
            this.myApprovedOrdersSummmary = this.initializeApprovedOrdersSummary((UserBO)null, (UserBO)this.getExtendedObject(), CANCELLED_ORDER_STATUS_CODES);
        }

    }

    /**
     * Customer, order domain and request currency are always set; approver, buyer and excluded
     * statuses are only set when given, and an empty exclusion list counts as none.
     */
    private BaseORMUserBOOrderApprovalExtensionImpl.ApprovalOrdersSummmary initializeApprovedOrdersSummary(UserBO approver, UserBO buyer, Collection<Integer> excludedStatusCodes) {
        Query query = this.getQueryMgr().loadQuery(this.getApplication(), "approval/ApprovedOrderSumAndCount");
        query.setParameter("Customer", this.getCustomerBO());
        query.setParameter("OrderDomain", this.getOrderDomain());
        Currency currency = Request.getCurrent().getCurrency();
        query.setParameter("OrderCurrency", currency);
        if(approver != null) {
            query.setParameter("Approver", approver);
        }

        if(buyer != null) {
            query.setParameter("Buyer", buyer);
        }

        if(excludedStatusCodes != null && excludedStatusCodes.size() > 0) {
            query.setParameter("ExcludedStatusCodes", excludedStatusCodes);
        }

        Iterator rows = this.executeObjectsQuery(query);
        Row result = (Row)rows.next();
        BigDecimal approvedOrdersTotalValue = (BigDecimal)result.get("Total");
        Money approvedOrdersTotal = new Money(currency.getMnemonic(), approvedOrdersTotalValue);
        int approvedOrdersCount = ((BigDecimal)result.get("Count")).intValue();
        BaseORMUserBOOrderApprovalExtensionImpl.ApprovalOrdersSummmary approvedOrdersSummmary = new BaseORMUserBOOrderApprovalExtensionImpl.ApprovalOrdersSummmary(approvedOrdersTotal, approvedOrdersCount);
        return approvedOrdersSummmary;
    }

    /**
     * Buyer-side rejected orders: the basket type value equals the one in
     * BASKET_TYPES_REQUISITION, filtered to the single refused status.
     */
    private void initializeMyRejectedOrdersSummary() {
        if(this.myRejectedOrdersSummary == null) {
            this.myRejectedOrdersSummary = this.initializeApprovalBasketSummary((CustomerBO)null, (UserBO)null, (UserBO)this.getExtendedObject(), Integer.valueOf(10), (Collection)null, BASKET_STATUS_REFUSED);
        }

    }

    /**
     * Approver-side rejected requisitions, counted through the approval item query with Status 2
     * and the requisition basket types.
     */
    private void initializeAllRejectedOrdersSummary() {
        if(this.allRejectedOrdersSummary == null) {
            Currency currency = Request.getCurrent().getCurrency();
            Query query = this.getQueryMgr().loadQuery(this.getApplication(), "approval/GetApprovalItemSumAndCount");
            query.setParameter("Approver", this.getExtendedObject());
            query.setParameter("Status", Integer.valueOf(2));
            query.setParameter("BasketTypes", BASKET_TYPES_REQUISITION);
            Iterator rows = this.executeObjectsQuery(query);
            Row result = (Row)rows.next();
            BigDecimal approvedOrdersTotalValue = (BigDecimal)result.get("Total");
            Money rejectedOrdersTotal = new Money(currency.getMnemonic(), approvedOrdersTotalValue);
            int rejectedOrdersCount = ((BigDecimal)result.get("Count")).intValue();
            this.allRejectedOrdersSummary = new BaseORMUserBOOrderApprovalExtensionImpl.ApprovalOrdersSummmary(rejectedOrdersTotal, rejectedOrdersCount);
        }

    }

    /**
     * Buyer-side open requisitions, filtered by the open status list rather than a single status.
     */
    private void initializeMyOpenOrdersSummary() {
        if(this.myOpenOrdersSummary == null) {
            this.myOpenOrdersSummary = this.initializeApprovalBasketSummary((CustomerBO)null, (UserBO)null, (UserBO)this.getExtendedObject(), Integer.valueOf(10), this.getMyOpenOrdersStatusCodes(), (Integer)null);
        }

    }

    /**
     * Requisitions this user must approve within the user's customer; status filtering is left to
     * the named query.
     */
    private void initializeAllOpenOrdersSummary() {
        if(this.allOpenOrdersSummary == null) {
            Currency currency = Request.getCurrent().getCurrency();
            Query query = this.getQueryMgr().loadQuery(this.getApplication(), "approval/GetRequisitionsToApproveSumAndCount");
            query.setParameter("Customer", this.getCustomerBO());
            query.setParameter("Approver", this.getExtendedObject());
            query.setParameter("BasketTypes", BASKET_TYPES_REQUISITION);
            Iterator rows = this.executeObjectsQuery(query);
            Row result = (Row)rows.next();
            BigDecimal approvedOrdersTotalValue = (BigDecimal)result.get("Total");
            Money pendingOrdersTotal = new Money(currency.getMnemonic(), approvedOrdersTotalValue);
            int pendingOrdersCount = ((BigDecimal)result.get("Count")).intValue();
            this.allOpenOrdersSummary = new BaseORMUserBOOrderApprovalExtensionImpl.ApprovalOrdersSummmary(pendingOrdersTotal, pendingOrdersCount);
        }

    }

    /**
     * Shared builder for the buyer-side basket summaries. Every call in this class passes null for
     * customer and approver, so only buyer, basket type and status filters vary. The buyer maps to
     * the User parameter, and both a status list and a single status may be applied.
     */
    private BaseORMUserBOOrderApprovalExtensionImpl.ApprovalOrdersSummmary initializeApprovalBasketSummary(CustomerBO customerBO, UserBO approver, UserBO buyer, Integer basketType, Collection<Integer> basketStatuses, Integer basketStatus) {
        Query query = this.getQueryMgr().loadQuery(this.getApplication(), "approval/ApprovalBasketSumAndCount");
        query.setParameter("BasketDomain", this.getUserProfile().getDomain());
        Currency currency = Request.getCurrent().getCurrency();
        query.setParameter("BasketCurrency", currency);
        if(customerBO != null) {
            query.setParameter("Customer", customerBO);
        }

        if(approver != null) {
            query.setParameter("Approver", approver);
        }

        if(buyer != null) {
            query.setParameter("User", buyer);
        }

        if(basketType != null) {
            query.setParameter("BasketType", basketType);
        }

        if(basketStatuses != null && basketStatuses.size() > 0) {
            query.setParameter("BasketStatuses", basketStatuses);
        }

        if(basketStatus != null) {
            query.setParameter("BasketStatus", basketStatus);
        }

        Iterator rows = this.executeObjectsQuery(query);
        Row result = (Row)rows.next();
        BigDecimal approvedOrdersTotalValue = (BigDecimal)result.get("Total");
        Money approvedOrdersTotal = new Money(currency.getMnemonic(), approvedOrdersTotalValue);
        int approvedOrdersCount = ((BigDecimal)result.get("Count")).intValue();
        BaseORMUserBOOrderApprovalExtensionImpl.ApprovalOrdersSummmary approvalBasketsSummmary = new BaseORMUserBOOrderApprovalExtensionImpl.ApprovalOrdersSummmary(approvedOrdersTotal, approvedOrdersCount);
        return approvalBasketsSummmary;
    }

    /**
     * Null is invalid; otherwise any value of zero or more passes, so 0 is valid and -5 is not.
     */
    private Boolean isValidMoneyValue(Money money) {
        return Boolean.valueOf(money != null && money.getValue().compareTo(BigDecimal.ZERO) >= 0);
    }

    private int executeBasketCountQuery(CustomerBO customerBO, UserBO userBO, Integer basketStatus, Collection<Integer> basketStatuses) {
        Query query = this.prepareBasketQuery(customerBO, userBO, basketStatus, basketStatuses);
        return this.executeCountQuery(query);
    }

    private Iterator<BasketPO> executeBasketObjectsQuery(CustomerBO customerBO, UserBO userBO, Integer basketStatus, Collection<Integer> basketStatuses) {
        Query query = this.prepareBasketQuery(customerBO, userBO, basketStatus, basketStatuses);
        return this.executeObjectsQuery(query);
    }

    /**
     * Unlike the summary builder, Customer and User are set even when null, and a non-null status
     * list is passed even when empty. Currency and domain come from the current request and the
     * user profile.
     */
    private Query prepareBasketQuery(CustomerBO customerBO, UserBO userBO, Integer basketStatus, Collection<Integer> basketStatuses) {
        Query query = this.getQueryMgr().loadQuery(this.getApplication(), "approval/ApprovalSearch");
        Currency currency = Request.getCurrent().getCurrency();
        query.setParameter("BasketCurrency", currency);
        query.setParameter("Customer", customerBO);
        query.setParameter("User", userBO);
        query.setParameter("BasketDomain", this.getUserProfile().getDomain());
        if(basketStatus != null) {
            query.setParameter("BasketStatus", basketStatus);
        }

        if(basketStatuses != null) {
            query.setParameter("BasketStatuses", basketStatuses);
        }

        return query;
    }

    /**
     * QueryRejectedException is wrapped in an unchecked RuntimeException so callers need no throws
     * clause.
     */
    private int executeCountQuery(Query query) {
        try {
            return this.getQueryMgr().executeCountQuery(query, null);
        } catch (QueryRejectedException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Returns an untyped iterator cast to the caller's element type; rows, baskets and plain
     * BigDecimal counts all come through here.
     */
    private <T> Iterator<T> executeObjectsQuery(Query query) {
        try {
            return this.getQueryMgr().executeObjectsQuery(query, null);
        } catch (QueryRejectedException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Falls back to the naming manager when injection supplied nothing, and keeps the result.
     */
    private QueryMgr getQueryMgr() {
        if(this.queryMgr == null) {
            this.queryMgr = (QueryMgr)NamingMgr.getManager(QueryMgr.class);
        }

        return this.queryMgr;
    }

    /**
     * Count-only query filtered by this user as buyer, Status 1 and the subscription basket types;
     * its first element is the BigDecimal count itself, so the summary's total stays null.
     */
    private void initializeMyApprovedSubscriptionsSummary() {
        if(this.myApprovedSubscriptionsSummary == null) {
            Query query = this.getQueryMgr().loadQuery(this.getApplication(), "approval/GetApprovalItemCount");
            query.setParameter("Buyer", this.getExtendedObject());
            query.setParameter("Status", Integer.valueOf(1));
            query.setParameter("BasketTypes", BASKET_TYPES_SUBSCRIPTION);
            Iterator rows = this.executeObjectsQuery(query);
            int approvedSubscriptionsCount = ((BigDecimal)rows.next()).intValue();
            this.myApprovedSubscriptionsSummary = new BaseORMUserBOOrderApprovalExtensionImpl.ApprovalOrdersSummmary((Money)null, approvedSubscriptionsCount);
        }

    }

    /**
     * Buyer-side pending subscriptions: the subscription basket type with the same open status
     * list as open requisitions.
     */
    private void initializeMyPendingSubscriptionsSummary() {
        if(this.myPendingSubscriptionsSummary == null) {
            this.myPendingSubscriptionsSummary = this.initializeApprovalBasketSummary((CustomerBO)null, (UserBO)null, (UserBO)this.getExtendedObject(), Integer.valueOf(11), this.getMyOpenOrdersStatusCodes(), (Integer)null);
        }

    }

    /**
     * Buyer-side rejected subscriptions: the subscription basket type with the single refused
     * status.
     */
    private void initializeMyRejectedSubscriptionsSummary() {
        if(this.myRejectedSubscriptionsSummary == null) {
            this.myRejectedSubscriptionsSummary = this.initializeApprovalBasketSummary((CustomerBO)null, (UserBO)null, (UserBO)this.getExtendedObject(), Integer.valueOf(11), (Collection)null, BASKET_STATUS_REFUSED);
        }

    }

    /**
     * Same count query as the buyer-side approved subscriptions, but filtered by this user as
     * approver.
     */
    private void initializeAllApprovedSubscriptionsSummary() {
        if(this.allApprovedSubscriptionsSummary == null) {
            Query query = this.getQueryMgr().loadQuery(this.getApplication(), "approval/GetApprovalItemCount");
            query.setParameter("Approver", this.getExtendedObject());
            query.setParameter("Status", Integer.valueOf(1));
            query.setParameter("BasketTypes", BASKET_TYPES_SUBSCRIPTION);
            Iterator rows = this.executeObjectsQuery(query);
            int approvedSubscriptionsCount = ((BigDecimal)rows.next()).intValue();
            this.allApprovedSubscriptionsSummary = new BaseORMUserBOOrderApprovalExtensionImpl.ApprovalOrdersSummmary((Money)null, approvedSubscriptionsCount);
        }

    }

    /**
     * Subscriptions this user must approve within the user's customer; only a count is read, so
     * the total stays null.
     */
    private void initializeAllPendingSubscriptionsSummary() {
        if(this.allPendingSubscriptionsSummary == null) {
            Query query = this.getQueryMgr().loadQuery(this.getApplication(), "approval/GetRequisitionsToApproveCount");
            query.setParameter("Customer", this.getCustomerBO());
            query.setParameter("Approver", this.getExtendedObject());
            query.setParameter("BasketTypes", BASKET_TYPES_SUBSCRIPTION);
            Iterator rows = this.executeObjectsQuery(query);
            int pendingSubscriptionsCount = ((BigDecimal)rows.next()).intValue();
            this.allPendingSubscriptionsSummary = new BaseORMUserBOOrderApprovalExtensionImpl.ApprovalOrdersSummmary((Money)null, pendingSubscriptionsCount);
        }

    }

    /**
     * Approver-side count with Status 2 and the subscription basket types.
     */
    private void initializeAllRejectedSubscriptionsSummary() {
        if(this.allRejectedSubscriptionsSummary == null) {
            Query query = this.getQueryMgr().loadQuery(this.getApplication(), "approval/GetApprovalItemCount");
            query.setParameter("Approver", this.getExtendedObject());
            query.setParameter("Status", Integer.valueOf(2));
            query.setParameter("BasketTypes", BASKET_TYPES_SUBSCRIPTION);
            Iterator rows = this.executeObjectsQuery(query);
            int rejectedSubscriptionsCount = ((BigDecimal)rows.next()).intValue();
            this.allRejectedSubscriptionsSummary = new BaseORMUserBOOrderApprovalExtensionImpl.ApprovalOrdersSummmary((Money)null, rejectedSubscriptionsCount);
        }

    }

    /**
     * Immutable count and total pair held by each cached summary; the total is null for the
     * subscription summaries.
     */
    private static final class ApprovalOrdersSummmary {
        private final Money total;
        private final int count;

        private ApprovalOrdersSummmary(Money total, int count) {
            this.total = total;
            this.count = count;
        }
    }
}
