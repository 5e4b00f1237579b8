/* Stand-in of the host server's import controller: one run of one import pass over an XML file, in a
   domain, with its logger, default import mode and default locale. The content handler hands it each
   element it made; the controller marks it for bulking if the validator accepts it and hands it to the
   bulker. */
package com.cyrinor.beehive.core.capi.impex;

import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.cyrinor.beehive.core.capi.domain.Domain;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Controller
{
    private final Domain domain;
    private final ImpexLogger logger;
    private final ElementValidator validator;
    private final ElementBulker bulker;
    private final int defaultImportMode;
    private final String defaultLocaleID;
    private final java.util.Map<String, Object> dictionary = new java.util.HashMap<>();
    private final XMLStatistics statistics = new XMLStatistics();
    private final ImportDate importDate = new ImportDate(new java.util.Date());
    private int elements;
    private int bulked;

    public Controller(Domain domain, ImpexLogger logger, ElementValidator validator, ElementBulker bulker,
                    int defaultImportMode, String defaultLocaleID)
    {
        this.domain = domain;
        this.logger = logger;
        this.validator = validator;
        this.bulker = bulker;
        this.defaultImportMode = defaultImportMode;
        this.defaultLocaleID = defaultLocaleID;
        bulker.setController(this);
        validator.setController(this);
    }

    public Domain getCurrentDomain()
    {
        return domain;
    }

    public String getDomainID()
    {
        return domain.getUUID();
    }

    public String getDomainName()
    {
        return domain.getDomainName();
    }

    /** The import's parameters by name (e.g. DefaultImportMode). */
    public Object getDictionaryEntry(String name)
    {
        return dictionary.get(name);
    }

    public void putDictionaryEntry(String name, Object value)
    {
        dictionary.put(name, value);
    }

    public Preferences getPreferences()
    {
        return new Preferences(domain);
    }

    public XMLStatistics getImportStatistics()
    {
        return statistics;
    }

    public ImpexLogger getLogger()
    {
        return logger;
    }

    public int getDefaultImportMode()
    {
        return defaultImportMode;
    }

    public String getDefaultLocaleID()
    {
        return defaultLocaleID;
    }

    /** The server's lead locale. */
    public String getLeadLocaleID()
    {
        return com.cyrinor.beehive.core.capi.naming.NamingMgr.getManager(com.cyrinor.beehive.core.capi.localization.LocaleMgr.class)
                        .getLeadLocale().getLocaleID();
    }

    /** The date of the run. */
    public ImportDate getImportDate()
    {
        return importDate;
    }

    /** Validates the element and bulks it. */
    public void processElement(Element element)
    {
        elements++;
        element.setBulkFlag(validator.isValid(element));
        if (bulker.bulk(element))
        {
            bulked++;
        }
    }

    /** Ends the run: whether the validator and the bulker report success. */
    public boolean finish()
    {
        boolean valid = validator.finish();
        return bulker.finish() && valid;
    }

    /** Whether a state of the import (such as a stop after the current element) is requested: the stand-in's
        imports run to their end. */
    public boolean isStateRequest()
    {
        return false;
    }

    /** The state requested of the import (0: none). */
    public int getRequestedState()
    {
        return 0;
    }

    public int getElementCount()
    {
        return elements;
    }

    public int getBulkedCount()
    {
        return bulked;
    }

    private String pipeletID = "Import";

    public void setDictionaryEntry(String key, Object value)
    {
        dictionary.put(key, value);
    }

    /** The ID of the pipelet that runs this controller's pass. */
    public String getPipeletID()
    {
        return pipeletID;
    }

    public void setPipeletID(String pipeletID)
    {
        this.pipeletID = pipeletID;
    }

    /** A setting of the pipelet: the server setting "<pipelet ID>.<key>", else the default. */
    public String retrieveConfigurationStringValue(String key, String pipeletID, String defaultValue)
    {
        return ConfigurationMgr.getServerString(pipeletID + "." + key, defaultValue);
    }

    public FileAccessHandler getFileAccessHandler()
    {
        return new FileAccessHandler();
    }
}
