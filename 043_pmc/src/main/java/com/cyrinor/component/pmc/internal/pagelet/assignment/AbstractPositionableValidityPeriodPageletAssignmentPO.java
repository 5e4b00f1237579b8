package com.cyrinor.component.pmc.internal.pagelet.assignment;

import com.cyrinor.beehive.core.capi.util.Positionable;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.foundation.capi.assignment.ValidityPeriod;
import com.cyrinor.component.pmc.capi.pagelet.assignment.AbstractPageletAssignmentPO;

import java.util.Date;

/**
 * AbstractPositionableValidityPeriodPageletAssignmentPO class.
 */
public abstract class AbstractPositionableValidityPeriodPageletAssignmentPO
                extends
                    AbstractPageletAssignmentPO
                implements
                    Positionable,
                    ValidityPeriod
{

    // static variables for attribute managers
    /**
     * validFromAttribute variable.
     *
     * @see ValidityPeriod#getValidFrom()
     */
    public static AttributeDescription validFromAttribute = null;

    /**
     * validToAttribute variable.
     *
     * @see ValidityPeriod#getValidTo()
     */
    public static AttributeDescription validToAttribute = null;

    /**
     * onlineFlagAttribute variable.
     *
     * @see #isOnline()
     */
    public static AttributeDescription onlineFlagAttribute = null;

    /**
     * positionAttribute variable.
     *
     * @see Positionable#getPosition()
     */
    public static AttributeDescription positionAttribute = null;

    /**
     * Create PO within a given factory.
     *
     * @param factory
     *            factory for PO
     * @param key
     *            pair of IDs to identify the PO
     */
    public AbstractPositionableValidityPeriodPageletAssignmentPO(ORMObjectFactory factory,
                    AbstractPositionableValidityPeriodPageletAssignmentPOKey key)
    {
        // The static attribute descriptions are null until the ORM layer assigns them. The
        // accessors depend on them being set before use.
        super(factory, key);
    }

    // getters / setters

    /**
     * Returns the factory name of the PO, which is the name of its concrete class.
     *
     * @return the name
     */
    @Override
    public String getFactoryName()
    {
        // Uses the runtime class name, so each concrete subclass reports its own factory name.
        return getClass().getName();
    }

    /**
     * Initializes the persistent object.
     */
    @Override
    public void load()
    {
        refresh();
    }

    /**
     * Callback invoked when this persistent object is changed.
     */
    @Override
    public void onChange()
    {
        super.onChange();
    }

    /**
     * Returns current value of attribute validFrom.
     *
     * @return Value of the attribute
     * @see ValidityPeriod#getValidFrom()
     */
    @Override
    public Date getValidFrom()
    {
        return (Date)getAttributeValue(validFromAttribute);
    }

    /**
     * Sets the value for attribute validFrom.
     *
     * @param aValue
     *            the value for the attribute
     * @see ValidityPeriod#getValidFrom()
     */
    @Override
    public void setValidFrom(Date aValue)
    {
        // onChange runs only when the stored value actually changed.
        if(setAttributeValue(validFromAttribute, (aValue)))
        {
            onChange();
        }
    }

    /**
     * Returns the nullflag for attribute validFrom.
     *
     * @return Value of the nullflag
     */
    public boolean getValidFromNull()
    {
        return getAttributeValue(validFromAttribute) == null;
    }

    /**
     * Sets the nullflag for attribute validFrom.
     *
     * @param aFlag
     *            the value for the nullflag
     */
    public void setValidFromNull(boolean aFlag)
    {
        // The flag is ignored: any call clears validFrom, even when the argument is false.
        if(setAttributeValue(validFromAttribute, (null)))
        {
            onChange();
        }
    }

    /**
     * Returns current value of attribute validTo.
     *
     * @return Value of the attribute
     * @see ValidityPeriod#getValidTo()
     */
    @Override
    public Date getValidTo()
    {
        return (Date)getAttributeValue(validToAttribute);
    }

    /**
     * Sets the value for attribute validTo.
     *
     * @param aValue
     *            the value for the attribute
     * @see ValidityPeriod#getValidTo()
     */
    @Override
    public void setValidTo(Date aValue)
    {
        if(setAttributeValue(validToAttribute, (aValue)))
        {
            onChange();
        }
    }

    /**
     * Returns the nullflag for attribute validTo.
     *
     * @return Value of the nullflag
     */
    public boolean getValidToNull()
    {
        return getAttributeValue(validToAttribute) == null;
    }

    /**
     * Sets the nullflag for attribute validTo.
     *
     * @param aFlag
     *            the value for the nullflag
     */
    public void setValidToNull(boolean aFlag)
    {
        // The flag is ignored: any call clears validTo, even when the argument is false.
        if(setAttributeValue(validToAttribute, (null)))
        {
            onChange();
        }
    }

    /**
     * Returns current value of attribute onlineFlag.
     *
     * @return Value of the attribute
     * @see #isOnline()
     */
    public boolean isOnline()
    {
        Boolean value = (Boolean)getAttributeValue(onlineFlagAttribute);
        // A missing online flag reads as false, so the assignment counts as inactive.
        return value != null ? value.booleanValue() : false;
    }

    /**
     * Sets the value for attribute onlineFlag.
     *
     * @param aFlag
     *            the value for the attribute
     * @see #isOnline()
     */
    public void setOnline(boolean aFlag)
    {
        if(setAttributeValue(onlineFlagAttribute, new Boolean(aFlag)))
        {
            onChange();
        }
    }

    /**
     * @see Positionable#getPosition()
     */
    @Override
    public double getPosition()
    {
        Double value = (Double)getAttributeValue(positionAttribute);
        // A missing position reads as 0.0.
        return value != null ? value.doubleValue() : 0.0d;
    }

    /**
     * Sets the value for attribute position.
     *
     * @param aValue
     *            the value for the attribute
     * @see Positionable#getPosition()
     */
    public void setPosition(double aValue)
    {
        if(setAttributeValue(positionAttribute, new Double(aValue)))
        {
            onChange();
        }
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public boolean isActive()
    {
        // "Active" is the same as the online flag. The lookup's active filter and DateCondition
        // both read this flag.
        return isOnline();
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public void setActive(boolean active)
    {
        setOnline(active);
    }

    // default implementation for these flags

    /**
     * Returns true if attribute position is null.
     *
     * @return is attribute value null
     */
    public boolean isPositionNull()
    {
        // Always false, because getPosition replaces a null value with 0.0.
        return false;
    }

    /**
     * Sets attribute position to null.
     *
     * @see #isPositionNull()
     */
    public void setPositionNull()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns true if attribute position has null value supported.
     *
     * @return does attribute supports null
     * @see #isPositionNull()
     */
    public boolean isPositionNullable()
    {
        return !positionAttribute.isRequired();
    }

}
