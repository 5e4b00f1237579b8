package com.cyrinor.component.shipping_data.pipelet.shippingmethod;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethodRepository;
import com.cyrinor.component.shipping_data.internal.shippingmethod.ShippingMethodPO;
import com.cyrinor.component.shipping_data.internal.shippingmethod.ShippingMethodPOFactory;
import com.cyrinor.component.shipping_data.internal.shippingmethod.ShippingMethodPOKey;

/**
 * Get an object of Shipping Method by id
 */
public class GetShippingMethodByID extends Pipelet
{
    /**
     * mandatory Input: represent an Id
     */
    public static final String DN_ID = "ID";
    
    /**
     * Output: Represent a Shipping Method
     */
    public static final String DN_SHIPPING_METHOD = "ShippingMethod";
    
    
    /**
     * Returns {@link Pipelet#PIPELET_NEXT} and the Shipping Method object
     * 
     * @param dict PipelineDictionary
     * @return {@link Pipelet#PIPELET_NEXT}, or 2 if no Shipping Method was found
     * @throws PipeletExecutionException 
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // getRequired fails the pipelet when ID is absent, unlike the manual null checks in the
        // sibling pipelets.
        String iD = (String) dict.getRequired(DN_ID);
        
        // The repository comes from the current application's named objects, so the first lookup
        // is scoped to that application.
        ShippingMethodRepository repository = (ShippingMethodRepository) AppContextUtil.getCurrentAppContext().getApp().getNamedObject("shippingMethodRepository");
        ShippingMethod shippingMethod = repository.get(iD);
        
        // fall back to a lookup by primary key
        if (null == shippingMethod)
        {
            ShippingMethodPOFactory factory = (ShippingMethodPOFactory) NamingMgr.getInstance().lookupFactory(ShippingMethodPO.class);
            // The fallback treats the same ID as a primary key, so it can find a method by its UUID;
            // like the repository, it takes only a method of the repository's domain.
            ShippingMethodPO shippingMethodPO = factory.getObjectByPrimaryKey(new ShippingMethodPOKey(iD));
            if (null != shippingMethodPO && shippingMethodPO.getDomainID().equals(repository.getDomain().getDomainID()))
            {
                shippingMethod = shippingMethodPO;
            }
        }
        
        if (null == shippingMethod)
        {
            // Exit 2 means neither lookup found a method; DN_SHIPPING_METHOD is then left unset.
            return 2;
        }
        
        dict.put(DN_SHIPPING_METHOD, shippingMethod);
        
        return PIPELET_NEXT;
    }
}
