/* Stand-in server: the program's start. It boots the host with every part in the build and runs the
   pipelines that it is given.

   Boot: reads the parts' cartridge descriptors (cartridges/*.properties: "modules", the Guice modules to
   install; "overridingModules", modules whose bindings replace those of the same keys, as a later cartridge's
   do in the host; "cartridge", the Cartridge to start; "repositoryFactories", business object repository factories
   that the host's business object engine holds; "dbinit", the DB-init preparers, each a class and its
   parameters, that the host's DB init runs), registers the PO factories of the ORM schemas (orm/*.properties),
   builds one injector of the host module and the parts' modules, starts the cartridges (startup hook, then ready
   hook), makes the site, organization and application of server.properties, opens the application context for it
   (and releases it) and runs the DB-init preparers, each in a request of its own.

   Each request (a pipeline file, a temporary request, a call of the remote services' endpoint) runs in an
   application context of its own, opened when it begins and released when it ends: what a part keeps beyond a
   request lives where the part puts it (the ORM, named objects of the application type).

   A pipeline that a part ships for the host to run by name is the resource pipelines/<name>.pipeline.

   Usage: Server <file.pipeline>...   runs the default start node of each pipeline in the application, each
   over a new dictionary in a new request and session, and prints the dictionary after each step; then the
   server ends (also when a part's thread pool still keeps a thread). */
package com.cyrinor.standin;

import com.cyrinor.beehive.app.capi.AppContext;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.BasketMgr;
import com.cyrinor.beehive.core.capi.cartridge.Cartridge;
import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.cyrinor.beehive.core.capi.currency.CurrencyMgr;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.ApplicationContextListener;
import com.cyrinor.beehive.core.capi.domain.ApplicationMgr;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectEngine;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepositoryFactory;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.profile.ProfileMgr;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.request.Session;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.dbinit.capi.Preparer;
import com.cyrinor.beehive.core.internal.app.AppContextImpl;
import com.cyrinor.beehive.core.internal.pipeline.PipelineDictionaryImpl;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;
import com.cyrinor.platform.objectgraph.capi.ObjectGraph;
import com.google.common.reflect.ClassPath;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.Module;
import com.google.inject.util.Types;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.math.BigDecimal;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public final class Server
{
    /** Domain type codes of the stand-in. */
    public static final int SITE = 1;
    public static final int ORGANIZATION = 2;

    private static final Map<String, Pipeline> PIPELINES = new ConcurrentHashMap<>();
    private static Injector injector;
    private static Application application;

    private Server()
    {
    }

    private static ClassPath classPath;

    /** The properties resources of the folder on the class path, by resource name (the class path is read once). */
    public static synchronized Map<String, Properties> resources(String folder) throws IOException
    {
        if (classPath == null)
        {
            classPath = ClassPath.from(Server.class.getClassLoader());
        }
        Map<String, Properties> result = new TreeMap<>();
        for (ClassPath.ResourceInfo r : classPath.getResources())
        {
            if (r.getResourceName().startsWith(folder + "/") && r.getResourceName().endsWith(".properties"))
            {
                Properties p = new Properties();
                try (InputStream in = r.url().openStream())
                {
                    p.load(in);
                }
                result.put(r.getResourceName(), p);
            }
        }
        return result;
    }

    private static List<String> names(Properties p, String key)
    {
        List<String> result = new ArrayList<>();
        for (String name : p.getProperty(key, "").split("[,\\s]+"))
        {
            if (!name.isEmpty())
            {
                result.add(name);
            }
        }
        return result;
    }

    /** Boots the host once; later calls return at once. Prints what it started. */
    public static synchronized void boot(PrintStream out) throws Exception
    {
        if (injector != null)
        {
            return;
        }
        ORMEngine orm = new ORMEngine();
        Map<String, Properties> schemas = resources("orm");
        orm.register(schemas.remove("orm/host.properties"));
        for (Map.Entry<String, Properties> schema : schemas.entrySet())
        {
            out.println("ORM schema " + schema.getKey() + ": " + orm.register(schema.getValue()).size() + " persistent classes");
        }
        List<Module> modules = new ArrayList<>();
        modules.add(new HostModule(orm));
        List<Module> overridingModules = new ArrayList<>();
        List<Class<?>> cartridges = new ArrayList<>();
        List<String> repositoryFactories = new ArrayList<>();
        List<String> dbInits = new ArrayList<>();
        for (Map.Entry<String, Properties> descriptor : resources("cartridges").entrySet())
        {
            for (String module : names(descriptor.getValue(), "modules"))
            {
                modules.add((Module)Class.forName(module).getDeclaredConstructor().newInstance());
                out.println("installed naming module " + module);
            }
            for (String module : names(descriptor.getValue(), "overridingModules"))
            {
                overridingModules.add((Module)Class.forName(module).getDeclaredConstructor().newInstance());
                out.println("installed naming module " + module + " (replacing earlier bindings)");
            }
            for (String cartridge : names(descriptor.getValue(), "cartridge"))
            {
                cartridges.add(Class.forName(cartridge));
            }
            repositoryFactories.addAll(names(descriptor.getValue(), "repositoryFactories"));
            for (String dbInit : descriptor.getValue().getProperty("dbinit", "").split(","))
            {
                if (!dbInit.isBlank())
                {
                    dbInits.add(dbInit.trim());
                }
            }
        }
        injector = Guice.createInjector(com.google.inject.util.Modules.override(modules).with(overridingModules));
        NamingMgr.start(injector.getInstance(ObjectGraph.class), orm);
        for (String factory : repositoryFactories)
        {
            injector.getInstance(BusinessObjectEngine.class).addRepositoryFactory(
                            (BusinessObjectRepositoryFactory<?>)injector.getInstance(Class.forName(factory)));
            out.println("registered repository factory " + factory);
        }
        List<Cartridge> started = new ArrayList<>();
        for (Class<?> type : cartridges)
        {
            Cartridge cartridge = (Cartridge)injector.getInstance(type);
            cartridge.initDynamicAttributeClasses();
            cartridge.onInitHook(ConfigurationMgr.getServerProperties());
            cartridge.onStartupHook();
            cartridge.onPreloadCache();
            started.add(cartridge);
            out.println("started cartridge " + type.getName());
        }
        for (Cartridge cartridge : started)
        {
            cartridge.onReadyHook();
        }
        SOAPServer.start();
        RecurringOrderService.start();
        WebServer.start();
        DomainMgr domains = NamingMgr.getManager(DomainMgr.class);
        Domain site = domains.createDomain(ConfigurationMgr.getServerString("standin.site", "ExampleSite"), SITE);
        Domain organization = domains.createDomain(ConfigurationMgr.getServerString("standin.organization", "ExampleOrg"), ORGANIZATION);
        ApplicationMgr applications = NamingMgr.getManager(ApplicationMgr.class);
        application = applications.createApplication(organization, site,
                        applications.getApplicationType(ConfigurationMgr.getServerString("standin.app", "cyrinor.SMBResponsive")),
                        ConfigurationMgr.getServerString("standin.application", "example"));
        application.setDefaultLocale(NamingMgr.getManager(LocaleMgr.class).getLeadLocale().getLocaleID());
        application.setDefaultCurrency(NamingMgr.getManager(CurrencyMgr.class).getLeadCurrency().getMnemonic());
        try (AppContext context = openAppContext(application))
        {
            out.println("opened application context " + context + " of site " + site.getDomainName()
                            + " in organization " + organization.getDomainName());
        }
        for (String dbInit : dbInits)
        {
            out.println("DB init " + dbInit + ": " + run(new Pipeline("DBInit", List.of("create Prepared dbinit " + dbInit)), null)
                            .get("Prepared"));
        }
    }

    public static Injector getInjector()
    {
        return injector;
    }

    /** The application that the start opened its context for. */
    public static Application getApplication()
    {
        return application;
    }

    /** A new context of the application: every bound application-context listener is told. Whoever opens it makes
        it current (AppContextImpl.attach) and releases it. */
    @SuppressWarnings("unchecked")
    public static AppContextImpl openAppContext(Application app)
    {
        return new AppContextImpl(app, (Collection<ApplicationContextListener>)injector.getInstance(
                        Key.get(Types.setOf(ApplicationContextListener.class))));
    }

    /** A context of the application for work outside of a request (a test): the current one of this thread if it is
        the application's, else a new one (see openAppContext), which the caller may make current and hold. */
    public static AppContext getAppContext(Application app)
    {
        AppContext current = AppContextUtil.getCurrentAppContext();
        return current != null && current.getApplication().getUUID().equals(app.getUUID()) ? current : openAppContext(app);
    }

    /** The pipeline of the resource pipelines/<name>.pipeline that a part ships, or null. */
    private static Pipeline readResource(String name)
    {
        try (InputStream in = Server.class.getResourceAsStream("/pipelines/" + name + ".pipeline"))
        {
            if (in == null)
            {
                return null;
            }
            Pipeline pipeline = new Pipeline(name, Arrays.asList(new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\\R")));
            addPipeline(pipeline);
            return pipeline;
        }
        catch(IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    public static void addPipeline(Pipeline pipeline)
    {
        PIPELINES.put(pipeline.getName(), pipeline);
    }

    public static Pipeline getPipeline(String name)
    {
        Pipeline pipeline = PIPELINES.get(name);
        if (pipeline == null)
        {
            pipeline = readResource(name);
        }
        if (pipeline == null)
        {
            throw new IllegalArgumentException("No pipeline named " + name);
        }
        return pipeline;
    }

    /** The host-owned objects that a pipeline step creates: kind and arguments. The kinds 'dbinit <class>' and
        'dbmigrate <class>' run the DB-init preparer of that class (prepare() or migrate()) and give its result;
        'iterator <text>...' gives an iterator over the texts; 'setting <key>' gives the server setting. */
    public static Object create(String kind, String... args)
    {
        switch (kind)
        {
            case "user":
                User user = new User(args[0]);
                NamingMgr.getManager(ProfileMgr.class).createProfile(user);
                return user;
            case "session":
                return Request.getCurrent().getSession();
            case "request":
                return Request.getCurrent();
            case "domain":
                return NamingMgr.getManager(DomainMgr.class).getDomainByName(args[0]);
            case "application":
                return application;
            case "instance":
                return NamingMgr.getObjectGraph().getInstance(classNamed(args[0]));
            case "dbinit":
                return ((Preparer)NamingMgr.getObjectGraph().getInstance(classNamed(args[0]))).run(false,
                                Arrays.copyOfRange(args, 1, args.length));
            case "dbmigrate":
                return ((Preparer)NamingMgr.getObjectGraph().getInstance(classNamed(args[0]))).run(true,
                                Arrays.copyOfRange(args, 1, args.length));
            case "apptype":
                return NamingMgr.getManager(ApplicationMgr.class).getApplicationType(args[0]);
            case "iterator":
                return List.of(args).iterator();
            case "setting":
                return ConfigurationMgr.getServerString(args[0], null);
            case "int":
                return Integer.valueOf(args[0]);
            case "long":
                return Long.valueOf(args[0]);
            case "bool":
                return Boolean.valueOf(args[0]);
            case "decimal":
                return new BigDecimal(args[0]);
            case "locale":
                return NamingMgr.getManager(LocaleMgr.class).getLocaleBy(args[0]);
            case "currency":
                return NamingMgr.getManager(CurrencyMgr.class).getCurrency(args[0]);
            case "quantity":
                return new Quantity(new BigDecimal(args[0]), args.length > 1 ? args[1] : null);
            case "money":
                return new Money(args[0], new BigDecimal(args[1]));
            case "date":
                return Date.from(java.time.LocalDateTime.parse(args[0]).atZone(java.time.ZoneId.systemDefault()).toInstant());
            case "basket":
                Request request = Request.getCurrent();
                return NamingMgr.getManager(BasketMgr.class).createBasket(application.getDomain(),
                                request == null || request.getSession() == null ? null : request.getSession().getUser(), args[0], null);
            case "url":
                try
                {
                    return new java.net.URL(args[0]);
                }
                catch(java.net.MalformedURLException e)
                {
                    throw new IllegalArgumentException(e);
                }
            default:
                throw new IllegalArgumentException("Unknown kind of host object: " + kind);
        }
    }

    private static Class<?> classNamed(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch(ClassNotFoundException e)
        {
            throw new IllegalArgumentException("No class " + name, e);
        }
    }

    /** Runs the default start node of the pipeline in the application, in a new request of the application's site (its
        channel site) and a new session, in a context of the application opened for the request and released at its
        end (the context current before is current again). */
    public static PipelineDictionary run(Pipeline pipeline, PrintStream out) throws Exception
    {
        addPipeline(pipeline);
        PipelineDictionary dict = new PipelineDictionaryImpl();
        Request.begin(new com.cyrinor.beehive.core.internal.request.SessionImpl(), dict).setChannelSite(application.getSite());
        com.cyrinor.beehive.orm.capi.transaction.Transaction transaction = com.cyrinor.beehive.core.capi.naming.NamingMgr
                        .getManager(com.cyrinor.beehive.core.capi.environment.ORMMgr.class).getCurrentTransaction();
        boolean open = transaction.isActive();
        try (AppContext context = application.createAppContext())
        {
            new PipelineRunner(application).run(pipeline, "", dict, out);
        }
        finally
        {
            // a transaction that a pipelet began for the pipeline's transaction to end ends with the request
            if (!open && transaction.isActive())
            {
                transaction.commit();
            }
        }
        return dict;
    }

    public static void main(String[] args) throws Exception
    {
        boot(System.out);
        List<Pipeline> pipelines = new ArrayList<>();
        for (String file : args)
        {
            Pipeline pipeline = Pipeline.read(Path.of(file));
            addPipeline(pipeline);
            pipelines.add(pipeline);
        }
        try
        {
            for (Pipeline pipeline : pipelines)
            {
                run(pipeline, System.out);
            }
        }
        catch(Throwable e)
        {
            System.err.print("Exception in thread \"main\" ");
            e.printStackTrace();
            System.exit(1);
        }
        System.exit(0);
    }
}
