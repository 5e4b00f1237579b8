package com.cyrinor.component.shipping_data.capi.shippingmethod;

import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.common.RemoveException;
import com.cyrinor.beehive.core.capi.domain.Domain;

import java.util.Collection;

/**
 * Repository to create, remove and get shipping methods.
 */
public interface ShippingMethodRepository
{
    /**
     * Channel name for shipping method events. It is not one of the channels ShippingCache
     * registers by default.
     */
    public static final String SHIPPINGMETHOD_CHANNEL = "ShippingMethodChannel"; //NOSONAR Interface constant is not like constant
	
    /**
	 * Creates a new shipping method with the given id.
	 * 
	 * @param id the id of the shipping method to create
	 * @return the new created shipping method
	 * @exception CreateException in case of any error.
	 */
	public ShippingMethod create(String id) throws CreateException;

	/**
	 * Removes the shipping method from this repository.
	 * 
	 * @param shippingMethod the shipping method to remove
	 * @exception RemoveException in case of any error.
	 */
	public void remove(ShippingMethod shippingMethod) throws RemoveException;

	/**
	 * Gets a shipping method with the specified unique id. 
	 * 
	 * @param id the unique shipping method id.
	 * @return the shipping method with the specified unique id.
	 */
	public ShippingMethod get(String id);
	
	/**
	 * Gets a shipping method with the specified unique id for the given domain. 
	 * 
	 * @param id the unique shipping method id.
	 * @return the shipping method with the specified unique id.
	 */
	public ShippingMethod get(String id, Domain domain);
	
	/**
	 * Returns all assigned shipping methods.
	 * 
	 * @return a collection of all assigned shipping methods.
	 */
	public Collection<ShippingMethod> getAll();

	/**
	 * Returns all assigned shipping methods for the given domain.
	 * 
	 * @param domain
	 * @return a collection of all assigned shipping methods.
	 */
	public Collection<ShippingMethod> getAll(Domain domain);
	
	/**
	 * The domain this repository works in. The get and getAll variants without a domain use it.
	 */
	public Domain getDomain();

}
