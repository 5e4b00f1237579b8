package com.cyrinor.component.processstatistics.internal;

import com.cyrinor.beehive.core.capi.domain.XMLExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.locking.Process;
import com.cyrinor.beehive.core.capi.locking.ProcessMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.processstatistics.capi.ProcessStatistics;

import java.util.Date;

/**
 * Persistent statistics of one process run; its custom attributes are kept as XML in the object (the
 * cartridge registers the class). The process is kept by its UUID. Unset strings read as "" (the null flags
 * tell them apart).
 */
public class ProcessStatisticsPO extends XMLExtensibleObjectPO implements ProcessStatistics
{
    /**
     * The attribute descriptions, initialized by the ProcessStatisticsPOFactory.
     */
    public static AttributeDescription typeAttribute = null;
    /**
     * Like typeAttribute, null until the factory sets it, so no object may be read or written
     * before then.
     */
    public static AttributeDescription nameAttribute = null;
    public static AttributeDescription startDateAttribute = null;
    public static AttributeDescription endDateAttribute = null;
    public static AttributeDescription resultAttribute = null;
    public static AttributeDescription processUUIDAttribute = null;

    public ProcessStatisticsPO(ORMObjectFactory factory, ProcessStatisticsPOKey key)
    {
        super(factory, key);
    }

    @Override
    public String getType()
    {
        String value = (String)getAttributeValue(typeAttribute);
        // An unset type reads as "". getProcessStatistics relies on this to compare without a null
        // check.
        return value != null ? value : "";
    }

    public void setType(String aValue)
    {
        // onChange runs only when setAttributeValue reports a change, so writing the same value
        // again is silent. The other setters follow the same rule.
        if (setAttributeValue(typeAttribute, aValue))
        {
            onChange();
        }
    }

    @Override
    public String getName()
    {
        String value = (String)getAttributeValue(nameAttribute);
        return value != null ? value : "";
    }

    @Override
    public void setName(String aValue)
    {
        if (setAttributeValue(nameAttribute, aValue))
        {
            onChange();
        }
    }

    @Override
    public Date getStartDate()
    {
        // Dates come back as stored, null when unset. There is no fallback as there is for
        // strings.
        return (Date)getAttributeValue(startDateAttribute);
    }

    @Override
    public void setStartDate(Date aValue)
    {
        if (setAttributeValue(startDateAttribute, aValue))
        {
            onChange();
        }
    }

    @Override
    public Date getEndDate()
    {
        return (Date)getAttributeValue(endDateAttribute);
    }

    @Override
    public void setEndDate(Date aValue)
    {
        if (setAttributeValue(endDateAttribute, aValue))
        {
            onChange();
        }
    }

    @Override
    public boolean getEndDateNull()
    {
        // True also when no end date was ever set.
        return getAttributeValue(endDateAttribute) == null;
    }

    /**
     * Sets the end date to null; the flag is not evaluated.
     */
    @Override
    public void setEndDateNull(boolean aFlag)
    {
        if (setAttributeValue(endDateAttribute, null))
        {
            onChange();
        }
    }

    @Override
    public String getResult()
    {
        String value = (String)getAttributeValue(resultAttribute);
        return value != null ? value : "";
    }

    @Override
    public void setResult(String aValue)
    {
        if (setAttributeValue(resultAttribute, aValue))
        {
            onChange();
        }
    }

    @Override
    public boolean getResultNull()
    {
        // getResult reads "" for both an unset and an empty result. Only this check tells them
        // apart.
        return getAttributeValue(resultAttribute) == null;
    }

    /**
     * Sets the result to null; the flag is not evaluated.
     */
    @Override
    public void setResultNull(boolean aFlag)
    {
        if (setAttributeValue(resultAttribute, null))
        {
            onChange();
        }
    }

    /**
     * The process of the statistics, or null if it has none or the process manager no longer knows it.
     */
    @Override
    public Process getProcess()
    {
        // Resolved on every call from the stored UUID. A null UUID is passed when no process is
        // set.
        return NamingMgr.getManager(ProcessMgr.class).getProcess((String)getAttributeValue(processUUIDAttribute));
    }

    @Override
    public void setProcess(final Process process)
    {
        // A null process clears the stored UUID.
        if (setAttributeValue(processUUIDAttribute, process == null ? null : process.getUUID()))
        {
            onChange();
        }
    }
}
