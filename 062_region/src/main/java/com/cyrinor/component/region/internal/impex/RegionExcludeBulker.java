/*
 * Applies the exclusion lists of imported region elements, where each list names other regions to
 * be excluded from a region. As in the region bulker, each entry point picks an operation object
 * that works through a site-scoped repository. Every operation acts only when the region named by
 * the element already exists, and excluded IDs that match no region are skipped silently. Create
 * adds exclusions, delete removes the listed ones, skip-update adds the ones not yet present, and
 * overwrite-update replaces the whole set.
 */
package com.cyrinor.component.region.internal.impex;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.impex.ImpexLogger;
import com.cyrinor.beehive.core.capi.impex.ImportException;
import com.cyrinor.beehive.orm.capi.transaction.Transaction;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.region.capi.region.RegionRepository;
import com.cyrinor.component.region.internal.region.RegionRepositoryImpl;

import java.util.List;

/**
 * bulker for excluded regions.
 */
public class RegionExcludeBulker extends GeoObjectsBaseBulker<ElementRegion, Region>
{
    RegionExcludeBulker(Transaction t, ImpexLogger logger, Domain d)
    {
        super(t, logger, d);
    }

    @Override
    protected void initRegionRepository(Domain d, Domain geoObjectDomain)
    {
        // The repository setup matches the region bulker's: only the geo-object domain name is
        // taken from the named component.
        RegionRepository regionRepositoryComponent = ( RegionRepository ) AppContextUtil.getCurrentAppContext().getApp().
                        getNamedObject("regionRepository");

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
        // True replaces the region's exclusions with the element's list, and false only adds the
        // missing ones.
        if (updateExisting)
        {
            return bulk(element, new UpdateOverwriteExistingOperation());
        }
        else
        {
            return bulk(element, new UpdateSkipExistingOperation());
        }
    }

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

            // No region is created here, and existing exclusions are not checked, so a repeated ID
            // depends on how addExcludedRegionToRegion deals with duplicates. The region is
            // returned, or null if it does not exist.
            if (region != null)
            {
                if(regionElement.getExclusion()!=null && !regionElement.getExclusion().isEmpty())
                {
                    for (String excludedRegionID : (List<String>) regionElement.getExclusion())
                    {
                        Region excludedRegion = repository.getRegion(excludedRegionID);
                        if (excludedRegion != null)
                        {
                            repository.addExcludedRegionToRegion(region, excludedRegion);
                        }
                    }
                }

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

                // Only the listed exclusions are removed; the region itself and its other
                // exclusions stay.
                if(regionElement.getExclusion()!=null && !regionElement.getExclusion().isEmpty())
                {
                    for (String excludedRegionID : (List<String>) regionElement.getExclusion())
                    {
                    	 Region excludedRegion = repository.getRegion(excludedRegionID);
                    	 if (excludedRegion != null)
                         {
                             repository.removeExcludedRegionFromRegion(region, excludedRegion);

                         }

                    }
                }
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

            if (region != null)
            {
                if(regionElement.getExclusion()!=null && !regionElement.getExclusion().isEmpty())
                {

                    for (String excludedRegionID : (List<String>) regionElement.getExclusion())
                    {

                        Region excludedRegion = repository.getRegion(excludedRegionID);

                        // first check if already excluded (should not be the case) otherwise add
                        if (excludedRegion != null && !region.getExcludedRegions().contains(excludedRegion))
                        {
                            repository.addExcludedRegionToRegion(region, excludedRegion);
                        }
                    }
                }

            }

            // Returns null even when the region exists and exclusions were added.
            return null;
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

            if (region != null)
            {
                // Replacement happens only for a non-empty list, so a missing or empty list keeps
                // the current exclusions. For example, exclusions {B} and element list [C,
                // unknown] end as {C}.
                if(regionElement.getExclusion()!=null && !regionElement.getExclusion().isEmpty())
                {
                    // first delete the old one.(Overwritten)
                    for (Region excludedRegion : region.getExcludedRegions())
                    {
                        repository.removeExcludedRegionFromRegion(region, excludedRegion);
                    }
                    // then add the new list
                    for (String excludedRegionID : (List<String>) regionElement.getExclusion())
                    {
                        Region excludedRegion = repository.getRegion(excludedRegionID);

                        if (excludedRegion != null)
                        {
                            repository.addExcludedRegionToRegion(region, excludedRegion);
                        }

                    }
                }
            }
            return null;
        }
    }

}
