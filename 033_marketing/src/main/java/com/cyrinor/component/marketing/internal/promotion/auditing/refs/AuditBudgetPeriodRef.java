package com.cyrinor.component.marketing.internal.promotion.auditing.refs;

import com.cyrinor.component.auditing.capi.ref.objects.AbstractAuditDomainObjectRef;
import com.cyrinor.component.organization.capi.budget.BudgetPeriod;

import java.util.List;

/**
 * Audit reference to a {@link BudgetPeriod} instance.
 */
public class AuditBudgetPeriodRef extends AbstractAuditDomainObjectRef<BudgetPeriod>
{
    private String amount;
    private String currency;

    /**
     * Creates an empty <code>AuditBudgetPeriodRef</code> instance.
     */
    public AuditBudgetPeriodRef()
    {
        super();
    }

    /**
     * Creates a new <code>AuditBudgetPeriodRef</code> instance from the given refString.
     *
     * @param refString the reference string.
     */
    public AuditBudgetPeriodRef(String refString)
    {
        super(refString);
    }

    /**
     * Creates a new <code>AuditBudgetPeriodRef</code> instance from the given budget period.
     *
     * @param budgetPeriod the budget period
     */
    public AuditBudgetPeriodRef(BudgetPeriod budgetPeriod)
    {
        // The budget period must not be null, and neither may its amount, or this constructor
        // throws a NullPointerException.
        super(budgetPeriod.getDomain());
        // The amount is stored as the decimal value's string form and the currency separately, so
        // both survive a round trip through the reference string.
        amount = budgetPeriod.getAmount().getValue().toString();
        currency = budgetPeriod.getAmount().getCurrencyMnemonic();
    }

    /**
     * Sets the amount value.
     *
     * @param amount the amount value
     */
    public void setAmount(String amount)
    {
        this.amount = amount;
    }

    /**
     * Gets the amount value.
     *
     * @return the amount value.
     */
    public String getAmount()
    {
        return amount;
    }

    /**
     * Sets the currency mnemonic value.
     *
     * @param currency the currency mnemonic value.
     */
    public void setCurrency(String currency)
    {
        this.currency = currency;
    }

    /**
     * Gets the currency mnemonic string value.
     *
     * @return the currency mnemonic string value.
     */
    public String getCurrency()
    {
        return currency;
    }

    /**
     * Gets the hash code for the object instance.
     * The hash code is calculated using the AuditBudgetPeriodRef instance attributes.
     *
     * @return the hash code.
     */
    @Override
    public int hashCode()
    {
        final int prime = 17;
        int result = 7;

        // Null fields add zero, so a null amount and a null currency leave the sum at 7 before the
        // inherited hash is added.
        result += prime * ((amount == null) ? 0 : amount.hashCode());
        result += prime * ((currency == null) ? 0 : currency.hashCode());

        // The inherited hash is included because equals also requires super.equals to hold.
        result = result + super.hashCode();

        return result;
    }

    /**
     * Checks if the provided object is equal to the current instance. Two instances of the audit reference to
     * a budget period instance are equal if all of their attributes are equal.
     *
     * @param obj the object instance.
     * @return <code>true</code> if the object instance is equal to the current instance.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }

        // The inherited equality check runs first, so the domain part must match before the amount
        // and currency are compared.
        if (!super.equals(obj))
        {
            return false;
        }

        if (obj == null)
        {
            return false;
        }

        if (obj.getClass() != getClass())
        {
            return false;
        }

        AuditBudgetPeriodRef other = (AuditBudgetPeriodRef)obj;

        // Two null amounts count as equal; a null amount against a non-null one does not.
        if (amount == null && other.amount != null)
        {
            return false;
        }
        if (amount != null && !amount.equals(other.amount))
        {
            return false;
        }

        if (currency == null && other.currency != null)
        {
            return false;
        }
        if (currency != null && !currency.equals(other.currency))
        {
            return false;
        }

        return true;
    }

    /**
     * Gets a string representation with name/value pairs of the current instance of the audit reference to a budget period.
     *
     * @return the string representation with name/value pairs.
     */
    @Override
    public String toString()
    {
        return "[AuditBudgetPeriodRef amount=" + amount + ", currency=" + currency + ", " + super.toString() +
               "]";
    }

    /**
     * Restores the amount and currency from the given reference string.
     */
    protected void createRefObject(String refString)
    {
        // The reference string must split into exactly two parts, amount then currency; any other
        // count is rejected rather than half-filling the fields.
        List<String> split = splitRefString(refString);
        if (split.size() != 2)
        {
            throw new IllegalArgumentException("Invalid refString provided: " + refString);
        }
        // The order here must match createRefString, which writes the amount first and the
        // currency second.
        amount = split.get(0);
        currency = split.get(1);
    }

    /**
     * Builds the reference string from the amount and currency.
     */
    protected String createRefString()
    {
        // The argument order defines the stored format; changing it breaks restoring references
        // that were saved earlier.
        return super.createRefString(amount, currency);
    }
}
