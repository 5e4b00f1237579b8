/*
 * Wraps a persistent sales target row as a business object, converting between stored double
 * amounts with null flags and BigDecimal values. The actual amount reads as zero when unset and
 * always has scale 2, while the target amount reads as null when unset. isReached and
 * getCompleteness compare these two values, and getActual and getTarget pair them with the stored
 * amount unit as Money. The other accessors pass through to the row, except the price list, which
 * is looked up through the repository context.
 */
package com.cyrinor.component.contract.orm.internal.contract.bo;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.domain.AbstractPersistentObjectBO;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.contract.capi.ContractSalesTargetBO;
import com.cyrinor.component.contract.orm.internal.contract.orm.ContractSalesTargetPO;
import com.cyrinor.component.pricing.capi.pricelist.PriceListBO;
import com.cyrinor.component.pricing.capi.pricelist.PriceListBORepository;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;

import java.math.BigDecimal;

public class ORMContractSalesTargetBOImpl extends AbstractPersistentObjectBO<ContractSalesTargetPO> implements ContractSalesTargetBO
{
    @Override
    public void delete()
    {
        // Removes the underlying persistent row.
        getPersistentObject().remove();
    }

    public ORMContractSalesTargetBOImpl(ContractSalesTargetPO delegate, BusinessObjectContext context)
    {
        super(delegate, context);
    }

    @Override
    public boolean isReached()
    {
        // Starts as true, so a null target always counts as reached. For example, actual 80.00
        // against target 100 gives compareTo -1 and false, while 100.00 against 100 gives true.
        boolean reached = true;
        BigDecimal actualAmount = getActualAmount();
        BigDecimal targetAmount = getTargetAmount();
        // is the actual amount lower than target amount ?
        if (targetAmount != null && actualAmount.compareTo(targetAmount) == -1)
        {
            reached = false;
        }
        return reached;
    }

    @Override
    public BigDecimal getCompleteness()
    {
        BigDecimal completeness = BigDecimal.ZERO;
        BigDecimal actualAmount = getActualAmount();
        BigDecimal targetAmount = getTargetAmount();
        // a missing or zero target leaves the completeness at zero instead of dividing by it.
        if (targetAmount != null && targetAmount.signum() != 0)
        {
            // divide actual / target, to 6 places
            completeness = actualAmount.divide(targetAmount, 6, BigDecimal.ROUND_HALF_EVEN);
            // The 6-place quotient is rounded half-even to 3 places, giving a fraction rather than
            // a percentage. For example, 75.00 over 200 gives 0.375000 and then 0.375, and 1.00
            // over 3 gives 0.333.
            completeness = completeness.setScale(3, BigDecimal.ROUND_HALF_EVEN);
        }
        return completeness;
    }

    @Override
    public BigDecimal getActualAmount()
    {
        BigDecimal returnActualAmount = BigDecimal.ZERO;
        if (!getPersistentObject().getActualAmountNull())
        {
            // new BigDecimal(double) takes the exact binary value of the stored double. The
            // setScale below then rounds it half-even to 2 places, so a stored 19.5 reads as
            // 19.50.
            returnActualAmount = new BigDecimal(getPersistentObject().getActualAmount());
        }
        return returnActualAmount.setScale(2, BigDecimal.ROUND_HALF_EVEN);
    }

    @Override
    public void setActualAmount(BigDecimal actualAmount)
    {
        // Null only sets the null flag. A non-null value is stored as a double, so any digits
        // beyond double precision are lost.
        if (actualAmount != null)
        {
            getPersistentObject().setActualAmount(actualAmount.doubleValue());
        }
        else
        {
            getPersistentObject().setActualAmountNull(true);
        }
    }

    @Override
    public void setAccumulateToActualAmount(BigDecimal accumulateAmount)
    {
        // A null increment is ignored.
        if (accumulateAmount != null)
        {
            // Adds the increment to the current actual, which is zero when unset, and stores the
            // sum. For example, 10.00 plus 2.50 stores 12.5.
            BigDecimal actualAmount = getActualAmount();
            if (actualAmount != null)
            {
                actualAmount = actualAmount.add(accumulateAmount);
                getPersistentObject().setActualAmount(actualAmount.doubleValue());
            }
            else
            {
                getPersistentObject().setActualAmount(accumulateAmount.doubleValue());
            }
        }
    }

    @Override
    public Money getActual()
    {
        return new Money(getAmountUnit(), getActualAmount());
    }

    @Override
    public Money getTarget()
    {
        return new Money(getAmountUnit(), getTargetAmount());
    }

    @Override
    public BigDecimal getTargetAmount()
    {
        // When the null flag is set this returns null. Unlike the actual amount, the target is not
        // rounded.
        if (!getPersistentObject().getTargetAmountNull())
        {
            return new BigDecimal(getPersistentObject().getTargetAmount());
        }
        return null;
    }

    @Override
    public void setTargetAmount(BigDecimal bigDecimal)
    {
        // Null leaves the stored target unchanged, so this setter cannot clear the target.
        if (bigDecimal != null)
        {
            getPersistentObject().setTargetAmount(bigDecimal.doubleValue());
        }

    }

    public String getAmountUnit()
    {
        return getPersistentObject().getAmountUnit();
    }

    @Override
    public void setInvalidateTarget(boolean invalid)
    {
        getPersistentObject().setInvalidateTarget(invalid);
    }

    public void setAmountUnit(String aUnit)
    {
        getPersistentObject().setAmountUnit(aUnit);
    }

    /**
     * Overload that stores a raw double directly, without going through BigDecimal.
     */
    public void setTargetAmount(double aValue)
    {
        getPersistentObject().setTargetAmount(aValue);
    }

    @Override
    public int getContractLevel()
    {
        return getPersistentObject().getContractLevel();
    }

    public void setContractLevel(int contractLevel)
    {
        getPersistentObject().setContractLevel(contractLevel);
    }

    @Override
    public PriceListBO getPriceListBO()
    {
        // Works only when this BO's context holds a repository context under
        // "CurrentBusinessObjectRepositoryContext". The stored price list UUID is passed as the ID
        // to look up.
        BusinessObjectRepositoryContext context = (BusinessObjectRepositoryContext)getContext()
                        .getVariable("CurrentBusinessObjectRepositoryContext");
        PriceListBORepository priceListBORepository = (PriceListBORepository)context
                        .getRepository("PriceListBORepository");
        return priceListBORepository.getPriceListBOByID(getPersistentObject().getPriceListUUID());
    }

    /**
     * The UUID set here is the value getPriceListBO later uses as the price list ID.
     */
    public void setPriceList(String priceListuuid)
    {
        getPersistentObject().setPriceListUUID(priceListuuid);
    }

    @Override
    public boolean isInvalidated()
    {
        return getPersistentObject().isInvalidateTarget();
    }

    @Override
    public void setName(LocaleInformation aLocale, String aName)
    {
        // A null or empty name clears the name for that locale by storing null.
        if ((aName != null) && !aName.isEmpty())
        {
            getPersistentObject().setName(aName, aLocale);
        }
        else
        {
            getPersistentObject().setName(null, aLocale);
        }
    }

    @Override
    public String getName()
    {
        return getPersistentObject().getName();
    }

    @Override
    public String getName(LocaleInformation aLocale)
    {
        return getPersistentObject().getName(aLocale);
    }

    @Override
    public void setDescription(LocaleInformation aLocale, String aDescription)
    {
        // A null or empty description is stored as null for that locale, in the same way as
        // setName.
        if ((aDescription != null) && !aDescription.isEmpty())
        {
            getPersistentObject().setDescription(aDescription, aLocale);
        }
        else
        {
            getPersistentObject().setDescription(null, aLocale);
        }
    }

    @Override
    public String getDescription()
    {
        return getPersistentObject().getDescription();
    }

    @Override
    public String getDescription(LocaleInformation aLocale)
    {
        return getPersistentObject().getDescription(aLocale);
    }
}
