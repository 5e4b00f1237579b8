/*
 * Applies the optional values from the pipeline dictionary to a shipping method, then announces
 * the change with an asynchronous event. Fields are handled in different ways: the name,
 * description, sequence number and instruction flag are written only when present, the two
 * shipping times are cleared when absent, and both dates are always written. The name and
 * description are stored for the given locale. The event is sent only while a request is current,
 * and a failure to send it is logged without failing the update.
 */
package com.cyrinor.component.shipping_data.pipelet.shippingmethod;

import com.cyrinor.beehive.core.capi.event.EventMgr;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.request.RequestMgr;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethodChangeEvent;

import java.io.IOException;
import java.util.Date;

/**
 * Update Pipelet for Shipping Method
 */
public class UpdateShippingMethod extends Pipelet
{
    /**
     * mandatory Input: Represent a Shipping Method
     */
    public static final String DN_SHIPPING_METHOD = "ShippingMethod";
    
    /**
     * mandatory Input: Represent a Locale
     */
    public static final String DN_LOCALE = "Locale";
    
    /**
     * Input: Represent a Name
     */
    public static final String DN_NAME = "DisplayName";
    
    /**
     * Input: Represent a Description
     */
    public static final String DN_DESCRIPTION = "Description";
    
    /**
     * Input: Represent a Sequence Number
     */
    public static final String DN_SEQUENCE_NUMBER = "SequenceNumber";
    
    /**
     * Input: Represent start and enddate
     */
    public static final String DN_START_DATE = "StartDate";
    /**
     * Both dates are written on every call, so a date left out of the dictionary clears the stored
     * value.
     */
    public static final String DN_END_DATE = "EndDate";
    
    /**
     * Input: Represent Instruction
     */
    public static final String DN_INSTRUCTION_SUPPORTED = "InstructionSupported";
    
    /**
     * Input: Represent shipping time,
     * from earliest to latest date in days
     */
    public static final String DN_SHIP_TIME_LOWER = "ShipTimeLower";
    /**
     * Both bounds count whole days. Unlike the other optional inputs, a missing bound marks the
     * stored value as null instead of keeping it.
     */
    public static final String DN_SHIP_TIME_UPPER = "ShipTimeUpper";
    
    /**
     * Updates a shipping method
     * 
     * @param dict PipelineDictionary
     * @return {@link Pipelet#PIPELET_NEXT}
     * @throws PipeletExecutionException 
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        Integer shipTimeUpper = (Integer)dict.get(DN_SHIP_TIME_UPPER);
        Integer shipTimeLower = (Integer)dict.get(DN_SHIP_TIME_LOWER);
        Boolean instructionSupported = (Boolean)dict.get(DN_INSTRUCTION_SUPPORTED);
        String description = (String) dict.get(DN_DESCRIPTION);
        String name = (String) dict.get(DN_NAME);
        Integer sequenceNumber = (Integer) dict.get(DN_SEQUENCE_NUMBER);
        Date startDate = (Date) dict.get(DN_START_DATE);
        Date endDate = (Date) dict.get(DN_END_DATE);
        
        LocaleInformation locale = (LocaleInformation) dict.getRequired(DN_LOCALE);
        
        ShippingMethod shippingMethod = (ShippingMethod) dict.getRequired(DN_SHIPPING_METHOD);
        if (name != null && locale != null)
        {
            shippingMethod.setDisplayName(name, locale);
        }
        if (description != null && locale != null)
        {
            shippingMethod.setDescription(description, locale);
        }
        if (sequenceNumber != null)
        {
            shippingMethod.setSequenceNumber(sequenceNumber.intValue());
        }
        if (shipTimeUpper != null)
        {
            shippingMethod.setShippingTimeMax(shipTimeUpper.intValue());
        }
        // Example: ShipTimeLower 2 with no ShipTimeUpper sets the minimum to 2 and flags the
        // maximum as null, so any earlier maximum is dropped.
        if (shipTimeUpper == null)
        {
            shippingMethod.setShippingTimeMaxNull(true);
        }
        if (shipTimeLower == null)
        {
            shippingMethod.setShippingTimeMinNull(true);
        }
        if (shipTimeLower != null)
        {
            shippingMethod.setShippingTimeMin(shipTimeLower.intValue());
        }
            
        shippingMethod.setStartDate(startDate);
        shippingMethod.setEndDate(endDate);
        
        if (instructionSupported != null)
        {
            shippingMethod.setInstructionSupported(instructionSupported.booleanValue());
        }
        // The event is raised after every setter has run. It carries only the method's domain, so
        // receivers learn which domain changed, not which method.
        distributeAsyncEvent(shippingMethod);
        return PIPELET_NEXT;
    }
    
    /**
     * Distribute an asynchronous shipping method change event.
     * @param shippingMethod The shipping method that has changed.
     */
    private void distributeAsyncEvent(ShippingMethod shippingMethod)
    {
        RequestMgr requestMgr = (RequestMgr) NamingMgr.getManager(RequestMgr.class);
        Request request = requestMgr.getCurrentRequest();
        // With no current request, no event is sent and the update still returns normally.
        if (request != null)
        {
            EventMgr eventMgr = (EventMgr) NamingMgr.getManager(EventMgr.class);
            try
            {
                eventMgr.distributeAsyncEvent(new ShippingMethodChangeEvent(shippingMethod.getDomain()), "ShippingChangeChannel");
            }
            catch (IOException e)
            {
                // Swallowing the IOException keeps the caller on the PIPELET_NEXT path even though
                // no event reached the ShippingChangeChannel.
                Logger.error(this, "error during shiping method change event distribution ", e);
            }
        }
    }
}
