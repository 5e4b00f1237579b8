/*
 * Turns imported region elements into stored region records by creating, updating or deleting
 * them. Each public entry point builds a small stateless operation object and hands it to the
 * private bulk method, so every operation shares the same repository and helper methods. The
 * repository is set up in initRegionRepository, and the operations look regions up by their
 * element ID. Creating and removing records goes through the two persistence factories held as
 * fields. Deleting a region first removes its geo-object assignments.
 */
package com.cyrinor.component.region.internal.impex;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.impex.ImpexLogger;
import com.cyrinor.beehive.core.capi.impex.ImportException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.transaction.Transaction;
import com.cyrinor.component.region.capi.geoobject.GeoObject;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.region.capi.region.RegionRepository;
import com.cyrinor.component.region.internal.region.RegionGeoObjectAssignmentPOFactory;
import com.cyrinor.component.region.internal.region.RegionGeoObjectAssignmentPOKey;
import com.cyrinor.component.region.internal.region.RegionPOFactory;
import com.cyrinor.component.region.internal.region.RegionPOKey;
import com.cyrinor.component.region.internal.region.RegionRepositoryImpl;

import java.util.Iterator;

public class RegionBulker extends GeoObjectsBaseBulker<ElementRegion, Region>
{
    /**
     * Both factories are fetched once per bulker from the naming object graph. regionPOFactory
     * creates and removes region records, and assignmentPOFactory removes region-to-geo-object
     * assignment records by their composite key.
     */
    private final RegionPOFactory regionPOFactory = (RegionPOFactory) NamingMgr.getObjectGraph().getInstance(RegionPOFactory.class);
    private final RegionGeoObjectAssignmentPOFactory assignmentPOFactory = (RegionGeoObjectAssignmentPOFactory) NamingMgr.getObjectGraph().getInstance(RegionGeoObjectAssignmentPOFactory.class);

    RegionBulker(Transaction t, ImpexLogger logger, Domain d)
    {
        super(t, logger, d);
    }

    @Override
    protected void initRegionRepository(Domain d, Domain geoD)
    {
        // The named "regionRepository" component is read only for its geo-object domain name. All
        // lookups then go through a new RegionRepositoryImpl owned by this bulker, which is scoped
        // to the site of d rather than to d itself.
        RegionRepository regionRepositoryComponent = (RegionRepository) AppContextUtil.getCurrentAppContext().getApp().getNamedObject("regionRepository");

        this.repository = new RegionRepositoryImpl();
        ((RegionRepositoryImpl) this.repository).setGeoObjectDomainName(regionRepositoryComponent.getGeoObjectsDomain().getDomainName());
        this.repository.setDomain(d.getSite());

    }

    @Override
    public Region create(ElementRegion element) throws ImportException
    {
        return bulk(element, new CreateOperation());
    }

    @Override
    public void delete(ElementRegion element) throws ImportException
    {
        bulk(element, new DeleteOperation());
    }

    @Override
    public Region update(ElementRegion element, boolean updateExisting) throws ImportException
    {
        // With true, address type and active flag are overwritten on a region that already exists.
        // With false, they are set only on a region this call creates. Custom attributes are
        // applied in both cases.
        if (updateExisting)
        {
            return bulk(element, new UpdateOverwriteExistingOperation());
        }
        else
        {
            return bulk(element, new UpdateSkipExistingOperation());
        }
    }

    /**
     * Single dispatch point for all four entry points. The operation's result is returned as is,
     * which is null for deletes.
     */
    private Region bulk(ElementRegion elementRegion, RegionBulkerOperation regionElementOperation) throws ImportException
    {
        return regionElementOperation.bulk(elementRegion);
    }

    private interface RegionBulkerOperation
    {
        Region bulk(ElementRegion elementRegion) throws ImportException;

    }

    private class CreateOperation implements RegionBulkerOperation
    {
        @Override
        public Region bulk(ElementRegion regionElement) throws ImportException
        {
            String regionID = regionElement.getId();

            Region region = repository.getRegion(regionID);

            // An existing region is returned unchanged: create never touches the fields, flags or
            // custom attributes of a region already in the repository. Only this path looks at the
            // element's default flag.
            if (region == null)
            {
                //create Region
                region = createRegion(regionID, repository.getDomain());

                region.setAddressType(regionElement.getAddressType());
                boolean activeFlag = regionElement.isActive();
                setActive(region, activeFlag);

                boolean defaultFlag = regionElement.isDefaultFlag();
                setDefault(region, defaultFlag);

                bulkCustomAttributes(regionElement, region);
            }

            return region;
        }
    }

    private class DeleteOperation implements RegionBulkerOperation
    {
        @Override
        public Region bulk(ElementRegion regionElement) throws ImportException
        {
            String regionID = regionElement.getId();

            Region region = repository.getRegion(regionID);

            if (region != null)
            {
                // Every assignment keyed by this region's UUID and a geo object's UUID is removed
                // before the region record itself. If no region has the ID, nothing is removed,
                // and null is returned either way.
                Iterator geoObjectsIter = repository.getGeoObjectsByRegion(region).iterator();
                if (geoObjectsIter.hasNext())
                {
                    while (geoObjectsIter.hasNext())
                    {
                        GeoObject geoObject = (GeoObject) geoObjectsIter.next();
                           removeRegionToGeoObjectAssignment(geoObject, region);
                    }
                }
                removeRegion(region);
            }
            return null;
        }
    }

    private class UpdateSkipExistingOperation implements RegionBulkerOperation
    {
        @Override
        public Region bulk(ElementRegion regionElement) throws ImportException
        {
            //update Region
            String regionID = regionElement.getId();

            Region region = repository.getRegion(regionID);

            // Only a newly created region gets the element's address type and active flag. For
            // example, an existing inactive region whose element says active stays inactive, but
            // still receives the element's custom attributes below.
            if (region == null)
            {
                region = createRegion(regionID, repository.getDomain());

                boolean activeFlag = regionElement.isActive();

                region.setAddressType(regionElement.getAddressType());
                setActive(region, activeFlag);
            }

            bulkCustomAttributes(regionElement, region);
            return region;
        }
    }

    private class UpdateOverwriteExistingOperation implements RegionBulkerOperation
    {
        @Override
        public Region bulk(ElementRegion regionElement) throws ImportException
        {
            //update Region
            String regionID = regionElement.getId();

            Region region = repository.getRegion(regionID);

            // A missing region is created first, so the writes that follow always have a target.
            if (region == null)
            {
                region = createRegion(regionID, repository.getDomain());
            }

            boolean activeFlag = regionElement.isActive();

            setActive(region, activeFlag);
            region.setAddressType(regionElement.getAddressType());

            bulkCustomAttributes(regionElement, region);
            return region;
        }
    }

    /**
     * The null guard matters only to callers that pass a boxed value. The operations here pass a
     * primitive boolean, so the flag is always written.
     */
    protected void setActive(Region po, Boolean active)
    {
        if (active != null)
        {
            po.setActive(active);
        }
    }

    protected void setDefault(Region po, Boolean defaultFlag)
    {
        // Only a true flag has an effect: it makes po the repository's default region. False or
        // null leave the current default untouched.
        if (defaultFlag != null && defaultFlag)
        {
            repository.setDefaultRegion(po);
        }
    }

    private Region createRegion(String id, Domain d)
    {
        return regionPOFactory.create(d, id);
    }

    private void removeRegion(Region po)
    {
        // Deletion is by a key built from the region's UUID, not its import ID.
        regionPOFactory.remove(new RegionPOKey(po.getUUID()));
    }

    private void removeRegionToGeoObjectAssignment(GeoObject go, Region po)
    {
        assignmentPOFactory.remove(new RegionGeoObjectAssignmentPOKey(po.getUUID(), go.getUUID()));
    }

}
