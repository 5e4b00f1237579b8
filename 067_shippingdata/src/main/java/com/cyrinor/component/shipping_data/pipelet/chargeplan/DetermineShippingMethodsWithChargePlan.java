/*
 * Collects the shipping methods of a domain that are linked to a charge plan of any of five kinds,
 * and puts them on the dictionary as an iterator. execute reads the domain and an optional method,
 * then runs one SQL join per charge plan table through the ShippingMethodPO factory. Each result
 * goes through addElementsToCollection, which merges it into one list without duplicates. When the
 * optional method has a charge plan, every query also leaves out that method's own row.
 */
package com.cyrinor.component.shipping_data.pipelet.chargeplan;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;
import com.cyrinor.component.shipping_data.internal.shippingmethod.ShippingMethodPO;
import com.cyrinor.component.shipping_data.internal.shippingmethod.ShippingMethodPOFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class DetermineShippingMethodsWithChargePlan extends Pipelet
{
    public static final String DN_DOMAIN = "Domain";
    public static final String DN_SHIPPING_METHODS = "ShippingMethods";
    public static final String DN_SHIPPING_METHOD = "ShippingMethod";


    /* (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // Read with get rather than getRequired, so the missing case is checked by hand below and
        // reported with this pipelet's own message.
        Domain domain = (Domain) dict.get(DN_DOMAIN);

        if (null == domain)
        {
            throw new PipeletExecutionException("Mandatory input parameter 'Domain' not available in pipeline dictionary.");
        }
        // Optional; when it is absent, or when it has no charge plan, the else branch runs and no
        // method is left out of the result.
        ShippingMethod shippingMethodToExclude = (ShippingMethod) dict.get(DN_SHIPPING_METHOD);

        ShippingMethodPOFactory shippingMethodFactory = (ShippingMethodPOFactory) NamingMgr.getInstance().lookupFactory(ShippingMethodPO.class);
        Collection resultTemp = null;
        // Starts empty, so if every query finds nothing the dictionary still receives an iterator
        // over an empty list rather than null.
        Collection result = new ArrayList();
       
        if (shippingMethodToExclude != null && shippingMethodToExclude.getShippingChargePlan() != null)
        {
            String domainID = domain.getDomainID();
           
            // The order matches the two placeholders in each condition: the first ? takes the
            // domain ID and the second takes the ID to exclude.
            final String[] args = new String[2];
            args[0]=domainID;
            args[1]=shippingMethodToExclude.getId();
            
            // Each join keeps a method only if its charge plan ID points at the plan row and that
            // row points back at the method, so a plan linked in one direction only is not
            // matched.
            resultTemp =  shippingMethodFactory.getObjectsBySQLJoin("ShippingChPlFlat flatcp","this.shippingchargeplanid=flatcp.id  AND flatcp.shippingmethodid=this.id  AND this.DomainID=? AND this.id!=?", args);
            result = addElementsToCollection(resultTemp, result);
            
            resultTemp =  shippingMethodFactory.getObjectsBySQLJoin("ShippingChPlFlex flexcp","this.shippingchargeplanid=flexcp.id AND flexcp.shippingmethodid=this.id AND this.DomainID=? AND this.id!=?", args);
            result = addElementsToCollection(resultTemp, result);
            
            resultTemp =  shippingMethodFactory.getObjectsBySQLJoin("ShippingChPlValue valuecp","this.shippingchargeplanid=valuecp.id AND valuecp.shippingmethodid=this.id AND this.DomainID=? AND this.id!=?", args);
            result = addElementsToCollection(resultTemp , result);
             
            resultTemp =  shippingMethodFactory.getObjectsBySQLJoin("ShippingChPlWeight weicp","this.shippingchargeplanid=weicp.id AND weicp.shippingmethodid=this.id AND this.DomainID=? AND this.id!=?", args);
            result = addElementsToCollection(resultTemp, result);
            
            resultTemp =  shippingMethodFactory.getObjectsBySQLJoin("ShippingChPlItem itemcp","this.shippingchargeplanid=itemcp.id AND itemcp.shippingmethodid=this.id AND this.DomainID=? AND this.id!=?",args);
            result = addElementsToCollection(resultTemp, result);
              
            
        } else 
        {
              
            String domainID = domain.getDomainID();
            final String[] args = new String[1];
            args[0]=domainID;

            // Uses the same five tables as the branch above, filtered by domain only.
            resultTemp = shippingMethodFactory.getObjectsBySQLJoin("ShippingChPlFlat flatcp", "this.shippingchargeplanid=flatcp.id  AND flatcp.shippingmethodid=this.id AND this.DomainID=?",args);
            result = addElementsToCollection(resultTemp, result);

            resultTemp = shippingMethodFactory.getObjectsBySQLJoin("ShippingChPlFlex flexcp","this.shippingchargeplanid=flexcp.id AND flexcp.shippingmethodid=this.id AND this.DomainID=?",args);
            result = addElementsToCollection(resultTemp, result);

            resultTemp = shippingMethodFactory.getObjectsBySQLJoin("ShippingChPlValue valuecp","this.shippingchargeplanid=valuecp.id AND valuecp.shippingmethodid=this.id AND this.DomainID=?",args);
            result = addElementsToCollection(resultTemp, result);

            resultTemp = shippingMethodFactory.getObjectsBySQLJoin("ShippingChPlWeight weicp","this.shippingchargeplanid=weicp.id AND weicp.shippingmethodid=this.id AND this.DomainID=?",args);
            result = addElementsToCollection(resultTemp, result);

            resultTemp = shippingMethodFactory.getObjectsBySQLJoin("ShippingChPlItem itemcp","this.shippingchargeplanid=itemcp.id AND itemcp.shippingmethodid=this.id AND this.DomainID=?",args);
            result = addElementsToCollection(resultTemp, result);
        }
        
        
        // The iterator runs over the merged list in the order the five queries were run: flat,
        // flex, value, weight, item.
        dict.put(DN_SHIPPING_METHODS, result.iterator());

        // signal successful execution
        return PIPELET_NEXT;

    }
    @SuppressWarnings("unchecked")
    private Collection addElementsToCollection(Collection col, Collection result)
    {  
        Iterator<ShippingMethodPO> itr = null;
        if(col !=null){
                 itr = col.iterator();
            }
             if (itr !=null){
                if (itr.hasNext()){
                   
                   while(itr.hasNext())
                    {
                       ShippingMethodPO sm = itr.next();
                       if(!result.contains(sm)){    
                           result.add(sm);
                       }
                      
                    }
                }
            }
            return result;
    }
         
}
