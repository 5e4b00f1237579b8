/* Stand-in of the host server's persistent domain: name, type code and status; a domain is its own
   domain. A unit attached to a site (DomainMgr.createAttachedUnit) knows its site; other domains are sites
   of their own. */
package com.cyrinor.beehive.core.internal.domain;

import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.ApplicationMgr;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.domain.Relation;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.standin.Server;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;

import java.util.Iterator;

public class DomainPO extends ExtensibleObjectPO implements Domain
{
    static AttributeDescription domainNameAttribute;
    static AttributeDescription typeCodeAttribute;
    static AttributeDescription statusAttribute;
    static AttributeDescription siteIDAttribute;
    static AttributeDescription profileIDAttribute;

    public DomainPO(ORMObjectFactory factory, DomainPOKey key)
    {
        super(factory, key);
    }

    @Override
    public String getDomainName()
    {
        return (String)getAttributeValue(domainNameAttribute);
    }

    @Override
    public String getDomainID()
    {
        return getUUID();
    }

    @Override
    public Domain getDomain()
    {
        return this;
    }

    /** The site that the unit is attached to; other domains are sites of their own. */
    @Override
    public Domain getSite()
    {
        String siteID = (String)getAttributeValue(siteIDAttribute);
        return siteID == null ? this : NamingMgr.getManager(DomainMgr.class).getDomainByUUID(siteID);
    }

    public void setSiteID(String siteID)
    {
        setAttributeValue(siteIDAttribute, siteID);
    }

    @Override
    public boolean isSite()
    {
        return getTypeCode() == Server.SITE;
    }

    @Override
    public boolean isMereUnit()
    {
        return !isSite();
    }

    @Override
    public Application getDefaultApplication()
    {
        for (Application application : NamingMgr.getManager(ApplicationMgr.class).getApplications())
        {
            if (application.getSite() != null && application.getSite().getUUID().equals(getUUID()))
            {
                return application;
            }
        }
        return null;
    }

    @Override
    public String getDisplayName(LocaleInformation locale)
    {
        return getLocalizedString("displayName", locale);
    }

    @Override
    public void setDisplayName(String displayName, LocaleInformation locale)
    {
        putLocalizedString("displayName", displayName, locale);
    }

    @Override
    public void setDescription(String description, LocaleInformation locale)
    {
        putLocalizedString("description", description, locale);
    }

    @Override
    public String getProfileID()
    {
        return (String)getAttributeValue(profileIDAttribute);
    }

    @Override
    public void setProfileID(String profileID)
    {
        setAttributeValue(profileIDAttribute, profileID);
    }

    @Override
    public Iterator<Relation> createDomain1RelationsIterator()
    {
        return NamingMgr.getManager(DomainMgr.class).getRelationsOf(this).iterator();
    }

    @Override
    public int getTypeCode()
    {
        Integer code = (Integer)getAttributeValue(typeCodeAttribute);
        return code == null ? 0 : code;
    }

    @Override
    public int getStatus()
    {
        Integer status = (Integer)getAttributeValue(statusAttribute);
        return status == null ? 0 : status;
    }

    @Override
    public void setStatus(int status)
    {
        setAttributeValue(statusAttribute, status);
    }

    @Override
    public String toString()
    {
        return "Domain(" + getDomainName() + ")";
    }

    @Override
    public Application getApplicationByID(String applicationID)
    {
        for (Application application : NamingMgr.getManager(ApplicationMgr.class).getApplications())
        {
            if (application.getSite() != null && application.getSite().getUUID().equals(getUUID())
                            && application.getId().equals(applicationID))
            {
                return application;
            }
        }
        return null;
    }

    @Override
    public Domain getParentSite()
    {
        String id = (String)getAttributeValueByName("parentSiteID");
        return id == null ? null : NamingMgr.getManager(DomainMgr.class).getDomainByUUID(id);
    }

    public void setParentSite(Domain site)
    {
        setAttributeValue(getFactory().getClassDescription().getAttributeDescription("parentSiteID"), site == null ? null : site.getUUID());
    }

    @Override
    public java.util.Iterator<Domain> createSubSitesIterator()
    {
        java.util.List<Domain> result = new java.util.ArrayList<>();
        for (Object o : getFactory().getAllObjects())
        {
            if (getUUID().equals(((DomainPO)o).getAttributeValueByName("parentSiteID")))
            {
                result.add((Domain)o);
            }
        }
        return result.iterator();
    }

    @Override
    public java.util.Iterator<Application> createApplicationsIterator()
    {
        java.util.List<Application> result = new java.util.ArrayList<>();
        for (Application application : NamingMgr.getManager(ApplicationMgr.class).getApplications())
        {
            if (application.getSite() != null && application.getSite().getUUID().equals(getUUID()))
            {
                result.add(application);
            }
        }
        return result.iterator();
    }
}
