package com.cyrinor.component.pmc;

import com.cyrinor.beehive.core.capi.cartridge.Cartridge;
import com.cyrinor.beehive.core.capi.cartridge.CartridgeMgr;
import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.domain.XMLCustomAttributeMgr;
import com.cyrinor.beehive.core.capi.environment.LifecycleListenerException;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.emf.capi.loader.EMFEngine;
import com.cyrinor.component.pmc.capi.viewcontext.assignment.AbstractPageletEntryPointViewContextObjectAssignmentPO;
import com.cyrinor.component.pmc.internal.loader.PageletEMFEngineContextFactory;
import com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterPO;
import com.cyrinor.platform.cartridge.capi.CartridgeEngine;

import java.io.File;

/**
 * This class implements the cartridge of the pmc cartridge. It is responsible
 * for initializing the dynamic attributes of the pagelets and registering the
 * page- and component models.
 */
public class PmcCartridge extends Cartridge
{

    /**
     * Default constructor.
     */
    public PmcCartridge()
    {
        super();
    }

    @Override
    public void initDynamicAttributeClasses()
    {
        /**
         * Registers the custom attribute class which is used to store the
         * configuration parameters for pagelets.
         */
        XMLCustomAttributeMgr ca = (XMLCustomAttributeMgr) NamingMgr.getManager(XMLCustomAttributeMgr.class);
        // The parameter class must be registered with the custom attribute manager before the
        // superclass step runs, so its XML custom attributes are known when the remaining dynamic
        // attribute classes are set up.
        ca.initXMLCustomAttributes(ConfigurationParameterPO.class);
        super.initDynamicAttributeClasses();
    }

    @Override
    public void onReadyHook() throws LifecycleListenerException
    {
        super.onReadyHook();
        // Models are registered with localized resources at server ready. The database init path
        // passes false instead, because it only needs the model structure.
        registerModels(true);
        // This runs after model registration, so the view context assignment hook sees the pagelet
        // models already registered with the engine.
        AbstractPageletEntryPointViewContextObjectAssignmentPO.onReadyHook() ;
    }

    @Override
    public void onDBInit() throws LifecycleListenerException
    {
        super.onDBInit();
        // Registration at database init skips localized resources. Failures are logged inside
        // registerModels, so they never abort the database init lifecycle.
        registerModels(false);
    }
    
   
    /**
     * Registers the page- and component models found in the "pagelets" artifact
     * directory of every cartridge of the current cartridge list at the 
     * {@link EMFEngine EMF engine}. Essentially delegates to 
     * EMFEngine#registerModels. Errors are logged and not rethrown.
     * 
     * @param loadLocalizedResources a boolean flag that indicates whether to load 
     *        the localized resources or not.  
     */
    private void registerModels(boolean loadLocalizedResources)
    {        
        ComponentMgr cmgr = (ComponentMgr) NamingMgr.getManager(ComponentMgr.class);
        CartridgeMgr c2mgr = (CartridgeMgr) NamingMgr.getManager(CartridgeMgr.class);
        
        // Any exception, including one from a single cartridge, ends the whole loop. Cartridges
        // after the failing one are then left unregistered, and the error is only logged.
        try
        {
            // obtain the engine from the component manager
            EMFEngine engine = (EMFEngine) cmgr.getComponent("EMFEngine");
            
            // obtain the cartridge names for all of the cartridges
            String[] cartridgeNames = c2mgr.getCartridgeNames().toArray(new String[0]);
            
            // iterate over the cartridge names
            for (String cartridgeName : cartridgeNames) 
            {
                // The engine is fetched again for each cartridge name. It does not depend on the
                // loop variable.
                CartridgeEngine cartridgeEngine = c2mgr.getEngine();
                
                com.cyrinor.platform.cartridge.capi.Cartridge cartridge = cartridgeEngine.getCartridge(cartridgeName);
                // A name from the cartridge manager may have no matching cartridge in the engine.
                // Such names are skipped with a warning rather than failing the loop.
                if(cartridge == null)
                {
                    Logger.warn(this, "Skipping cartridge with name '{}' because it could not be found.", cartridgeName);
                    // skip further processing for this cartridge
                    continue;
                }
                String cartridgeArtifactDirectoryPath = cartridge.getLayout().getArtifactDirectory()
                                                            .toAbsolutePath()
                                                            .toString();
                // For example, the artifact directory /opt/app/cartridges/foo resolves to
                // /opt/app/cartridges/foo/pagelets.
                File pageletModels = new File(cartridgeArtifactDirectoryPath, "pagelets");
                // A missing directory, or a file with that name, means the cartridge has no
                // models. This is not an error.
                if(pageletModels.exists() && pageletModels.isDirectory())
                {
                    Logger.debug(this, "Registering pagelet models for cartridge {}.", cartridgeName);   
                    engine.registerModels(cartridgeName, pageletModels, PageletEMFEngineContextFactory.INSTANCE.createRegistrationContext(loadLocalizedResources));
                }
                else
                { 
                    Logger.debug(this, "No pagelet models were found into the cartridge {}", cartridgeName);
                }  
            }
        }
        catch(Exception e)
        {
            Logger.error(this, "Error registering models:", e);
        }
    }
}
