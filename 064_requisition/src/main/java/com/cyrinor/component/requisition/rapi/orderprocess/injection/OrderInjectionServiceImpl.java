/*
 * Carries out the order injection calls by handing each request to a pipeline in the domain of the
 * caller's current session. Each method puts its argument into a Hashtable under a fixed key and
 * runs the OrderInjectionService pipeline at a named start node. It turns any pipeline exception
 * into a SystemException and reads the DOrderStatus entry back from the pipeline dictionary. The
 * current request must have a session, because the domain is looked up from its domain ID.
 */
package com.cyrinor.component.requisition.rapi.orderprocess.injection;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.pipeline.PipelineResult;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.rapi.common.ServiceImpl;
import com.cyrinor.component.requisition.rapi.orderprocess.order.DOrder;
import com.cyrinor.component.requisition.rapi.orderprocess.order.DOrderRef;
import com.cyrinor.component.requisition.rapi.orderprocess.order.DOrderStatus;

import java.util.Hashtable;

import javax.inject.Inject;

/**
 * An Order Injection service.
 * <p>
 * A service is a collection of features that can be invoked remotely via SOAP.
 */
public class OrderInjectionServiceImpl extends ServiceImpl implements OrderInjectionService{

	/**
	 * Supplied by injection and used only to turn the session's domain ID into a Domain.
	 */
	@Inject
	private DomainMgr domainMgr;

	/**
	 * @see com.cyrinor.component.requisition.rapi.orderprocess.injection.OrderInjectionService#createOrder(DOrder)
	 */
	public DOrderStatus createOrder(DOrder anOrder) throws SystemException{
		if (anOrder == null){
			throw new SystemException("Passed parameter is null");
		}

		String domainID = Request.getCurrent().getSession().getDomainID();
		Domain domain = domainMgr.getDomainByUUID(domainID);

		Hashtable dictionary = new Hashtable();
		dictionary.put("DOrder", anOrder);
        // Runs the CreateOrder start node with the order under the "DOrder" key. The result is
        // read back under "DOrderStatus", so both keys must match what the pipeline uses.
        PipelineResult result = executePipeline(domain, "OrderInjectionService", "CreateOrder", dictionary);
        // The pipeline's exception is kept as the cause, so its stack trace survives the wrap.
        if (result.hasFinishedWithException()){
            throw new SystemException(result.getException().getMessage(), result.getException());
        }
        return (DOrderStatus)result.getPipelineDictionary().get("DOrderStatus");
	}

	/**
	 * @see com.cyrinor.component.requisition.rapi.orderprocess.injection.OrderInjectionService#getOrderStatus(DOrderRef)
	 */
	public DOrderStatus getOrderStatus(DOrderRef anOrderRef) throws SystemException{
		String domainID = Request.getCurrent().getSession().getDomainID();
		Domain domain = domainMgr.getDomainByUUID(domainID);

		Hashtable dictionary = new Hashtable();
		dictionary.put("DOrderRef", anOrderRef);
        PipelineResult result = executePipeline(domain, "OrderInjectionService", "OrderStatus", dictionary);
        if (result.hasFinishedWithException()){
            throw new SystemException(result.getException().getMessage(), result.getException());
        }
        return (DOrderStatus)result.getPipelineDictionary().get("DOrderStatus");
	}

}
