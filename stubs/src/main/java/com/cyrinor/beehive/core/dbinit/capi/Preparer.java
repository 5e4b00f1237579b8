/* Stand-in of the host server's DB-init preparer base class: the host makes a preparer by class name (with
   its members injected), hands it the parameters of its line in the DB-init configuration, asks
   checkParameters(), then calls prepare() when it initializes the database, migrate() when it migrates
   one; each says whether it succeeded. With an implicit transaction, the call runs in a transaction that
   is committed when it succeeds and rolled back when it fails. The stand-in start runs them with the
   pipeline step kinds 'dbinit <class> [parameters]' and 'dbmigrate <class> [parameters]' (see Server.create).
   Resource bundles are read from the class path (the specification is the base name, e.g.
   organization/dbinit/Organizations). */
package com.cyrinor.beehive.core.dbinit.capi;

import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.platform.cartridge.capi.Cartridge;
import com.cyrinor.platform.cartridge.capi.CartridgeEngine;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public abstract class Preparer
{
    private final List<String> parameters = new ArrayList<>();

    public abstract boolean prepare();

    /** Migrates the database; a preparer without anything to migrate succeeds. */
    public boolean migrate()
    {
        return true;
    }

    public void setParameters(String... values)
    {
        parameters.clear();
        parameters.addAll(Arrays.asList(values));
    }

    public int getNumberOfParameters()
    {
        return parameters.size();
    }

    public String getParameter(int index)
    {
        return parameters.get(index);
    }

    public boolean checkParameters()
    {
        return true;
    }

    public boolean useImplicitTransaction()
    {
        return true;
    }

    /** The resource bundle of the specification, or null if there is none. */
    protected ResourceBundle getResourceBundle(String specification)
    {
        return getResourceBundle(specification, Locale.ROOT);
    }

    /** The resource bundle of the specification for the locale (no fall back to the default locale), or null. */
    protected ResourceBundle getResourceBundle(String specification, Locale locale)
    {
        try
        {
            return ResourceBundle.getBundle(specification, locale, getClass().getClassLoader(),
                            ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES));
        }
        catch(MissingResourceException e)
        {
            return null;
        }
    }

    protected void beginTransaction()
    {
        NamingMgr.getManager(ORMMgr.class).getORMEngine().getTransactionManager().getCurrentTransaction().begin();
    }

    protected void commitTransaction()
    {
        NamingMgr.getManager(ORMMgr.class).getORMEngine().getTransactionManager().getCurrentTransaction().commit();
    }

    /** Commits what was done so far and goes on in a new transaction. */
    protected void storeTransaction()
    {
        commitTransaction();
        beginTransaction();
    }

    protected void rollbackTransaction()
    {
        NamingMgr.getManager(ORMMgr.class).getORMEngine().getTransactionManager().getCurrentTransaction().rollback();
    }

    /** Runs prepare() (or migrate()) as the host does: parameters, check, then the call, in a transaction if implicit. */
    public boolean run(boolean migration, String... parameterValues)
    {
        setParameters(parameterValues);
        if (!checkParameters())
        {
            return false;
        }
        boolean implicit = useImplicitTransaction();
        if (implicit)
        {
            beginTransaction();
        }
        boolean result = false;
        try
        {
            result = migration ? migrate() : prepare();
            return result;
        }
        finally
        {
            if (implicit)
            {
                if (result)
                {
                    commitTransaction();
                }
                else
                {
                    rollbackTransaction();
                }
            }
        }
    }

    /** The cartridge that the preparer belongs to: the part in the build whose sources hold its class, else the
        cartridge of its component package, or null. */
    public Cartridge getCartridge()
    {
        CartridgeEngine engine = NamingMgr.getManager(CartridgeEngine.class);
        String source = getClass().getName().replace('.', '/') + ".java";
        for (String name : engine.getCartridgeNames())
        {
            Cartridge cartridge = engine.getCartridge(name);
            if (Files.exists(cartridge.getLayout().getArtifactDirectory().resolveSibling("java").resolve(source)))
            {
                return cartridge;
            }
        }
        return engine.getCartridgeOf(getClass());
    }
}
