package com.cyrinor.component.shipping_data.pipelet.shippingmethod;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.shipping_data.internal.shippingmethod.ShippingMethodPO;
import com.cyrinor.component.shipping_data.internal.shippingmethod.ShippingMethodPOFactory;

import java.util.Collection;

/**
 * Check that the logical sequence number is unique for Shipping Method
 */
public class CheckForSequenceNo extends Pipelet
{
    /**
     * mandatory Input: Represent a SequenceNo
     */
    public static final String DN_SEQ_NO = "SeqNo";
    
    /**
     * mandatory Input: Represent a domain
     */
    public static final String DN_DOMAIN = "Domain";
    
    /**
     * Checks that the logical sequence number is unique for Shipping Method
     * 
     * @param dict PipelineDictionary
     * @return {@link Pipelet#PIPELET_NEXT}, or 2 if the sequence number is already in use
     * @throws PipeletExecutionException 
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        Integer seqNo = (Integer) dict.get(DN_SEQ_NO);
        if (null == seqNo)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_SEQ_NO
                            + "' not available in pipeline dictionary.");
        }
        
        Domain domain = (Domain) dict.get(DN_DOMAIN);
        if (null == domain)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_DOMAIN + "' not available in pipeline dictionary.");
        }
        
        // Uniqueness is checked directly against persistent objects, independent of any repository
        // filtering.
        ShippingMethodPOFactory factory = (ShippingMethodPOFactory) NamingMgr.getInstance().lookupFactory(ShippingMethodPO.class);
        String[] args = new String[2];
        args[0] = domain.getDomainID();
        args[1] = seqNo.toString();
        
        // Both bind values are passed as strings, so the sequence number goes in as its decimal
        // text, e.g. 5 becomes "5".
        Collection<ShippingMethodPO> result = factory.getObjectsBySQLWhere("domainid=? and sequencenumber=?", args);
        
        // Any existing row in the same domain counts as a clash, including the method being
        // edited; a null result is treated as no match.
        if (result != null && !result.isEmpty())
        {
            // Exit 2 tells the pipeline the sequence number is taken; PIPELET_NEXT means it is
            // free in this domain.
            return 2;
        }
        
        return PIPELET_NEXT;
    }
}
