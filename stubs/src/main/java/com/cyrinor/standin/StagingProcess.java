/* Stand-in server: a staging process (the host's staging engine is not rebuilt). run() publishes the staging
   group of each named domain through a processor of the given class, a decorator of the basic processor, and
   calls the processor's hooks in the order of a publication (post publication, pre and post cache refresh); it returns the components it published. */
package com.cyrinor.standin;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.staging.StagingProcessComponent;
import com.cyrinor.beehive.core.capi.staging.process.BasicStagingProcessor;
import com.cyrinor.beehive.core.capi.staging.process.StagingContext;

import java.util.ArrayList;
import java.util.List;

public class StagingProcess
{
    /** Publishes the domains (names separated by commas) through a processor of that class. */
    public List<StagingProcessComponent> run(String processorClass, String domainNames) throws Exception
    {
        List<StagingProcessComponent> components = new ArrayList<>();
        for (String name : domainNames.split("\\s*,\\s*"))
        {
            Domain domain = NamingMgr.getManager(DomainMgr.class).getDomainByName(name);
            if (domain == null)
            {
                throw new IllegalArgumentException("No domain " + name);
            }
            components.add(new StagingProcessComponent("standin", domain, domain.getUUID()));
        }
        BasicStagingProcessor processor = (BasicStagingProcessor)Class.forName(processorClass)
                        .getConstructor(BasicStagingProcessor.class).newInstance(new BasicStagingProcessor());
        StagingContext context = new StagingContext();
        processor.onPostPublicationHook(context, components);
        processor.onPreRefreshCacheHook(context, components);
        processor.onPostRefreshCacheHook(context, components);
        return components;
    }
}
