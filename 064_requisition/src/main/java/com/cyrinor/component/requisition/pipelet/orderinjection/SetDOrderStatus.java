package com.cyrinor.component.requisition.pipelet.orderinjection;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.requisition.rapi.orderprocess.order.DOrderStatus;

/**
 * This Pipelet sets the DOrderStatus.
 *
 */
public class SetDOrderStatus extends Pipelet
{
	/**
	 * Pipeline Input Parameter. It is optional.
	 * ErrorCode.
	 */
	public static final String IO_ERRORCODE_NAME = "ErrorCode";

	/**
	 * Pipeline Input Parameter. It is optional.
	 * ErrorValue.
	 */
	public static final String IO_ERRORVALUE_NAME = "ErrorValue";

	/**
	 * Pipeline Input Parameter. It is optional.
	 * ErrorDescription.
	 */
	public static final String IO_ERRORDESCRIPTION_NAME = "ErrorDescription";

	/**
	 * Pipeline Input Parameter. It is optional.
	 * OrderStatus.
	 */
	public static final String IO_ORDERSTATUS_NAME = "OrderStatus";

	/**
	 * Pipeline Input Parameter. It is optional.
	 * Initial DOrderStatus object.
	 */
	public static final String IO_DORDERSTATUS_NAME = "DOrderStatus";

	// configuration attributes
	/**
	 * Default ErrorCode value, if ErrorCode is not available
	 */
	private String cfg_defaultErrorCode;

	/**
	 * Default ErrorValue value, if ErrorValue is not available
	 */
	private String cfg_defaultErrorValue;

	/**
	 * Default ErrorDescription value, if ErrorDescription is not available
	 */
	private String cfg_defaultErrorDescription;

	/**
	 * Default OrderStatus value, if OrderStatus is not available
	 */
	private String cfg_defaultOrderStatus;



    /**
     * Init
     * @throws PipelineInitializationException if the pipelet cannot be initialized or
     *         SystemException in case of internal errors
     *
     * @see Pipelet#init()
     */
    @Override
    public void init() throws PipelineInitializationException, SystemException
    {
    	//get configuration settings
    	cfg_defaultErrorCode = (String)getConfiguration().get("DefaultErrorCode");
    	// Each default may be null when it is not configured. The execute method then leaves the
    	// matching field untouched.
    	cfg_defaultErrorValue = (String)getConfiguration().get("DefaultErrorValue");
    	cfg_defaultErrorDescription = (String)getConfiguration().get("DefaultErrorDescription");
    	cfg_defaultOrderStatus = (String)getConfiguration().get("DefaultOrderStatus");
    }


    /**
     * Execute
     * @see Pipelet#execute(PipelineDictionary)
     *
     * @param dict Pipeline dictionary
     * @throws PipeletExecutionException if the pipelet cannot be executed or
     *         SystemException in case of internal errors
     * @return int Return code
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
    	// get input parameters
    	String errorCode = (String)dict.get(IO_ERRORCODE_NAME);
    	String errorValue = (String)dict.get(IO_ERRORVALUE_NAME);
    	String errorDescription = (String)dict.get(IO_ERRORDESCRIPTION_NAME);
    	String orderStatus = (String)dict.get(IO_ORDERSTATUS_NAME);
    	// An existing DOrderStatus is updated in place, so values not given here keep their
    	// earlier contents.
    	DOrderStatus dorderStatus = (DOrderStatus)dict.get(IO_DORDERSTATUS_NAME);

    	// create DOrderStatus object
    	if(dorderStatus == null)
    	{
    		// A new status is created only when none was passed in, and it is published under the
    		// same key so later nodes see it.
    		dorderStatus = new DOrderStatus();
    		dict.put(IO_DORDERSTATUS_NAME, dorderStatus);
    	}

    	// set ErrorCode, ErrorValue, ErrorDescription and OrderStatus
    	if(errorCode == null)
    	{
    		// Precedence is input value, then configured default, then the existing value. The
    		// same rule applies to the three fields below.
    		if(cfg_defaultErrorCode != null)
    			dorderStatus.setCode(cfg_defaultErrorCode);
    	}
    	else
    		dorderStatus.setCode(errorCode);

    	if(errorValue == null)
    	{
    		if(cfg_defaultErrorValue != null)
    			dorderStatus.setValue(cfg_defaultErrorValue);
    	}
    	else
    		dorderStatus.setValue(errorValue);


    	if(errorDescription == null)
    	{
    		if(cfg_defaultErrorDescription != null)
    			dorderStatus.setDescription(cfg_defaultErrorDescription);
    	}
    	else
    		dorderStatus.setDescription(errorDescription);


    	if(orderStatus == null)
    	{
    		if(cfg_defaultOrderStatus != null)
    			dorderStatus.setOrderStatus(cfg_defaultOrderStatus);
    	}
    	else
    		dorderStatus.setOrderStatus(orderStatus);

    	// There is no error exit; the pipelet always continues.
    	return PIPELET_NEXT;
    }
}
