/* Stand-in server: a staging process (the host's staging engine is not rebuilt). run() publishes the staging
   group of each named domain through a processor of the given class, a decorator of the basic processor, and
   calls the processor's hooks in the order of a publication (post publication, pre and post cache refresh); it
   returns the components it published.
   The providers that the parts bind by name for a persistent class are used as the staging engine and the
   page cache do: "<class>_WOProvider" (web objects), "<class>_ADProvider" (affected domains) and
   "<class>_SWProvider" (page cache search words). publish makes the web object of a persistent object;
   replicate makes or updates the persistent objects of a web object (and removes the dependents that it no
   longer holds), as a target system does. A pipeline runs them with:
       create Staging instance com.cyrinor.standin.StagingProcess
       eval WebObject Staging:publish(PriceList) */
package com.cyrinor.standin;

import com.cyrinor.beehive.core.capi.domain.AffectedDomainsProvider;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pagecache.PageCacheSearchWordsProvider;
import com.cyrinor.beehive.core.capi.staging.StagingProcessComponent;
import com.cyrinor.beehive.core.capi.staging.process.BasicStagingProcessor;
import com.cyrinor.beehive.core.capi.staging.process.StagingContext;
import com.cyrinor.beehive.core.capi.staging.webservice.ExtensibleObjectWOProvider;
import com.cyrinor.beehive.core.capi.staging.webservice.WebObjectProvider;
import com.cyrinor.beehive.core.capi.staging.webservice.WebObject;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.google.inject.Binding;
import com.google.inject.Key;
import com.google.inject.name.Named;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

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

    /** The object bound under the name, or null. */
    private static Object named(String name)
    {
        for (Map.Entry<Key<?>, Binding<?>> binding : NamingMgr.getObjectGraph().getInjector().getAllBindings().entrySet())
        {
            if (binding.getKey().getAnnotation() instanceof Named && ((Named)binding.getKey().getAnnotation()).value().equals(name))
            {
                return binding.getValue().getProvider().get();
            }
        }
        return null;
    }

    /** The web object provider of the persistent class: the one bound by name, else the base provider. */
    public static WebObjectProvider getWOProvider(String persistentClassName)
    {
        Object provider = named(persistentClassName + "_WOProvider");
        return provider != null ? (WebObjectProvider)provider : new ExtensibleObjectWOProvider();
    }

    public WebObject publish(Object object)
    {
        return getWOProvider(object.getClass().getName()).create(object, new HashMap<>());
    }

    public Collection<ORMObject> replicate(WebObject webObject)
    {
        return getWOProvider(webObject.getName()).merge(webObject, true, new HashMap<>());
    }

    /** The same for the staging of a domain (the providers' parameter DomainID is its UUID). */
    public WebObject publish(Object object, Domain domain)
    {
        return getWOProvider(object.getClass().getName()).create(object, new HashMap<>(Map.of("DomainID", domain.getUUID())));
    }

    public Collection<ORMObject> replicate(WebObject webObject, Domain domain)
    {
        return getWOProvider(webObject.getName()).merge(webObject, true, new HashMap<>(Map.of("DomainID", domain.getUUID())));
    }

    /** The names of the domains whose pages a change of the object affects. */
    public List<String> affectedDomains(Object object)
    {
        List<String> result = new ArrayList<>();
        AffectedDomainsProvider provider = (AffectedDomainsProvider)named(object.getClass().getName() + "_ADProvider");
        for (Iterator<Domain> it = provider.getAffectedDomains(object); it != null && it.hasNext();)
        {
            result.add(it.next().getDomainName());
        }
        result.sort(null);
        return result;
    }

    /** The page cache search words of the object, by site name. */
    public Map<String, List<String>> searchWords(Object object)
    {
        Map<String, String[]> words = new HashMap<>();
        ((PageCacheSearchWordsProvider)named(object.getClass().getName() + "_SWProvider")).addSearchWordsFor(words, object);
        Map<String, List<String>> result = new TreeMap<>();
        words.forEach((site, w) -> result.put(site, java.util.Arrays.asList(w)));
        return result;
    }
}
