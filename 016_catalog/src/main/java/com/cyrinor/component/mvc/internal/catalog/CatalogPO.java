/* The persistent catalog (see Catalog): ID, type code, catalog domain, state, maintenance time, position,
   proxy flag and original catalog are attributes; display name and short description are localized custom
   attributes. Its attribute domainID (the column DOMAINID) is the repository domain that holds it, but its
   domain, as the catalog's callers read it, is its catalog domain, where its categories are. */
package com.cyrinor.component.mvc.internal.catalog;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogMgr;
import com.cyrinor.component.mvc.capi.catalog.Catalog;
import com.cyrinor.component.mvc.capi.catalog.ClassificationSystem;
import com.cyrinor.component.mvc.capi.catalog.MVCatalogMgr;
import com.cyrinor.component.mvc.capi.catalog.Repository;

import java.util.Date;

public class CatalogPO extends ExtensibleObjectPO implements Catalog
{
    public CatalogPO(ORMObjectFactory factory, CatalogPOKey key)
    {
        super(factory, key);
    }

    /**
     * Writes an attribute by name and calls onChange only when setAttributeValue returns true. The
     * setters below go through here, while CatalogPOFactory.create writes its attributes directly.
     */
    private void set(String name, Object value)
    {
        if (setAttributeValue(getClassDescription().getAttributeDescription(name), value))
        {
            onChange();
        }
    }

    @Override
    public String getId()
    {
        return (String)getAttributeValueByName("id");
    }

    @Override
    public int getTypeCode()
    {
        // CatalogPOFactory.create always sets typeCode, which this unboxing needs; a null value
        // would throw NullPointerException.
        return (Integer)getAttributeValueByName("typeCode");
    }

    @Override
    public void setTypeCode(int typeCode)
    {
        set("typeCode", typeCode);
    }

    @Override
    public String getDisplayName()
    {
        return getString("displayName");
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
    public String getShortDescription()
    {
        return getString("shortDescription");
    }

    @Override
    public String getShortDescription(LocaleInformation locale)
    {
        return getLocalizedString("shortDescription", locale);
    }

    @Override
    public void setShortDescription(String shortDescription, LocaleInformation locale)
    {
        putLocalizedString("shortDescription", shortDescription, locale);
    }

    @Override
    public boolean isOnline()
    {
        // A missing online value reads as false.
        return Boolean.TRUE.equals(getAttributeValueByName("online"));
    }

    @Override
    public boolean isOnline(Date time)
    {
        Date start = getStartMaintenance();
        Date end = getEndMaintenance();
        // Both bounds count as maintenance: with start 10:00 and end 12:00, 12:00 is offline and
        // 12:01 is online if the flag is set. A null start means no maintenance, and a null end
        // keeps maintenance going from the start on.
        boolean inMaintenance = start != null && !time.before(start) && (end == null || !time.after(end));
        return isOnline() && !inMaintenance;
    }

    @Override
    public int getStatus()
    {
        Integer status = (Integer)getAttributeValueByName("status");
        // An unset status reads as 0.
        return status == null ? 0 : status;
    }

    @Override
    public void setStatus(int status)
    {
        set("status", status);
    }

    @Override
    public Date getStartMaintenance()
    {
        return (Date)getAttributeValueByName("startMaintenance");
    }

    @Override
    public void setStartMaintenance(Date date)
    {
        set("startMaintenance", date);
    }

    @Override
    public Date getEndMaintenance()
    {
        return (Date)getAttributeValueByName("endMaintenance");
    }

    @Override
    public void setEndMaintenance(Date date)
    {
        set("endMaintenance", date);
    }

    @Override
    public double getPosition()
    {
        Double position = (Double)getAttributeValueByName("position");
        // An unset position reads as 0, so only getPositionNull tells it apart from a stored 0.0.
        return position == null ? 0 : position;
    }

    @Override
    public void setPosition(double position)
    {
        set("position", position);
    }

    @Override
    public boolean getPositionNull()
    {
        // True only when no position is stored, the case that getPosition reports as 0.
        return getAttributeValueByName("position") == null;
    }

    @Override
    public void setPositionNull()
    {
        set("position", null);
    }

    @Override
    public boolean isProxy()
    {
        return Boolean.TRUE.equals(getAttributeValueByName("proxy"));
    }

    @Override
    public Catalog getOriginalCatalog()
    {
        if (!isProxy())
        {
            // A catalog that is not a proxy is its own original, so it needs no lookup.
            return this;
        }
        // A proxy resolves its original by the UUID in originalCatalogID, through the same
        // factory.
        return getFactory().getObjectByPrimaryKeyObject(new CatalogPOKey((String)getAttributeValueByName("originalCatalogID")));
    }

    @Override
    public ClassificationSystem getClassificationSystem()
    {
        return (ClassificationSystem)getAttributeValueByName("classificationSystem");
    }

    /**
     * Writes the object and its UUID together so that both agree; null clears both, and each write
     * may call onChange on its own.
     */
    @Override
    public void setClassificationSystem(ClassificationSystem classificationSystem)
    {
        set("classificationSystem", classificationSystem);
        set("classificationSystemID", classificationSystem == null ? null : classificationSystem.getUUID());
    }

    @Override
    public Domain getCatalogDomain()
    {
        // Goes through getDomain, so it follows the getDomainID override below.
        return getDomain();
    }

    @Override
    public String getDomainID()
    {
        // Reads catalogDomainID, not the domainID attribute, so getDomain, and through it
        // getCatalogDomain, resolve the catalog domain.
        return (String)getAttributeValueByName("catalogDomainID");
    }

    @Override
    public Domain getDomain()
    {
        return NamingMgr.getManager(DomainMgr.class).getDomainByUUID(getDomainID());
    }

    @Override
    public Domain getOwningDomain()
    {
        // The raw domainID attribute holds the repository domain, and the repository of that
        // domain gives the owning domain.
        Domain repositoryDomain = NamingMgr.getManager(DomainMgr.class).getDomainByUUID((String)getAttributeValueByName("domainID"));
        Repository repository = NamingMgr.getManager(MVCatalogMgr.class).getRepositoryByRepositoryDomain(repositoryDomain);
        // When no repository is found for that domain, the repository domain itself is returned.
        return repository == null ? repositoryDomain : repository.getOwningDomain();
    }

    @Override
    public CatalogCategory getRoot()
    {
        // The root is looked up on each call from the catalog domain.
        return NamingMgr.getManager(CatalogMgr.class).getCatalogRoot(getCatalogDomain());
    }

    @Override
    public String toString()
    {
        return "Catalog(" + getId() + ")";
    }
}
