package com.cyrinor.component.repository;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectEngine;
import com.cyrinor.beehive.core.capi.businessobject.BusinessObjectMgr;
import com.cyrinor.beehive.core.capi.cartridge.Cartridge;
import com.cyrinor.beehive.core.capi.environment.LifecycleListenerException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.repository.internal.DomainRepositoryBORepositoryFactoryImpl;

/**
 * <p>This idea of this cartridge is to provide functions that provide access to
 * the base repository functions
 * </p>
 * <p>On startup the cartridge registers the factory for the repository business object repository.
 * </p>
 */
public class RepositoryCartridge extends Cartridge
{
	/* (non Javadoc)
	 * @see Cartridge#onStartupHook()
	 */
	@Override
	public void onStartupHook() throws LifecycleListenerException
	{
		// The superclass startup hook runs first, so the cartridge's base startup steps finish
		// before this repository factory is added.
		super.onStartupHook();
		
		// Startup fails at once if the business object manager is missing, because no factory
		// could be registered without it.
		BusinessObjectMgr boManager = (BusinessObjectMgr)NamingMgr.getManager(BusinessObjectMgr.class);
        if (boManager == null)
        {
            throw new RuntimeException("BusinessObjectMgr must not be null");
        }
        
        final BusinessObjectEngine boEngine = boManager.getBusinessObjectEngine();
        
        // After this registration, the engine can create a RepositoryBORepository for each
        // business object context through this factory.
        boEngine.addRepositoryFactory(new DomainRepositoryBORepositoryFactoryImpl());
	}
}
