/*
 * Reads budget definitions from a resource bundle and creates budgets through the budget manager.
 * checkParameters must run first: it stores the bundle name that prepare loads. prepare also fixes
 * dateFormatPattern, which createBudgetTimePeriods reads later. createBudgets walks numbered
 * entries Budget.1., Budget.2. and so on. For each entry it resolves the organization, the owner
 * account (getAccount) and an optional scope (getBudgetScope). It then either sets interval and
 * amount on the budget, or hands the entry's TimePeriod.N keys to createBudgetTimePeriods for
 * schedule budgets. Entries that are invalid or cannot be resolved are logged and skipped without
 * stopping the run.
 */
package com.cyrinor.component.organization.dbinit.preparer;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.profile.ProfileMgr;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserMgr;
import com.cyrinor.beehive.core.dbinit.capi.Preparer;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.organization.capi.Department;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationStructureMgr;
import com.cyrinor.component.organization.capi.account.Account;
import com.cyrinor.component.organization.capi.account.AccountMgr;
import com.cyrinor.component.organization.capi.budget.Budget;
import com.cyrinor.component.organization.capi.budget.BudgetConstants;
import com.cyrinor.component.organization.capi.budget.BudgetMgr;
import com.cyrinor.component.organization.capi.budget.BudgetPeriod;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Creates budgets from a property file, e.g.:
 * <pre>
 * Budget.1.ParentOrganization = ExampleOrganization
 * Budget.1.Owner.Type = User                    # Department, CostCenter or User
 * Budget.1.Owner.ID = owner                     # department ID, cost center ID or user login name
 * Budget.1.Type = Interval                      # Interval or Schedule
 * Budget.1.Interval = Month                     # Week, Month, Quarter or Year
 * Budget.1.Amount.CurrencyMnemonic = USD
 * Budget.1.Amount.Value = 2000
 *
 * Budget.2.ParentOrganization = ExampleOrganization
 * Budget.2.Owner.Type = Department
 * Budget.2.Owner.ID = Sales
 * Budget.2.Scope.Type = Department              # optional, Department or CostCenter
 * Budget.2.Scope.ID = Sales                     # department ID or cost center ID
 * Budget.2.Type = Schedule
 * Budget.2.TimePeriod.1.FromDate = 10/08/2002, 00:00 AM
 * Budget.2.TimePeriod.1.ToDate = 11/08/2002, 00:00 PM
 * Budget.2.TimePeriod.1.Amount.CurrencyMnemonic = USD
 * Budget.2.TimePeriod.1.Amount.Value = 10000
 * </pre>
 */
@Deprecated
public class BudgetPreparer extends Preparer {
    /**
     * Used when the bundle has no Budget.TimePeriods.DatePattern key. It matches the
     * FromDate/ToDate form shown in the class description: month/day/year, a 12-hour clock, then
     * an AM/PM marker.
     */
    static final String DEFAULT_BUDGET_TIME_PERIOD_DATE_PATTERN = "MM/dd/yyyy, hh:mm a";

    // Constants
    static final String BUDGET_TIME_PERIOD_DATE_PATTERN = "Budget.TimePeriods.DatePattern";
    /**
     * Keys are built as prefix, dot, index, dot, suffix; for example, index 3 with BUDGET_OWNER_ID
     * gives Budget.3.Owner.ID.
     */
    static final String BUDGET_PREFIX = "Budget";
    static final String BUDGET_PARENT_ORGANIZATION = "ParentOrganization";
    static final String BUDGET_OWNER_TYPE = "Owner.Type";
    static final String BUDGET_OWNER_ID = "Owner.ID";
    static final String BUDGET_SCOPE_TYPE = "Scope.Type";
    static final String BUDGET_SCOPE_ID = "Scope.ID";
    static final String BUDGET_TYPE = "Type";
    static final String BUDGET_INTERVAL = "Interval";
    static final String BUDGET_CURRENCY = "Amount.CurrencyMnemonic";
    static final String BUDGET_AMOUNT = "Amount.Value";
    /**
     * Period keys nest under the budget's own prefix, so period 1 of budget 2 uses
     * Budget.2.TimePeriod.1.FromDate.
     */
    static final String TIME_PERIOD_PREFIX = "TimePeriod";
    static final String TIME_PERIOD_FROM = "FromDate";
    static final String TIME_PERIOD_TO = "ToDate";
    static final String TIME_PERIOD_CURRENCY = "Amount.CurrencyMnemonic";
    static final String TIME_PERIOD_AMOUNT = "Amount.Value";

    /**
     * Assigned by checkParameters and needed by prepare, so the two must be called in that order.
     */
    private String budgetSpecName;
    /**
     * Stays null until prepare resolves it to the bundle value or the default.
     * createBudgetTimePeriods builds its parser from it.
     */
    private String dateFormatPattern = null;
    private UserMgr userMgr;
    private ProfileMgr profileMgr;
    private OrganizationStructureMgr orgStructMgr;
    private AccountMgr accountMgr;
    private BudgetMgr budgetMgr;

    /**
     * Resolves all five managers once. A failed lookup surfaces as SystemException, so no instance
     * exists without its managers.
     */
    public BudgetPreparer() throws SystemException {
        NamingMgr namingMgr = NamingMgr.getInstance();

        userMgr = (UserMgr)namingMgr.lookupManager("UserMgr");
        profileMgr = (ProfileMgr)namingMgr.lookupManager("ProfileMgr");
        orgStructMgr = (OrganizationStructureMgr)namingMgr
                        .lookupManager("com.cyrinor.component.organization.capi.OrganizationStructureMgr");
        accountMgr = (AccountMgr)namingMgr.lookupManager("com.cyrinor.component.organization.capi.account.AccountMgr");
        budgetMgr = (BudgetMgr)namingMgr.lookupManager("com.cyrinor.component.organization.capi.budget.BudgetMgr");
    }

    /**
     * @see com.cyrinor.beehive.core.dbinit.capi.Preparer#checkParameters()
     */
    public boolean checkParameters() {
        // Exactly one parameter is accepted: the base name of the budget resource bundle.
        if (getNumberOfParameters() != 1) {
            Logger.log(LogScope.ERROR, "organization", this, "organization.Error",
                            "BudgetPreparer: Invalid amount of parameters.");
            return false;
        }

        budgetSpecName = getParameter(0);

        Logger.log(LogScope.DEBUG, "organization", this, "organization.Debug", "BudgetPreparer: Parameters found.");
        return true;
    }

    /**
     * @see com.cyrinor.beehive.core.dbinit.capi.Preparer#prepare()
     */
    public boolean prepare() {
        Logger.log(LogScope.DEBUG, "organization", this, "organization.Debug", "BudgetPreparer called.");

        ResourceBundle budgetSpec = null;

        // getParameterBundle logs and returns null when no bundle has that name, which makes
        // prepare report failure.
        budgetSpec = getParameterBundle(budgetSpecName);

        if (budgetSpec == null) {
            return false;
        }

        // dump everything
        Enumeration specKeys = budgetSpec.getKeys();
        while (specKeys.hasMoreElements()) {
            String key = (String)specKeys.nextElement();
            String value = budgetSpec.getString(key);

            Logger.log(LogScope.DEBUG, "organization", this, "organization.Debug", key + " : " + value);
        }
        // now get the period date format pattern if one was specified
        try {
            // getString throws rather than returning null for an absent key, so the catch is what
            // selects the default.
            dateFormatPattern = budgetSpec.getString(BUDGET_TIME_PERIOD_DATE_PATTERN);
        } catch (MissingResourceException ex) {
            dateFormatPattern = null;
        }
        if (dateFormatPattern == null) {
            dateFormatPattern = DEFAULT_BUDGET_TIME_PERIOD_DATE_PATTERN;
        }

        // create budgets
        createBudgets(budgetSpec);
        return true;
    }

    /**
     * Creates budgets.
     * 
     * @param budgetSpec resource bundle containing budget specifications.
     * @exception SystemException
     */
    protected void createBudgets(ResourceBundle budgetSpec) throws SystemException {
        // The loop has no bound; it ends only through the return in the catch below. Entries must
        // therefore be numbered from 1 without gaps: if Budget.3 is missing, Budget.4 is never
        // read.
        for (int i = 1; ; i++) {
            // first read budget spec
            String prefix = BUDGET_PREFIX + "." + i + ".";
            String parentOrganization = null;
            String ownerType = null;
            String ownerID = null;
            String type = null;
            String interval = null;
            String scopeType = null;
            String scopeID = null;
            String amountCurrency = null;
            String amountValue = null;
            BigDecimal amount = null;
            Account account = null;
            PersistentObject scope = null;
            Budget budget = null;
            // 2 = interval budget, 1 = schedule budget
            int typeValue = BudgetConstants.BUDGET_TYPE_INTERVAL;
            // 1 = week, 2 = month, 3 = quarter, 4 = year
            int intervalValue = BudgetConstants.BUDGET_INTERVAL_YEAR;
            Organization organization = null;

            // All four keys are required. If any is missing, that entry and every later one are
            // treated as the end of the specification.
            try {
                parentOrganization = budgetSpec.getString(prefix + BUDGET_PARENT_ORGANIZATION);
                ownerType = budgetSpec.getString(prefix + BUDGET_OWNER_TYPE);
                ownerID = budgetSpec.getString(prefix + BUDGET_OWNER_ID);
                type = budgetSpec.getString(prefix + BUDGET_TYPE);
            } catch (MissingResourceException ex) {
                // spec is finished, stop creating budgets
                return;
            }

            // is there a scope specified?
            try {
                // The scope is optional. If Scope.Type is present but Scope.ID is missing,
                // scopeType stays set while scopeID is null, and getBudgetScope then returns null,
                // giving an unscoped budget.
                scopeType = budgetSpec.getString(prefix + BUDGET_SCOPE_TYPE);
                scopeID = budgetSpec.getString(prefix + BUDGET_SCOPE_ID);
            } catch (MissingResourceException ex) {
                // no biggie, no scope to see
                Logger.debug(this, ex.getMessage(), ex);
            }

            // if it is a budget with interval specification read the other required values
            try {
                // These reads stop at the first missing key. For example, if Interval is absent,
                // currency and amount are not read even when present, so an interval budget then
                // fails on the currency check. Schedule entries normally define none of the three.
                interval = budgetSpec.getString(prefix + BUDGET_INTERVAL);
                amountCurrency = budgetSpec.getString(prefix + BUDGET_CURRENCY);
                amountValue = budgetSpec.getString(prefix + BUDGET_AMOUNT);
            } catch (MissingResourceException ex) {
                // not getting all of these does not mean that we can't create
                // a budget, though it may be useless...
                Logger.debug(this, ex.getMessage(), ex);
            }

            // now we have all required data, create the budget
            organization = orgStructMgr.getOrganizationByID(parentOrganization.trim());

            // An unknown organization skips just this entry; the loop continues with the next
            // index.
            if (organization == null) {
                Logger.log(LogScope.ERROR, "organization", this, "organization.Error",
                                "BudgetPreparer: Organization '" + parentOrganization + "' could not be found.");
            } else {
                // we have the the right organization
                if (type.equalsIgnoreCase(BUDGET_INTERVAL)) {
                    // a budget with interval specification
                    typeValue = BudgetConstants.BUDGET_TYPE_INTERVAL;
                    if (amountCurrency == null) {
                        Logger.log(LogScope.ERROR, "organization", this, "organization.Error",
                                        "BudgetPreparer:Cannot create interval budget without a valid amount currency.");
                        continue;
                    }

                    // A non-numeric value is logged only at debug level and leaves amount null, so
                    // the check below reports it as an error.
                    try {
                        if (amountValue != null) {
                            amount = new BigDecimal(amountValue);
                        }
                    } catch (NumberFormatException nfe) {
                        Logger.debug(this, nfe.getMessage(), nfe);
                    }

                    if (amount == null) {
                        Logger.log(LogScope.ERROR, "organization", this, "organization.Error",
                                        "BudgetPreparer:Cannot create interval budget from invalid/missing amount value.");
                        continue;
                    } else {
                        // interval is non-null here: amountCurrency was read after it in the same
                        // try block, so reaching this point means interval was read too. Matching
                        // ignores case; any other word skips the entry.
                        if (interval.equalsIgnoreCase("Week")) {
                            intervalValue = BudgetConstants.BUDGET_INTERVAL_WEEK;
                        } else if (interval.equalsIgnoreCase("Month")) {
                            intervalValue = BudgetConstants.BUDGET_INTERVAL_MONTH;
                        } else if (interval.equalsIgnoreCase("Quarter")) {
                            intervalValue = BudgetConstants.BUDGET_INTERVAL_QUARTER;
                        } else if (interval.equalsIgnoreCase("Year")) {
                            intervalValue = BudgetConstants.BUDGET_INTERVAL_YEAR;
                        } else {
                            Logger.log(LogScope.ERROR, "organization", this, "organization.Error",
                                            "BudgetPreparer: " + interval + "' does not specify a valid interval.");
                            continue;
                        }
                    }
                } else if (type.equalsIgnoreCase("Schedule")) {
                    // Schedule budgets ignore Interval and Amount. intervalValue keeps its default
                    // but is never applied to them.
                    typeValue = BudgetConstants.BUDGET_TYPE_SCHEDULE;
                } else {
                    Logger.log(LogScope.ERROR, "organization", this, "organization.Error",
                                    "BudgetPreparer: " + type + "' is not a valid budget type.");
                    continue;
                }

                // Returns null when the owner cannot be resolved or the owner type is unknown.
                // getAccount has already logged why, so the entry is simply not created.
                account = getAccount(ownerID, ownerType, organization);

                if (account != null) {
                    // only then there is something to do
                    scope = getBudgetScope(scopeID, scopeType, organization);

                    // scope is null both when no scope was given and when the scope lookup failed,
                    // so in both cases an unscoped budget is created.
                    if (scope == null) {
                        budget = budgetMgr.createBudget(account, typeValue);
                    } else {
                        // budget scope has been found, the budget manager
                        // wants to know what kind of scope it is (2 = department, 3 = cost center)
                        if (scope instanceof Department) {
                            budget = budgetMgr.createBudget(account, scope, 2, typeValue);
                        } else {
                            budget = budgetMgr.createBudget(account, scope, 3, typeValue);
                        }
                    }

                    // No budget means nothing to configure. The error is logged, and interval
                    // values or time periods for this entry are not created.
                    if (budget == null) {
                        Logger.log(LogScope.ERROR, "organization", this, "organization.Error",
                                        "BudgetPreparer: Budget could not be created for owner ID = " + ownerID);
                    } else {
                        // An interval budget gets its interval code and a Money built from the
                        // currency and amount validated earlier in this iteration.
                        if (typeValue == BudgetConstants.BUDGET_TYPE_INTERVAL) {
                            budget.setInterval(intervalValue);
                            budget.setAmount(new Money(amountCurrency, amount));
                        } else {
                            // type is schedule
                            createBudgetTimePeriods(budgetSpec, prefix + TIME_PERIOD_PREFIX, budget,
                                            organization);
                        }
                    }
                }
            }
        }
    }

    /**
     * Get account object for a budget.
     * 
     * @param ownerID ID of the owner.
     * @param ownerType type of the owner - user, department or cost center.
     * @param org organization the budget owner object must reside in.
     * @exception SystemException if account objects cannot be created.
     * @return account object
     */
    protected Account getAccount(String ownerID, String ownerType, Organization org) throws SystemException {
        // Finds an existing account for the owner object and only creates one when none exists, so
        // running the preparer again reuses accounts rather than duplicating them.
        Account account = null;
        PersistentObject accountOwner = null;

        // Owner type matching ignores case. Any type other than User, Department or CostCenter
        // logs an error and returns null.
        if (ownerType.equalsIgnoreCase("User")) {
            // The login is resolved in the organization's domain, so the same login in another
            // domain is not found.
            User user = userMgr.getUserByLogin(ownerID, org.getDomain());

            if (user == null) {
                Logger.log(LogScope.ERROR, "organization", this, "organization.Error", "BudgetPreparer: Budget "
                                + "owning user with " + "login '" + ownerID + "' could not be found.");
                return null;
            }
            // For users, the account hangs off the user's profile, not the user object itself.
            accountOwner = (PersistentObject)profileMgr.getProfile(user);
            if (accountOwner == null) {
                Logger.log(LogScope.ERROR, "organization", this, "organization.Error", "BudgetPreparer: Profile for "
                                + "budget owning user with " + "login '" + ownerID + "' could not be found.");
                return null;
            }
            account = accountMgr.getAccountByContext(accountOwner);
            if (account == null) {
                // account type 1 = profile
                account = accountMgr.createAccount(accountOwner, 1);
            }
        } else if (ownerType.equalsIgnoreCase("Department")) {
            // Departments and cost centers are looked up within the given organization only.
            accountOwner = orgStructMgr.getDepartmentByID(ownerID, org);
            if (accountOwner == null) {
                Logger.log(LogScope.ERROR, "organization", this, "organization.Error", "BudgetPreparer: Budget "
                                + "owning department with " + "ID '" + ownerID + "' could not be found.");
                return null;
            }
            account = accountMgr.getAccountByContext(accountOwner);
            if (account == null) {
                // account type 2 = department
                account = accountMgr.createAccount(accountOwner, 2);
            }
        } else if (ownerType.equalsIgnoreCase("CostCenter")) {
            accountOwner = orgStructMgr.getCostCenterByID(ownerID, org);
            if (accountOwner == null) {
                Logger.log(LogScope.ERROR, "organization", this, "organization.Error", "BudgetPreparer: Budget "
                                + "owning cost center with " + "ID '" + ownerID + "' could not be found.");
                return null;
            }
            account = accountMgr.getAccountByContext(accountOwner);
            if (account == null) {
                // account type 3 = cost center
                account = accountMgr.createAccount(accountOwner, 3);
            }
        } else {
            Logger.log(LogScope.ERROR, "organization", this, "organization.Error", "BudgetPreparer: " + ownerType
                            + "' is not a valid owner type.");
            return null;
        }

        return account;
    }

    /**
     * Return budget scope object.
     * 
     * @param scopeID ID of the scope.
     * @param scopeType scope type - department or cost center.
     * @param org organization the scope object must reside in.
     * @exception SystemException if the scope object cannot be looked up.
     * @return budget scope.
     */
    protected PersistentObject getBudgetScope(String scopeID, String scopeType, Organization org)
                    throws SystemException {
        PersistentObject scope = null;

        // Both scope keys are needed; with either missing, the method returns null without
        // logging.
        if ((scopeID != null) && (scopeType != null)) {
            // Scope type matching ignores case; an unknown type is logged and yields null, just
            // like a failed lookup.
            if (scopeType.equalsIgnoreCase("Department")) {
                scope = orgStructMgr.getDepartmentByID(scopeID, org);
                if (scope == null) {
                    Logger.log(LogScope.ERROR, "organization", this, "organization.Error", "BudgetPreparer: Scope "
                                    + "department with " + "ID '" + scopeID + "' could not be found.");
                    return null;
                }
            } else if (scopeType.equalsIgnoreCase("CostCenter")) {
                scope = orgStructMgr.getCostCenterByID(scopeID, org);
                if (scope == null) {
                    Logger.log(LogScope.ERROR, "organization", this, "organization.Error", "BudgetPreparer: Scope "
                                    + "cost center with " + "ID '" + scopeID + "' could not be found.");
                    return null;
                }
            } else {
                Logger.log(LogScope.ERROR, "organization", this, "organization.Error", "BudgetPreparer: "
                                + scopeType + "' is not a valid scope type.");
                return null;
            }
        }

        return scope;
    }

    /**
     * Create budget time periods.
     * 
     * @param budgetSpec budget specification.
     * @param prefix budget time period prefix.
     * @param budget budget owning the time periods.
     * @param organization organization owning the account.
     * @exception SystemException if budget time period cannot be created.
     */
    protected void createBudgetTimePeriods(ResourceBundle budgetSpec, String prefix, Budget budget,
                    Organization organization) throws SystemException {
        // The parser is built from dateFormatPattern, which prepare sets; calling this before
        // prepare would give a null pattern.
        SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatPattern);

        // Like the budget loop, this is unbounded. Periods must be numbered from 1 without gaps,
        // and the first incomplete period ends the list for this budget.
        for (int i = 1; ; i++) {
            String intervalPrefix = prefix + "." + i + ".";
            String fromDate = null;
            String toDate = null;
            String amountCurrency = null;
            String amountValue = null;
            BigDecimal amount = null;
            Date validFromDate = null;
            Date validToDate = null;

            // All four period keys are required, and each value is trimmed before parsing.
            try {
                fromDate = budgetSpec.getString(intervalPrefix + TIME_PERIOD_FROM).trim();
                toDate = budgetSpec.getString(intervalPrefix + TIME_PERIOD_TO).trim();
                amountCurrency = budgetSpec.getString(intervalPrefix + TIME_PERIOD_CURRENCY).trim();
                amountValue = budgetSpec.getString(intervalPrefix + TIME_PERIOD_AMOUNT).trim();
            } catch (MissingResourceException ex) {
                // spec is finished, stop creating time periods
                return;
            }

            // A date that does not parse skips only this period. The loop then continues with the
            // next index rather than ending.
            try {
                validFromDate = dateFormat.parse(fromDate);
            } catch (ParseException ex) {
                Logger.log(LogScope.ERROR, "organization", this, "organization.Error",
                                "BudgetPreparer: Invalid from date for time period detected: " + fromDate
                                                + " Used date pattern: " + dateFormatPattern);
                continue;
            }

            try {
                validToDate = dateFormat.parse(toDate);
            } catch (ParseException ex) {
                Logger.log(LogScope.ERROR, "organization", this, "organization.Error",
                                "BudgetPreparer: Invalid to date for time period detected: " + toDate
                                                + " Used date pattern: " + dateFormatPattern);
                continue;
            }

            // The amount is validated before the period is created, so an invalid amount never
            // leaves a period without an amount.
            try {
                if (amountValue != null) {
                    amount = new BigDecimal(amountValue);
                }
            } catch (NumberFormatException nfe) {
                Logger.debug(this, nfe.getMessage(), nfe);
            }

            if (amount == null) {
                Logger.log(LogScope.ERROR, "organization", this, "organization.Error",
                                "BudgetPreparer:Cannot create budget time period from invalid/missing amount value.");
            } else {
                // The period gets the parsed from and to dates. The currency text is passed to
                // Money as read, with no check of its own here.
                BudgetPeriod period = budgetMgr.createBudgetPeriod(budget, validFromDate, validToDate);

                if (period == null) {
                    Logger.log(LogScope.ERROR, "organization", this, "organization.Error",
                                    "BudgetPreparer:Budget time period could not be created.");
                } else {
                    period.setAmount(new Money(amountCurrency, amount));
                }
            }
        }
    }

    /**
     * Returns the bundle for the given attribute of the configuration.
     * 
     * @param propertyFile
     */
    private ResourceBundle getParameterBundle(String propertyFile) {
        try {
            // Looks the bundle up by base name with the default locale. A missing bundle becomes a
            // logged null instead of an exception.
            ResourceBundle bundle = ResourceBundle.getBundle( propertyFile );
            return bundle;
        }
        catch ( MissingResourceException ex )
        {
            Logger.log( LogScope.ERROR, "organization", this, "organization.Error", "Resource file " + propertyFile + " not found.");
            return null;
        }
    }
}
