/* Stand-in server: the host's ImpEx import process, run by name. The parts' import definitions
   (impex/*.properties: <import>.<n> = <content handler> <element validator> <element bulker>) name the
   passes of an import; each pass injects and prepares its handler, validator and bulker for the run, then reads the whole XML file with its content handler, which hands every
   element it reads to the pass's controller to validate and bulk. The import runs in the site of the
   current application (or in the domain that the run names), with the given default import mode and the lead locale as default locale, and the
   controller's dictionary holds the entries of the pipeline dictionary of the current request; the
   result names each pass with its counts and whether it went well, then the messages of the import log,
   separated by '; '.
   A pipeline runs it with: create Impex instance com.cyrinor.standin.ImpexImport
                            eval Result Impex:run("Region", "examples/RegionImport.xml", "INITIAL") */
package com.cyrinor.standin;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.ElementBulker;
import com.cyrinor.beehive.core.capi.impex.ElementQueue;
import com.cyrinor.beehive.core.capi.impex.ElementValidator;
import com.cyrinor.beehive.core.capi.impex.ImpexLogger;
import com.cyrinor.beehive.core.capi.impex.ImportMode;
import com.cyrinor.beehive.core.capi.impex.XMLStatistics;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.request.Request;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.TreeMap;

import javax.inject.Singleton;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.helpers.DefaultHandler;

@Singleton
public class ImpexImport
{
    /** The passes of the import of that name, in order. */
    private static List<String[]> passes(String name) throws IOException
    {
        TreeMap<Integer, String[]> passes = new TreeMap<>();
        for (Properties p : Server.resources("impex").values())
        {
            for (String key : p.stringPropertyNames())
            {
                if (key.startsWith(name + "."))
                {
                    passes.put(Integer.valueOf(key.substring(name.length() + 1)), p.getProperty(key).trim().split("\\s+"));
                }
            }
        }
        if (passes.isEmpty())
        {
            throw new IllegalArgumentException("No import named " + name + " in impex/*.properties");
        }
        return new ArrayList<>(passes.values());
    }

    /** Prepares the content handler for the run of the controller (else just hands it the controller). */
    private static boolean prepare(DefaultHandler handler, Controller controller) throws ReflectiveOperationException
    {
        try
        {
            return (Boolean)handler.getClass().getMethod("prepare", Controller.class, XMLStatistics.class, ElementQueue.class,
                            ElementQueue.class).invoke(handler, controller, controller.getImportStatistics(), null, null);
        }
        catch(NoSuchMethodException e)
        {
            handler.getClass().getMethod("setController", Controller.class).invoke(handler, controller);
            return true;
        }
    }

    /** Runs the import of that name over the XML file with the default import mode (an ImportMode name). */
    public String run(String name, String file, String defaultImportMode) throws Exception
    {
        return run(name, file, defaultImportMode, AppContextUtil.getCurrentAppContext().getApplication().getSite());
    }

    /** The same in the domain of that name instead of the application's site. */
    public String run(String name, String file, String defaultImportMode, String domainName) throws Exception
    {
        return run(name, file, defaultImportMode, NamingMgr.getManager(DomainMgr.class).getDomainByName(domainName));
    }

    private String run(String name, String file, String defaultImportMode, Domain site) throws Exception
    {
        String localeID = NamingMgr.getManager(LocaleMgr.class).getLeadLocale().getLocaleID();
        ImpexLogger logger = new ImpexLogger();
        List<String> result = new ArrayList<>();
        for (String[] pass : passes(name))
        {
            DefaultHandler handler = (DefaultHandler)Class.forName(pass[0]).getDeclaredConstructor().newInstance();
            ElementValidator validator = (ElementValidator)Class.forName(pass[1]).getDeclaredConstructor().newInstance();
            ElementBulker bulker = (ElementBulker)Class.forName(pass[2]).getDeclaredConstructor().newInstance();
            for (Object part : new Object[] { handler, validator, bulker })
            {
                NamingMgr.injectMembers(part);
            }
            Controller controller = new Controller(site, logger, validator, bulker, ImportMode.parseMode(defaultImportMode), localeID);
            if (Request.getCurrent() != null && Request.getCurrent().getPipelineDictionary() != null)
            {
                Request.getCurrent().getPipelineDictionary().forEach(controller::putDictionaryEntry);
            }
            if (!prepare(handler, controller) || !validator.prepare(controller) || !bulker.prepare(controller))
            {
                result.add(handler.getClass().getSimpleName() + ": not prepared");
                continue;
            }
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.newSAXParser().parse(new File(file), handler);
            boolean ok = controller.finish();
            result.add(handler.getClass().getSimpleName() + ": " + controller.getElementCount() + " elements, "
                            + controller.getBulkedCount() + " bulked, " + (ok ? "ok" : "failed"));
        }
        result.addAll(logger.getMessages());
        return String.join("; ", result);
    }
}
