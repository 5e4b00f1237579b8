package com.cyrinor.component.pricing.capi.definition;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;

import java.util.Date;

/**
 * Defines the type of a price definition. A PriceDefinition is derived from this interface. A product can only have one
 * single PriceDefinition of the basic type but multiple of one of the child types.
 */
public interface PriceDefinition
                extends ExtensibleObject
{
    /**
     * Returns the type of the definition.
     *
     * @return type code.
     * @throws SystemException
     *             when framework errors occur
     */
    public int getTypeCode()
                    throws SystemException;

    /**
     * Sets the type of the definition.
     *
     * @param typeCode
     *            type code.
     * @throws SystemException
     *             when framework errors occur
     */
    public void setTypeCode(int typeCode)
                    throws SystemException;

    /**
     * Returns the date of validity begin for the condition.
     *
     * @return date when condition is valid, null as default and no date set.
     * @throws SystemException
     *             when framework errors occur
     */
    public Date getValidFrom()
                    throws SystemException;

    /**
     * Sets the date of validity begin for the condition.
     *
     * @param validFrom
     *            date when condition is valid, null as default and no date set.
     * @throws SystemException
     *             when framework errors occur
     */
    public void setValidFrom(Date validFrom)
                    throws SystemException;

    /**
     * Returns the date of validity end for the condition.
     *
     * @return date when condition is valid, null as default and no date set.
     * @throws SystemException
     *             when framework errors occur
     */
    public Date getValidTo()
                    throws SystemException;

    /**
     * Sets the date of validity end for the condition.
     *
     * @param validTo
     *            date when condition is valid, null as default and no date set.
     * @throws SystemException
     *             when framework errors occur
     */
    public void setValidTo(Date validTo)
                    throws SystemException;

}
