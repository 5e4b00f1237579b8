package com.cyrinor.component.pmc.capi.auditing;

import com.cyrinor.beehive.orm.capi.common.ORMObject;

import java.util.Collection;

/**
 * To configure the plug points for message creation / audit message
 * construction.
 */
public interface AuditMessageProducerConfiguration 
{
	/**
	 * To get the supported types for the according plug point.
	 * 
	 * @param plugPoint
	 *            The plug point to get the supported types for.
	 * @return The collection of registered type(s).
	 */
	<T> Collection<Class<? extends ORMObject>> getSupportedTypesFor(Class<T> plugPoint);

	/**
	 * To apply the all plug points to the given business object and to get all
	 * intermediate results.
	 * 
	 * @param po
	 *            The business object to apply the registered plug points to
	 *            optionally.
	 * @return A collection with the application results for the plug points
	 *         having the po as supported types. Result types must be defined by
	 *         the plug point developers so there is no other convention.
	 */
	Collection<?> decide(ORMObject po);

	/**
	 * To get the registered business object type for the supplied string.
	 *
	 * @param typeStr
	 *            The type string.
	 * 
	 * @return The according business object type.
	 */
	Class<? extends ORMObject> decide(String typeStr);
}
