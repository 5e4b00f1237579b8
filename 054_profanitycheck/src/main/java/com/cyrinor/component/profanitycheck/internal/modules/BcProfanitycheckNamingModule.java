package com.cyrinor.component.profanitycheck.internal.modules;

import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.mvc.capi.catalog.MVCatalogMgr;
import com.cyrinor.component.mvc.internal.catalog.MVCatalogMgrImpl;
import com.cyrinor.component.profanitycheck.capi.profanityconfiguration.ProfanityCheckService;
import com.cyrinor.component.profanitycheck.internal.profanityconfiguration.ProfanityCheckServiceImpl;

import javax.inject.Singleton;

/**
 * Binds the profanity check service interface to its implementation as one shared instance.
 */
public class BcProfanitycheckNamingModule extends AbstractNamingModule {

    @Override
    protected void configure() {
        bindService(ProfanityCheckService.class).to(ProfanityCheckServiceImpl.class).in(Singleton.class);
        // the repository manager that the validator and the preparer ask (no part of the tree binds it)
        bindManager(MVCatalogMgr.class).to(MVCatalogMgrImpl.class).in(Singleton.class);
    }

}
