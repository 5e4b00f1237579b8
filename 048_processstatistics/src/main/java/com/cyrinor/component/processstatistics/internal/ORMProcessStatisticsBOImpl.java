/*
 * Exposes a persisted process statistics object as a business object: each getter reads straight
 * from the wrapped persistent object, and each setter first writes to it and then calls
 * objectChanged. Because the change is reported only after the write, listeners always read the
 * new value. The type has no setter here, so it stays as the repository set it at creation.
 */
package com.cyrinor.component.processstatistics.internal;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.domain.AbstractExtensibleObjectBO;
import com.cyrinor.beehive.core.capi.locking.Process;
import com.cyrinor.component.processstatistics.capi.ProcessStatisticsBO;

import java.util.Date;

/**
 * Process statistics business object over its persistent object; each change is told to the listeners.
 */
public class ORMProcessStatisticsBOImpl extends AbstractExtensibleObjectBO<ProcessStatisticsPO> implements ProcessStatisticsBO
{
    public ORMProcessStatisticsBOImpl(ProcessStatisticsPO processStatistics, BusinessObjectContext context)
    {
        super(processStatistics, context);
    }

    @Override
    public String getType()
    {
        // The persistent object returns "" rather than null when no type is stored; getName and
        // getResult behave the same way.
        return getExtensibleObject().getType();
    }

    @Override
    public String getName()
    {
        return getExtensibleObject().getName();
    }

    @Override
    public void setName(String name)
    {
        getExtensibleObject().setName(name);
        objectChanged();
    }

    @Override
    public Date getStartDate()
    {
        return getExtensibleObject().getStartDate();
    }

    @Override
    public void setStartDate(Date startDate)
    {
        getExtensibleObject().setStartDate(startDate);
        objectChanged();
    }

    @Override
    public Date getEndDate()
    {
        return getExtensibleObject().getEndDate();
    }

    @Override
    public void setEndDate(Date endDate)
    {
        getExtensibleObject().setEndDate(endDate);
        objectChanged();
    }

    @Override
    public String getResult()
    {
        return getExtensibleObject().getResult();
    }

    @Override
    public void setResult(String result)
    {
        getExtensibleObject().setResult(result);
        objectChanged();
    }

    @Override
    public Process getProcess()
    {
        // The persistent object keeps only the process UUID and asks the process manager for the
        // process, so this can be null even after setProcess was given a process.
        return getExtensibleObject().getProcess();
    }

    @Override
    public void setProcess(final Process process)
    {
        getExtensibleObject().setProcess(process);
        objectChanged();
    }
}
