/* Stand-in of the rule engine that the host hands to the parts (a JSR-94 rule engine and its adapter, which the
   tree does not hold): the rule runtime provider of the parts, one rule base (RuleBase) a set of rule packages.
   A runtime for packages of a rule repository is made through the parts' TemplateRuleLoader with the engine's
   template (RuleText), which loads the packages into the new rule base as rule sources; it is kept until a rule
   repository reload event of its domain (channel RuleRepository) drops the runtimes of that domain. For packages
   that the repository does not hold there is no runtime (null).
   Rule files: loadRuleFiles(purpose, site) loads the files <name>.drl of rules/<purpose> in the artifact
   directories of the site's cartridges and in the site's directory into the rule base of that site and purpose,
   through the parts' DirectoryRuleLoader, again only when the files changed. */
package com.cyrinor.standin;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.event.EventHandler;
import com.cyrinor.beehive.core.capi.event.EventMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.ruleengine.capi.LoadRuleException;
import com.cyrinor.component.ruleengine.capi.RuleRepositoryReloadEvent;
import com.cyrinor.component.ruleengine.capi.RuleRuntime;
import com.cyrinor.component.ruleengine.capi.RuleRuntimeProvider;
import com.cyrinor.component.ruleengine.capi.loader.DirectoryRuleLoader;
import com.cyrinor.component.ruleengine.capi.loader.TemplateRuleLoader;
import com.cyrinor.component.ruleengine.capi.repository.RulePackage;
import com.cyrinor.component.ruleengine.capi.repository.RuleRepository;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RuleEngine implements RuleRuntimeProvider, EventHandler
{
    private final Map<String, RuleBase> runtimes = new ConcurrentHashMap<>();
    private final Map<String, DirectoryRuleLoader> fileLoaders = new ConcurrentHashMap<>();

    @Inject
    public RuleEngine(EventMgr eventMgr)
    {
        eventMgr.registerEventHandler(this, RuleRepositoryReloadEvent.CHANNEL_NAME);
    }

    @Override
    public RuleRuntime getRuleRuntime(RuleRepository repository, String[] nativeSupport)
    {
        String key = repository.getDomain().getUUID() + " " + Arrays.toString(nativeSupport);
        RuleBase runtime = runtimes.get(key);
        if (runtime == null)
        {
            List<RulePackage> packages = new ArrayList<>();
            for (String packageID : nativeSupport)
            {
                packages.addAll(repository.getRulePackagesByIdentifier(packageID));
            }
            if (packages.isEmpty())
            {
                return null;
            }
            runtime = new RuleBase(packages);
            TemplateRuleLoader loader = new TemplateRuleLoader()
            {
            };
            loader.setRuleAdministrator(runtime);
            loader.setRuleTemplate(new RuleText());
            try
            {
                loader.loadRules(packages);
            }
            catch(LoadRuleException e)
            {
                Logger.error(this, "Cannot load the rule packages " + Arrays.toString(nativeSupport), e);
                return null;
            }
            runtimes.put(key, runtime);
        }
        return runtime;
    }

    /** Drops the runtimes of the domain of a rule repository reload event. */
    @Override
    public void handleEvent(Serializable event, String channel)
    {
        if (event instanceof RuleRepositoryReloadEvent)
        {
            String domainID = ((RuleRepositoryReloadEvent)event).getDomainID();
            runtimes.keySet().removeIf(key -> key.startsWith(domainID + " "));
        }
    }

    /** The rule base of the rule files of that purpose in the site, loaded again if the files changed. */
    public RuleBase loadRuleFiles(String purpose, Domain site) throws LoadRuleException
    {
        DirectoryRuleLoader loader = fileLoaders.computeIfAbsent(site.getUUID() + " " + purpose, key ->
        {
            DirectoryRuleLoader files = new DirectoryRuleLoader()
            {
                {
                    setRuleDirectory("rules");
                    setFileExtension("drl");
                }
            };
            files.setSite(site);
            files.setPurpose(purpose);
            files.setRuleAdministrator(new RuleBase(List.of()));
            files.init();
            return files;
        });
        loader.loadRules(List.of());
        return (RuleBase)loader.getRuleAdministrator();
    }
}
