/*
 * A dated part of a budget with from and to dates, an amount and an exceeded date. Each of these
 * has a setter, but the owning budget can only be read.
 */
package com.cyrinor.component.organization.capi.budget;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.foundation.quantity.Money;

import java.util.Date;

public interface BudgetPeriod extends ExtensibleObject {

	Budget getBudget();

	Date getFromDate();

	void setFromDate(Date fromDate);

	Date getToDate();

	void setToDate(Date toDate);

	Date getExceededDate();

	void setExceededDate(Date exceededDate);

	Money getAmount();

	void setAmount(Money amount);
}
