/*
 * Declares the persistent view of one process statistics record: its type, name, start and end
 * dates, result and linked Process, plus separate flags that read or set whether the end date and
 * the result are null.
 */
package com.cyrinor.component.processstatistics.capi;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.locking.Process;

import java.util.Date;

public interface ProcessStatistics extends ExtensibleObject
{
	String getType();

	String getName();

	void setName(String name);

	Date getStartDate();

	void setStartDate(Date startDate);

	Date getEndDate();

	void setEndDate(Date endDate);

	boolean getEndDateNull();

	void setEndDateNull(boolean isSet);

	String getResult();

	void setResult(String result);

	boolean getResultNull();

	void setResultNull(boolean isSet);

	Process getProcess();

	void setProcess(final Process process);
}
