package com.cyrinor.component.approval.capi.budget;

/**
 *
 * This enum lists all available budget types. If a new budget type is needed, it has to be added to this list with all
 * further corresponding attribute settings.
 *
 */
public enum BudgetType
{
    /**
     * Constants are declared in the order WEEKLY, QUARTERLY, MONTHLY, NONE, so values() and
     * ordinal() follow that order rather than the length of the period.
     */
    WEEKLY("weekly", "OrderApproval_WeeklyBudget", "OrderApproval_WeeklyBudgetSpent"),
    QUARTERLY("quarterly", "OrderApproval_QuarterlyBudget", "OrderApproval_QuarterlyBudgetSpent"),
    MONTHLY("monthly", "OrderApproval_MonthlyBudget","OrderApproval_MonthlyBudgetSpent"),
    /**
     * NONE has empty attribute names, so a caller building an attribute lookup from them must
     * treat NONE separately instead of reading or writing an attribute.
     */
    NONE("none", "","");


    /**
     * All three fields are final and set once per constant, so each type keeps the same id and
     * attribute names for the life of the JVM.
     */
    private final String id;
    private final String attrAmountName;
    private final String attrSpentAmountName;

    /**
     * Instantiates a budget type.
     *
     * @param id
     *            identifier of the budget type
     * @param attrAmount
     *            attribute string for getting the preset budget amount value
     * @param attrSpentAmount
     *            attribute string for getting the actual spent budget value
     */
    BudgetType(String id, String attrAmount, String attrSpentAmount)
    {
        this.id = id;
        this.attrAmountName = attrAmount;
        this.attrSpentAmountName = attrSpentAmount;
    }

    /**
     * Returns the identifier of a budget type.
     *
     * @return String the identifier of a budget type
     */
    public String getID()
    {
        return this.id;
    }

    /**
     * Returns the attribute name of an attribute where a preset budget amount could be stored.
     *
     * @return String the name of the attribute
     */
    public String getAttrAmountName()
    {
        return this.attrAmountName;
    }

    /**
     * Returns the attribute name of an attribute where a spent budget amount would be stored.
     *
     * @return String the name of the attribute
     */
    public String getAttrSpentAmountName()
    {
        return this.attrSpentAmountName;
    }
}
