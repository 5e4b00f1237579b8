/*
 * Ensures an application type with a configured type code exists, then sets its localized display
 * name and description. checkParameters must run first: it reads the type code from the first
 * bundle, keeps the name of the localization bundle and resolves the owning domain from the third
 * parameter. All three values are stored in fields that prepare reads. prepare reuses an existing
 * type with that code or creates one in the domain, then writes attributes for every locale whose
 * localized bundle loads.
 */
package com.cyrinor.component.organization.dbinit.preparer;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.dbinit.capi.Preparer;
import com.cyrinor.component.organization.capi.channel.ApplicationMgr;
import com.cyrinor.component.organization.capi.channel.ApplicationType;

import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Creates an application type
 */
public class ApplicationTypePreparer extends Preparer
{
    protected String localizablePropertiesFileName;
    protected Domain organizationDomain;
    protected int    typeCode;

    @Override
    public boolean checkParameters()
    {
        // All three parameters are required: the type bundle, the localization bundle and the
        // domain name.
        if (getNumberOfParameters() < 3) {
            Logger.log(LogScope.ERROR, "core", this, "core.StdInfo1", "Not enough parameters. At least 3 parameter required (application type, app type localization, domainname)!");
            return false;
        }

        // read application type data from the first resource bundle
        ResourceBundle types = getResourceBundle(getParameter(0));
        if (types == null) {
            Logger.log(LogScope.ERROR, "core", this, "core.StdInfo1", "No property file found: " + getParameter(0));
            return false;
        }

        // getString throws MissingResourceException if the key is absent, and nothing here catches
        // it, so the exception leaves checkParameters.
        String typeCodeStr = types.getString("ApplicationType.TypeCode");
        if (typeCodeStr == null || typeCodeStr.length() == 0) {
            Logger.log(LogScope.ERROR, "bc_organization", this, "core.StdInfo1", "Missing property 'ApplicationType.TypeCode'!");
            return false;
        }
        // The value must be a decimal integer. For example, "7" gives 7, while a non-numeric value
        // throws NumberFormatException out of this method.
        typeCode = Integer.parseInt(typeCodeStr);
        localizablePropertiesFileName = getParameter(1);

        DomainMgr domainMgr = (DomainMgr) NamingMgr.getInstance().lookupManager("DomainMgr");

        organizationDomain = domainMgr.getDomainByName(getParameter(2));
        if (organizationDomain == null) {
            Logger.log(LogScope.ERROR, "core", this, "core.StdInfo1", "No domain found for name:" + getParameter(2));
            return false;
        }

        return true;
    }

    public boolean prepare()
    {
        Logger.log(LogScope.DEBUG, "core", this, "core.StdInfo1", "[" + getClass().getName() + "] ApplicationTypePreparer called");

        ApplicationMgr appMgr = (ApplicationMgr) NamingMgr.getInstance().lookupManager("com.cyrinor.component.organization.capi.channel.ApplicationMgr");

        ApplicationType applicationType;
        // Looking the code up first makes repeated runs reuse the existing type, but the localized
        // attributes are rewritten on every run.
        applicationType = appMgr.getApplicationTypeByID(this.typeCode);
        if (applicationType == null) {
        	// A new type is owned by the domain resolved in checkParameters.
        	applicationType = appMgr.createApplicationType(organizationDomain, this.typeCode);
        }

        setLocalizableApplicationTypeAttributes(applicationType);

        return true;
    }

    protected void setLocalizableApplicationTypeAttributes(ApplicationType applicationType) throws SystemException
    {
        LocaleMgr localeMgr = (LocaleMgr) NamingMgr.getInstance().lookupManager("LocaleMgr");
        // iterator over locale
        Iterator locales = localeMgr.createLocaleIterator();
        while (locales.hasNext())
        {
            LocaleInformation locale = (LocaleInformation)locales.next();

            ResourceBundle bundle = null;
            Locale javaLocale = locale.getJavaLocale();

            bundle = getResourceBundle(this.localizablePropertiesFileName, javaLocale);
            // Locales without a localized bundle are skipped.
            if (bundle == null) {
                continue;
            }

            // Both keys are read before either value is set. An absent key throws
            // MissingResourceException, which is not caught inside this loop.
            String displayName = bundle.getString("ApplicationType.DisplayName");
            String description = bundle.getString("ApplicationType.Description");

            if (displayName != null)
            {
                applicationType.setDisplayName(displayName, locale);
            }

            if (description != null)
            {
                applicationType.setDescription(description, locale);
            }
        }
    }
}
