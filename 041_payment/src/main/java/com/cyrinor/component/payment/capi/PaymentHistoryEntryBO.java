package com.cyrinor.component.payment.capi;

import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;

import java.util.Date;
import java.util.Map;

/**
 * A history entry contains information about the lifecycle of a PaymentTransaction, such as the changes over time.
 */
public interface PaymentHistoryEntryBO extends BusinessObject
{

    /**
     * Returns the ID which represents the operation that is stored in this PaymentHistoryEntryBO.
     *
     * @return a string
     */
    public String getEventID();

    /**
     * Sets the ID which represents the operation that is stored in this PaymentHistoryEntryBO.
     *
     * @param eventID
     */
    public void setEventID(String eventID);

    /**
     * Returns the date and time when the operation was executed.
     * 
     * @return a point in time
     */
    public Date getEventTime();

    /**
     * Sets the date and time when the operation was executed.
     * 
     * @param eventTime
     */
    public void setEventTime(Date eventTime);

    /**
     * Returns the PaymentTransaction which belongs to this PaymentHistoryEntryBO.
     * 
     * @return The assigned PaymentTransactionBO.
     */
    public PaymentTransactionBO getPaymentTransactionBO();

    /**
     * Logs detailed information about the operation
     * 
     * @param info information to log
     */
    public void logData(Result<?> info);

    /**
     * Logs a piece of information with a key.
     * 
     * @param key
     * @param value value to log
     */
    public void logData(String key, Object value);

    /**
     * Returns log data for the language currently set for the BO.
     *
     * @return Map with the coded-return of log data
     */
    public Map<String, Object> getLoggedData();
    
    /**
     * Returns log data for the specified LocaleInformation.
     * Uses the locale that is currently set as a fallback if the localized data does not exist.
     *
     * @param li
     * @return Map with the coded-return of log data
     */
    public Map<String, Object> getLoggedData(LocaleInformation li);
}
