package com.cyrinor.component.organization.pipelet.account;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.foundation.capi.localization.InputParser;
import com.cyrinor.component.organization.capi.account.AccountTransaction;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;

/**
* This pipelet updates the timestamp and amount of an existing account transaction object
* from the input parameters.
*
*/
public class UpdateAccountTransaction extends Pipelet {

    /**
	 * Id of the input parameter (required)
	 */
	public static final String IO_ACCOUNTTRANSACTION_NAME = "AccountTransaction";
	
    /**
   	 * Id of the input parameter (optional)
   	 */
    public static final String IO_TIMESTAMP_NAME = "TimeStamp";
	
	/**
	 * Id of the input parameter (optional)
	 */
	public static final String IO_AMOUNTVALUE_NAME = "AmountValue";
	
    /**
	 * Id of the input parameter (optional)
	 */
	public static final String IO_AMOUNTCURRENCY_NAME = "AmountCurrency";
	
	/**
	 * Id of the input parameter (optional)
	 */
	public static final String IO_AMOUNT_NAME = "Amount";
	
	private String cfg_defaultAmountValue;
	
	private BigDecimal defaultAmountValue;

	private String cfg_defaultAmountCurrency;
	
	private String cfg_amountUpdatePolicy;
	
	/**
	 * Initializes this pipelet. After init() the pipelet instance will receive multiple execute() calls until the
	 * destroy() call.
	 * 
	 * @throws PipelineInitializationException
	 * @throws SystemException
	 */
	public void init() throws PipelineInitializationException, SystemException
	{
	    cfg_defaultAmountValue = (String)getConfiguration().get("DefaultAmountValue");
	    // A blank or missing setting leaves defaultAmountValue null, and a value that is not a
	    // number stops initialization.
	    if (cfg_defaultAmountValue != null && cfg_defaultAmountValue.trim().length() > 0)
	    {
	        try
	        {
	            defaultAmountValue = new BigDecimal(cfg_defaultAmountValue);
	        }
			catch (NumberFormatException ex)
			{
			    throw new PipelineInitializationException("Invalid value for 'DefaultAmountValue'", ex);
			}
	    }
		
		cfg_defaultAmountCurrency = (String)getConfiguration().get("DefaultAmountCurrency");
	    
		cfg_amountUpdatePolicy = (String)getConfiguration().get("AmountUpdatePolicy");
		// Any policy name other than "AlwaysPositive" or "AlwaysNegative", including this
		// "Default", leaves amounts unchanged.
		if (cfg_amountUpdatePolicy == null)
		{
		    cfg_amountUpdatePolicy = "Default";
		}
	}

	/**
	 * updates an account transaction object with values from the input parameter dict
	 * 
	 * @param dict the pipeline dictionary
	 * @return always 1
	 */
	public int execute(PipelineDictionary dict)	throws PipeletExecutionException, SystemException
	{
		int result = 1;
		
		AccountTransaction accountTransaction = (AccountTransaction)dict.get(IO_ACCOUNTTRANSACTION_NAME);
		
		if (accountTransaction == null)
		{
		    throw new PipeletExecutionException("Mandatory input parameter '" + IO_ACCOUNTTRANSACTION_NAME + "' not available in pipeline dictionary.");
		}

        Date timestamp = (Date)dict.get(IO_TIMESTAMP_NAME);
        Object amountValue = dict.get(IO_AMOUNTVALUE_NAME);
		String amountCurrency = (String)dict.get(IO_AMOUNTCURRENCY_NAME);
        Money amount = (Money)dict.get(IO_AMOUNT_NAME);
		
        if (timestamp != null)
		{
			accountTransaction.setTimestamp(timestamp);
		}
		
		// The configured DefaultAmountCurrency is used only when the input gives no currency.
		if (amountCurrency == null)
		{
			amountCurrency = cfg_defaultAmountCurrency;
		}
		
		// A ready Money input wins over AmountValue and AmountCurrency; without any currency no
		// amount is built and the stored amount stays unchanged.
		if (amount == null && amountCurrency != null)
		{
			if (amountValue == null)
			{
				// With no AmountValue, the configured default is used; without DefaultAmountValue
				// no amount is built and the stored amount stays unchanged.
				amount = (defaultAmountValue != null) ? new Money(amountCurrency, defaultAmountValue) : null;
			}
			else
			{
				if (amountValue instanceof Number)
				{
				    // Numbers go through their text form, so a Double 0.1 becomes exactly 0.1 and
				    // not its binary expansion.
				    amount = new Money(amountCurrency, new BigDecimal(amountValue.toString()));
				}
				else
				{
				    try
				    {
				        InputParser parser = new InputParser();
				        // Any value that is not a Number is cast to String for parsing.
				        amount = parser.parseMoney((String)amountValue, amountCurrency, null, null);
				    }
				    catch (ParseException ex)
				    {
				        // A parse failure is only logged; amount stays null, so the stored amount
				        // is kept and the pipelet still returns 1.
				        Logger.log(LogScope.ERROR, "organization", this, "organization.Error", ex);
				    }
				}
			}
		}
		
		if (amount != null)
		{
			accountTransaction.setAmount(convertAmount(amount));
		}
		
		return result;
	}
	
	/**
	 * converts the amount according to the config.
	 * 
	 * @param amount the amount to be converted
	 * @return the input amount or a converted value
	 */
	protected Money convertAmount(Money amount)
	{
	    if (cfg_amountUpdatePolicy.equals("AlwaysPositive"))
	    {
	        // Example: a value of -12.50 EUR is stored as 12.50 EUR.
	        return new Money(amount.getCurrencyMnemonic(), amount.getValue().abs());
	    }
	    if (cfg_amountUpdatePolicy.equals("AlwaysNegative"))
	    {
	        // Example: a value of 12.50 or -12.50 EUR is stored as -12.50 EUR.
	        return new Money(amount.getCurrencyMnemonic(), amount.getValue().abs().negate());
	    }
	    
	    return amount;
	}
}
