/*
 * Business-object view of a process statistics record with the same type, name, dates, result and
 * Process as the persistent interface, but without the null flags for end date and result.
 */
package com.cyrinor.component.processstatistics.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.core.capi.locking.Process;

import java.util.Date;

/**
 * Functionality for process statistics.
 */
public interface ProcessStatisticsBO extends BusinessObject
{
	String getType();

	String getName();

	void setName(String name);

	Date getStartDate();

	void setStartDate(Date startDate);

	Date getEndDate();

	void setEndDate(Date endDate);

	String getResult();

	void setResult(String result);

	Process getProcess();

	void setProcess(final Process process);
}
