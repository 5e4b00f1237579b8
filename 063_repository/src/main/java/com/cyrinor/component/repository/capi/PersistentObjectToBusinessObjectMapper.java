package com.cyrinor.component.repository.capi;

import com.cyrinor.beehive.app.capi.AppContext;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;

/**
 * The class <code>PersistentObjectToBusinessObjectMapper</code> implements Cyrinor's object mapper.
 * It resolves an input persistent object to a target business object. That is to get the business object
 * of a given persistent object.
 * <p>
 * Target repository is looked up in CurrentBusinessObjectRepositoryContext using the extension-id from
 * the mapper configuration.
 * 
 */
public class PersistentObjectToBusinessObjectMapper implements ObjectMapper<Object, BusinessObject>
{
	/**
	 * This is the extension ID of the repository to look up in the current repository context. It
	 * is set from the mapper configuration and stays null until the setter is called.
	 */
	private String boToPOmapperExtensionID;
	
	public void setBoToPOmapperExtensionID(String boToPOmapperExtensionID)
	   {
	      this.boToPOmapperExtensionID = boToPOmapperExtensionID;
	   }
	@Override
	public BusinessObject resolve(Object obj)
   {
		// The repository context comes from the current application context at each call, so one
		// mapper instance follows whichever application is active.
		AppContext appContext = AppContextUtil.getCurrentAppContext();
		
		//get the business object repository context
		BusinessObjectRepositoryContext appBO = (BusinessObjectRepositoryContext)appContext
				   .getVariable(BusinessObjectRepositoryContext.CURRENT);
		
		// A missing context is reported with the variable key, because nothing can be resolved
		// without it.
		if (appBO == null)
		{
			throw new RuntimeException("Invalid application context. Missing instance for "
	                   + "com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext"
	                   + " under key "
	                   + BusinessObjectRepositoryContext.CURRENT);
		}
		
		
		// A repository is only used if it also implements ObjectMapper. An unknown ID and a
		// repository of the wrong type raise different exceptions below.
		BusinessObjectRepository boRepository = appBO.getRepository(boToPOmapperExtensionID);
		if (boRepository instanceof ObjectMapper<?, ?>)
		{
			// The raw cast is unchecked. The repository must accept the given object as input, or
			// its resolve call may fail with a ClassCastException.
			final ObjectMapper<Object, BusinessObject> m = (ObjectMapper) boRepository;
			
			//use the mapper to resolve the Persistent Object.
			return m.resolve(obj);
		}
		else if (boRepository == null)
		{
			throw new RuntimeException("Business Object Repository '"
					+ boToPOmapperExtensionID + "' not found in context of '"
					+ appBO + "'.");
		}
		else
		{
			throw new IllegalArgumentException(
					"Business Object Repository '"
							+ boRepository.getClass().getName()
							+ " does not implement "
							+ ObjectMapper.class.getName() + "! ");
		}
   }

}
