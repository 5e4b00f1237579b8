package com.cyrinor.component.region.internal.modules;

import com.google.inject.Provides;
import com.google.inject.multibindings.ProvidesIntoMap;
import com.google.inject.multibindings.ProvidesIntoSet;
import com.google.inject.multibindings.StringMapKey;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.ApplicationContextListener;
import com.cyrinor.beehive.core.capi.domain.ApplicationTypeImpl;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.region.internal.region.RegionRepositoryImpl;
import com.cyrinor.component.region.internal.regionresolver.CachedRegionResolverImpl;

import java.util.Map;

import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Registers the region repository as the named object "regionRepository" of each application's app, with
 * the regions and geo objects of the application's site, and the cached region resolver as the component
 * "regionResolver".
 */
public class BcRegionNamingModule extends AbstractNamingModule
{
    /**
     * All bindings come from the provider methods below, so nothing is bound here.
     */
    @Override
    protected void configure()
    {
    }

    /**
     * A singleton: the resolver and every application share this one repository.
     */
    @Provides
    @Singleton
    RegionRepositoryImpl regionRepository()
    {
        return new RegionRepositoryImpl();
    }

    @ProvidesIntoMap
    @StringMapKey("regionResolver")
    @Singleton
    Object regionResolver(RegionRepositoryImpl regionRepository)
    {
        CachedRegionResolverImpl regionResolver = new CachedRegionResolverImpl();
        // The resolver reads regions from the shared repository, so its results follow whatever
        // domain that repository was last set to.
        regionResolver.setRegionRepository(regionRepository);
        return regionResolver;
    }

    @ProvidesIntoSet
    ApplicationContextListener regionRepositoryOfApplication(Provider<RegionRepositoryImpl> regionRepository)
    {
        return new ApplicationContextListener()
        {
            @Override
            public void applicationContextCreated(Application application, Map<String, Object> variables)
            {
                // the regions of an application are those of its site, and so are the geo objects
                if (application.getRelatedDomain("RegionBORepository") == null)
                {
                    application.addDomainRelation("RegionBORepository", application.getSite());
                }
                // Because the repository is shared, each new application context sets this again.
                // The repository then uses the site of the latest one.
                regionRepository.get().setGeoObjectDomainName(application.getSite().getDomainName());
                ((ApplicationTypeImpl)application.getApplicationType()).setNamedObject("regionRepository", regionRepository.get());
            }

            @Override
            public void applicationContextReleased(Application application, Map<String, Object> variables)
            {
            }
        };
    }
}
