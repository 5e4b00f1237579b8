/*
 * Integer codes for budget types and for budget intervals, declared as plain int constants.
 */
package com.cyrinor.component.organization.capi.budget;

public interface BudgetConstants {

	/**
	 * Type codes start at zero, while interval codes start at one.
	 */
	public static final int BUDGET_TYPE_ALL = 0;
	public static final int BUDGET_TYPE_SCHEDULE = 1;
	public static final int BUDGET_TYPE_INTERVAL = 2;

	public static final int BUDGET_INTERVAL_WEEK = 1;
	public static final int BUDGET_INTERVAL_MONTH = 2;
	public static final int BUDGET_INTERVAL_QUARTER = 3;
	public static final int BUDGET_INTERVAL_YEAR = 4;

}
