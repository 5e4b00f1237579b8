/* Stand-in of the host server's persistent dynamic PGID (see DynamicPGID): its attributes siteID,
   originDescription, startDate and endDate. */
package com.cyrinor.beehive.core.internal.pgid;

import com.cyrinor.beehive.core.capi.pgid.DynamicPGID;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import java.util.Date;

public class DynamicPGID_PO extends ORMObject implements DynamicPGID
{
    public DynamicPGID_PO(ORMObjectFactory factory, DynamicPGID_POKey key)
    {
        super(factory, key);
    }

    private Object get(String name)
    {
        return getAttributeValue(getFactory().getClassDescription().getAttributeDescription(name));
    }

    void set(String name, Object value)
    {
        setAttributeValue(getFactory().getClassDescription().getAttributeDescription(name), value);
    }

    @Override
    public String getUUID()
    {
        return ((DynamicPGID_POKey)getPrimaryKey()).getUUID();
    }

    public String getSiteID()
    {
        return (String)get("siteID");
    }

    @Override
    public void setOriginDescription(String description)
    {
        set("originDescription", description);
    }

    @Override
    public Date getStartDate()
    {
        return (Date)get("startDate");
    }

    @Override
    public void setStartDate(Date date)
    {
        set("startDate", date);
    }

    @Override
    public boolean getStartDateNull()
    {
        return getStartDate() == null;
    }

    @Override
    public void setStartDateNull(boolean flag)
    {
        if (flag)
        {
            set("startDate", null);
        }
    }

    @Override
    public Date getEndDate()
    {
        return (Date)get("endDate");
    }

    @Override
    public void setEndDate(Date date)
    {
        set("endDate", date);
    }

    @Override
    public void setEndDateNull(boolean flag)
    {
        if (flag)
        {
            set("endDate", null);
        }
    }
}
