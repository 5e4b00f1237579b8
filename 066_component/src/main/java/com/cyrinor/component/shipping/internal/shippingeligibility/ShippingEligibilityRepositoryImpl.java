/*
 * Stores shipping eligibilities and their region and shipping-method assignments for one domain,
 * using the persistence factories and managers looked up in the constructor. Every query adds a
 * domainid condition taken from getDomain(), except getAssignmentByID, which loads by primary key
 * alone. Each create or remove call sends an asynchronous EligibleShippingMethodsChangeEvent on
 * "ShippingChangeChannel" if a current request exists. A failed send is logged and does not stop
 * the change. The domain can be set once through setDomain or setSite; until then it is resolved
 * from the current application context on every call.
 */
package com.cyrinor.component.shipping.internal.shippingeligibility;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.common.RemoveException;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.event.EventMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.request.RequestMgr;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.shipping.capi.eligibleshippingmethodsprovider.EligibleShippingMethodsChangeEvent;
import com.cyrinor.component.shipping.capi.freightclass.FreightClass;
import com.cyrinor.component.shipping.capi.shippingeligibility.ShippingEligibility;
import com.cyrinor.component.shipping.capi.shippingeligibility.ShippingEligibilityAssignment;
import com.cyrinor.component.shipping.capi.shippingeligibility.ShippingEligibilityRepository;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;

public class ShippingEligibilityRepositoryImpl
    implements ShippingEligibilityRepository
{
    /**
     * Stays null until setDomain runs; while null, getDomain() looks up the domain again on each
     * call instead of caching it.
     */
    private Domain site;

    private ShippingEligibilityPOFactory factory;
    private ShippingEligibilityAssignmentPOFactory assignmentFactory;
    private EventMgr eventMgr;
    private RequestMgr requestMgr;

    public ShippingEligibilityRepositoryImpl()
    {
        super();

        // The naming manager supplies both persistence factories and both managers once, so every
        // method of this instance shares them.
        factory =  (ShippingEligibilityPOFactory)NamingMgr.getInstance().lookupFactory(ShippingEligibilityPO.class);
        assignmentFactory =  (ShippingEligibilityAssignmentPOFactory)NamingMgr.getInstance().lookupFactory(ShippingEligibilityAssignmentPO.class);

        eventMgr = (EventMgr)NamingMgr.getManager(EventMgr.class);
        requestMgr =  (RequestMgr) NamingMgr.getManager(RequestMgr.class);

    }

    /**
     * Rejects a null id or freight class, then enforces two uniqueness rules within the domain:
     * one eligibility per id and one per freight class. For example, creating id "B" for a freight
     * class that eligibility "A" already uses throws the second CreateException.
     */
    @Override
    public ShippingEligibility create(String id, FreightClass freightClass) throws CreateException
    {
        if(id != null && freightClass != null)
        {
            // The id must be unique. Note that get(id) looks only at this domain.
            if(get(id) != null)
            {
                throw new CreateException("eligibility with id "+id+" already exists in domain "+getDomain().getDomainName());
            }
            if(getEligibilityByFreightClass(freightClass) != null)
            {
                throw new CreateException("eligibility with id "+id+" already exists for freightclass "+freightClass.getId()+" in domain "+getDomain().getDomainName());
            }
            // The change event is sent before the object is created, and only when a request is
            // active; an IOException is logged and creation still goes ahead.
            try {
                Request request = requestMgr.getCurrentRequest();
                if (request != null ) {
                    eventMgr.distributeAsyncEvent(new EligibleShippingMethodsChangeEvent(getDomain()), "ShippingChangeChannel");
                }
            }
            catch (IOException e)
            {
                Logger.error(this,"error during eligible shipping methods event distribution ",e);
            }
            // Stores freightClass.getId(), not its UUID, which is the value
            // getEligibilityByFreightClass later matches on.
            return factory.create(getDomain(),id,freightClass.getId());
        }
        else
        {
            throw new CreateException(" parameter missing for creation of shipping eligibility in domain "+getDomain().getDomainName());
        }
    }

    @Override
    public ShippingEligibility get(String id)
    {
        // Like the other queries, this one filters on domainid, so a match from another
        // domain does not count. When several rows match, the first one returned wins.
        Iterator iter =  factory.getObjectsBySQLWhere("id = ? and domainid = ?", new Object[] {
                        id, getDomain().getDomainID() }).iterator();

        if(iter.hasNext()){
            ShippingEligibility result = (ShippingEligibility)iter.next();
            return result;
        }
        return  null;
    }

    @Override
    public Collection<ShippingEligibility> getAll()
    {
        // Returns every eligibility whose domainID attribute equals the current domain's ID.
        return factory.getObjectsByDomainID(getDomain().getDomainID());
    }

    @Override
    public void remove(ShippingEligibility shippingEligibility) throws RemoveException
    {
        if(shippingEligibility != null)
        {
            // The factory removes nothing if no object exists for the UUID, yet the change event
            // below is still sent.
            factory.remove(new ShippingEligibilityPOKey(shippingEligibility.getUUID()));
            try {
                Request request = requestMgr.getCurrentRequest();
                if (request != null ) {
                    eventMgr.distributeAsyncEvent(new EligibleShippingMethodsChangeEvent(getDomain()), "ShippingChangeChannel");
                }
            }
            catch (IOException e)
            {
                Logger.error(this,"error during eligible shipping methods event distribution ",e);
            }

        }
        else
        {
            throw new RemoveException("no shipping eligibility provided for removal in domain "+getDomain().getDomainName());
        }
    }



    /**
     * Rejects a second assignment with the same eligibility, region and shipping method; the same
     * region with a different method is allowed. A null argument fails inside the lookup, before
     * any event is sent.
     */
    @Override
    public ShippingEligibilityAssignment createAssignment(ShippingEligibility eligibility, Region region, ShippingMethod shippingMethod) throws CreateException
    {
        if(getAssignmentRegionAndShippingMethod(eligibility,region,shippingMethod) != null)
        {
            throw new CreateException("Assignment of region "+region.getId()+" and shippingmethod "+shippingMethod.getId()+" for eligibility "+eligibility.getId()+" already in domain "+getDomain().getDomainName());
        }
        try {
            Request request = requestMgr.getCurrentRequest();
            if (request != null ) {
                eventMgr.distributeAsyncEvent(new EligibleShippingMethodsChangeEvent(getDomain()), "ShippingChangeChannel");
            }
        }
        catch (IOException e)
        {
            Logger.error(this,"error during eligible shipping methods event distribution ",e);
        }
        // The eligibility must be the persistent ShippingEligibilityPO implementation, because the
        // cast fails for any other type; region and method IDs are set only after the object
        // exists.
        ShippingEligibilityAssignmentPO assignment = assignmentFactory.create(getDomain(),(ShippingEligibilityPO)eligibility);
        assignment.setRegionID(region.getId());
        assignment.setShippingMethodID(shippingMethod.getId());
        return assignment;
    }


    @Override
    public void removeAssignmentFromEligibility(ShippingEligibilityAssignment assignment)
    {
        // The key is built from the assignment's UUID, so a null assignment fails here, before any
        // event is sent.
        assignmentFactory.remove(new ShippingEligibilityAssignmentPOKey(assignment.getUUID()));
        try {
            Request request = requestMgr.getCurrentRequest();
            if (request != null ) {
                eventMgr.distributeAsyncEvent(new EligibleShippingMethodsChangeEvent(getDomain()), "ShippingChangeChannel");
            }
        }
        catch (IOException e)
        {
            Logger.error(this,"error during eligible shipping methods event distribution ",e);
        }
    }

    @Override
    public Collection<ShippingEligibilityAssignment> getEligibilityAssignmentsEligibility(ShippingEligibility eligibility)
    {
        // Matches assignments on the eligibility's UUID, the same value used to link them at
        // creation.
        return assignmentFactory.getObjectsBySQLWhere("shippingEligibilityID = ? and domainid = ?", new Object[] {
                        eligibility.getUUID(), getDomain().getDomainID() });

    }

    @Override
    public ShippingEligibilityAssignment getAssignmentByID(String id)
    {
        // Unlike the other lookups, this one adds no domain filter, so an assignment from any
        // domain with this UUID is returned.
        return assignmentFactory.getObjectByPrimaryKey(new ShippingEligibilityAssignmentPOKey(id));
    }

    @Override
    public ShippingEligibility getEligibilityByFreightClass(FreightClass freightClass)
    {
        // Matches on the freight class id stored by create; only the first matching row is
        // returned, and null means none.
        Iterator iter =  factory.getObjectsBySQLWhere("freightclassid = ? and domainid = ? ", new Object[] {
                        freightClass.getId(),getDomain().getDomainID() }).iterator();
        if(iter.hasNext()){
            ShippingEligibilityPO result = (ShippingEligibilityPO)iter.next();
            return result;
        }
        return null;
    }

    @Override
    public Collection<ShippingEligibilityAssignment> getShippingEligibilityAssigmentsByRegion(ShippingEligibility eligibility, Region region)
    {
        // Returns all assignments of the eligibility in that region, whatever their shipping
        // method.
        return assignmentFactory.getObjectsBySQLWhere("shippingEligibilityID = ? and regionid = ? and domainid = ? ", new Object[] {
                        eligibility.getUUID(), region.getId(),getDomain().getDomainID() });

    }

    /**
     * Backs the duplicate check in createAssignment; null when no assignment matches all four
     * columns.
     */
    private ShippingEligibilityAssignment getAssignmentRegionAndShippingMethod(ShippingEligibility eligibility, Region region, ShippingMethod shippingMethod)
    {
        Iterator iter =  assignmentFactory.getObjectsBySQLWhere("shippingEligibilityID = ? and regionid = ? and shippingmethodid = ? and domainid = ?", new Object[] {
                        eligibility.getUUID(), region.getId(),shippingMethod.getId(),getDomain().getDomainID() }).iterator();
        if(iter.hasNext()){
            ShippingEligibilityAssignmentPO result = (ShippingEligibilityAssignmentPO)iter.next();
            return result;
        }
        return null;
    }

    public void setSite(Domain site) {
        setDomain(site);
    }

    /**
     * A null domain throws NullPointerException; a second call throws IllegalStateException even
     * if it passes the same domain.
     */
    public void setDomain(Domain site) {
        Objects.requireNonNull(site);
        if (this.site == null) {
            this.site = site;
        }
        else {
            throw new IllegalStateException(
                            "Domain can only set once for this reposititory instance.");
        }
    }

    @Override
    public Domain getDomain(){
        // Falls back to the site of the domain that the current "Application" context variable
        // relates to under "ShippingEligibilityBORepository".
        if (site == null) {
            Application application =
                            (Application)AppContextUtil.getCurrentAppContext().getVariable("Application");
            return application.getRelatedDomain("ShippingEligibilityBORepository").getSite();
        }
        return site;
    }

}
