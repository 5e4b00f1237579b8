/* Stand-in of the rule engine that the host hands to the parts (see RuleEngine): one rule base. As the parts'
   rule administrator it keeps the rule sources loaded into it, by ID (the URL of a rule file, the ID given, or
   "source-<n>"); as a rule runtime it runs the rule packages of the repository that it was built from (the
   stand-in compiles no rule source: its sources are kept to be read). */
package com.cyrinor.standin;

import com.cyrinor.component.ruleengine.capi.LoadRuleException;
import com.cyrinor.component.ruleengine.capi.RuleAdministrator;
import com.cyrinor.component.ruleengine.capi.RuleRuntime;
import com.cyrinor.component.ruleengine.capi.repository.RulePackage;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.rules.StatefulRuleSession;
import javax.rules.StatelessRuleSession;

public class RuleBase implements RuleAdministrator, RuleRuntime
{
    private final Map<String, String> sources = new LinkedHashMap<>();
    private final List<RulePackage> rulePackages = new ArrayList<>();
    private int loaded;

    public RuleBase(Collection<RulePackage> rulePackages)
    {
        this.rulePackages.addAll(rulePackages);
    }

    @Override
    public synchronized void loadRule(Reader reader, String id) throws LoadRuleException
    {
        StringWriter text = new StringWriter();
        try (Reader in = reader)
        {
            in.transferTo(text);
        }
        catch(IOException e)
        {
            throw new LoadRuleException("Cannot read the rule source " + id, e);
        }
        sources.put(id, text.toString());
    }

    @Override
    public synchronized void loadRule(Reader reader) throws LoadRuleException
    {
        loadRule(reader, "source-" + ++loaded);
    }

    @Override
    public void loadRule(InputStream stream) throws LoadRuleException
    {
        loadRule(new InputStreamReader(stream, StandardCharsets.UTF_8));
    }

    @Override
    public void loadRule(URL ruleSourceUrl) throws LoadRuleException
    {
        try
        {
            loadRule(new InputStreamReader(ruleSourceUrl.openStream(), StandardCharsets.UTF_8), ruleSourceUrl.toString());
        }
        catch(IOException e)
        {
            throw new LoadRuleException("Cannot open the rule source " + ruleSourceUrl, e);
        }
    }

    @Override
    public void loadRules(Collection<URL> ruleSourceUrls) throws LoadRuleException
    {
        for (URL url : ruleSourceUrls)
        {
            loadRule(url);
        }
    }

    @Override
    public synchronized void resetRules(Collection<URL> ruleSourceUrls) throws LoadRuleException
    {
        removeAllRules();
        loadRules(ruleSourceUrls);
    }

    @Override
    public synchronized void removeAllRules()
    {
        sources.clear();
    }

    @Override
    public synchronized Collection<String> getRuleIds()
    {
        return new ArrayList<>(sources.keySet());
    }

    /** The rule source of that ID, or null. */
    public synchronized String getSource(String id)
    {
        return sources.get(id);
    }

    @Override
    public StatelessRuleSession createStatelessRuleSession()
    {
        return new RuleSession(rulePackages);
    }

    @Override
    public StatefulRuleSession createStatefulRuleSession()
    {
        return new RuleSession(rulePackages);
    }
}
