/*
 * Abstract persistent base for countries and other geo objects, storing its state through the
 * inherited extensible-object and ORM machinery. The id is read from a persistent attribute
 * described by the static idAttribute. Display name and description are kept as localized strings
 * under the keys "displayName" and "description", and each setter calls onChange after storing the
 * value. Region assignments are read through the static regionAssignmentRelation, and the
 * contains, count and iterator helpers all work on that same related collection.
 */
package com.cyrinor.component.region.internal.geoobject;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.region.capi.geoobject.GeoObject;
import com.cyrinor.component.region.internal.region.RegionGeoObjectAssignmentPO;

import java.util.Collection;
import java.util.Iterator;

public abstract class GeoObjectPO extends ExtensibleObjectPO implements GeoObject {

  /**
   * Shared by every subclass, and still null until it is assigned; CountryPOFactory.create writes
   * the country id through it as CountryPO.idAttribute, so it must be set before objects are
   * created or read.
   */
  public static AttributeDescription idAttribute = null;  

  /**
   * Starts as null and is read by getRegionAssignment, so it must be assigned before any region
   * assignment is looked up.
   */
  public static RelationDescription regionAssignmentRelation = null;
    
  public GeoObjectPO(ORMObjectFactory objectFactory, GeoObjectPOKey key) {
    super(objectFactory, key);
  }

  public String getFactoryName() {
    return this.getClass().getName();
  }

  public void load() { refresh(); }

  /**
   * Convenience
   */
  @Override
  public void onChange() {
        super.onChange();
  }
    
    //////////////////////////////////////////////////////////////////////
    ////////////////////////// GeoObject methods /////////////////////////
    //////////////////////////////////////////////////////////////////////
    @Override
    public String getId() {
        String value = (String)getAttributeValue(idAttribute);
        // A missing id yields an empty string rather than null.
        return value != null ? value : "";
    }
    
    @Override
    public String getDisplayName() {
        return getString("displayName");
    }

    @Override
    public String getDisplayName(LocaleInformation aLocale) {
        return getLocalizedString("displayName", aLocale);
    }

    @Override
    public void setDisplayName(String aDisplayName, LocaleInformation aLocale) {
        putLocalizedString("displayName", aDisplayName, aLocale);
        // The localized value is stored first, and onChange runs only afterwards.
        onChange();
    }

    @Override
    public String getDescription() {
        return getString("description");
    }

    @Override
    public String getDescription(LocaleInformation aLocale) {
        return getLocalizedString("description", aLocale);
    }

    @Override
    public void setDescription(String aDescription, LocaleInformation aLocale) {
        putLocalizedString("description", aDescription, aLocale);
        onChange();
    }

    /**
     * Each call fetches the related objects through regionAssignmentRelation again;
     * isInRegionAssignment, getRegionAssignmentCount and createRegionAssignmentIterator all work
     * on this result.
     */
    public Collection<RegionGeoObjectAssignmentPO> getRegionAssignment() {
        return getRelatedObjects(regionAssignmentRelation);
    }

    public boolean isInRegionAssignment(RegionGeoObjectAssignmentPO anElement) {
      return getRegionAssignment().contains(anElement);
    }

    public int getRegionAssignmentCount() {
      return getRegionAssignment().size();
    }
  
    public Iterator<RegionGeoObjectAssignmentPO> createRegionAssignmentIterator() {
      return getRegionAssignment().iterator();
    }

}
