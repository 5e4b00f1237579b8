package com.cyrinor.component.profanitycheck.internal.profanityconfiguration;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.common.CacheMode;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

import java.util.Collections;
import java.util.Enumeration;

/**
 * Factory for ProfanityCheckEntryPO persistent objects. Constructing it also fills the static
 * attribute and relation descriptions on ProfanityCheckEntryPO, so those stay unset until an
 * instance of this factory has been created.
 */
public class ProfanityCheckEntryPOFactory extends Factory
    {
        public final static String FACTORY_NAME = "com.cyrinor.component.profanitycheck.internal.profanityconfiguration.ProfanityCheckEntryPO";
        
        public ProfanityCheckEntryPOFactory(final ORMEngine engine, final ClassDescription classDescription)
        {
            super(engine, classDescription);
            
            // These statics are shared by every ProfanityCheckEntryPO. Each string must match a
            // name in the class description, or the lookup result is stored in place of a usable
            // description.
            ProfanityCheckEntryPO.entryAttribute = classDescription.getAttributeDescription("entry");
            ProfanityCheckEntryPO.profanityCheckConfigurationUUIDAttribute = classDescription.getAttributeDescription("profanityCheckConfigurationUUID");
            ProfanityCheckEntryPO.typeCodeAttribute = classDescription.getAttributeDescription("typeCode");
            ProfanityCheckEntryPO.positionAttribute = classDescription.getAttributeDescription("position");
            ProfanityCheckEntryPO.caseSensitiveFlagAttribute = classDescription.getAttributeDescription("caseSensitiveFlag");
            ProfanityCheckEntryPO.profanityCheckConfigurationPORelation = classDescription.getRelationDescription("profanityCheckConfigurationPO");
            ProfanityCheckEntryPO.attributeValuePOsRelation = classDescription.getRelationDescription("attributeValuePOs");
        }
        
        /**
        * Internal creation method. Creates an instance of ProfanityCheckEntryPO
        * with the given UUID.
        */
        public ProfanityCheckEntryPO create(final String UUID, final String domainID, final String entry, final int typeCode, final float position, final boolean caseSensitive)
        {
            // The key wraps the caller's UUID as given; this method does nothing to make it
            // unique.
            ProfanityCheckEntryPOKey key = new ProfanityCheckEntryPOKey(UUID);
            ProfanityCheckEntryPO instance = (ProfanityCheckEntryPO) getEngine().getPersistenceManager().createObject(key, getClassDescription());
            
            // domainIDAttribute is not set in this constructor, so it must already be filled
            // elsewhere before create runs.
            instance.setAttributeValue(ProfanityCheckEntryPO.domainIDAttribute, domainID);
            instance.setAttributeValue(ProfanityCheckEntryPO.entryAttribute, entry);
            // The int and float parameters are boxed because setAttributeValue takes objects; the
            // boolean flag is autoboxed.
            instance.setAttributeValue(ProfanityCheckEntryPO.typeCodeAttribute, new Integer(typeCode));
            instance.setAttributeValue(ProfanityCheckEntryPO.positionAttribute, new Float(position));
            // The caseSensitive parameter is stored under the caseSensitiveFlag attribute.
            // profanityCheckConfigurationUUID is not set here and stays for the caller to fill.
            instance.setAttributeValue(ProfanityCheckEntryPO.caseSensitiveFlagAttribute, caseSensitive);
                                        
            return instance;
        }
        
        /**
        * Creates an instance of ProfanityCheckEntryPO
        */
        public ProfanityCheckEntryPO create(final Domain domain, final String entry, final int typeCode, final float position, final boolean caseSensitive)
        {
            
            // A fresh UUID is made for every call, so calling this twice with the same arguments
            // gives two separate entries. A null domain throws before anything is created.
            return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), entry, typeCode, position, caseSensitive);
        }
        
        /**
        * Deletes the ProfanityCheckEntryPO persistent object with the
        * specified PK.
        *
        * @param extensibleObjectPOKey primary key object
        */
        public void remove(final ProfanityCheckEntryPOKey extensibleObjectPOKey)
        {
            // Uses the lookup that returns null rather than throwing, so removing a key with no
            // matching object does nothing.
            ProfanityCheckEntryPO extensibleObjectPO = getObjectByPrimaryKey(extensibleObjectPOKey);
            if (null != extensibleObjectPO)
            {
                extensibleObjectPO.remove();
            }
        }
        
        /**
        * Returns the ProfanityCheckEntryPO with the specified primary key.
        *
        * @param extensibleObjectPOKey primary key object
        * @return ProfanityCheckEntryPO
        */
        public ProfanityCheckEntryPO findByPrimaryKey(final ProfanityCheckEntryPOKey extensibleObjectPOKey) throws FinderException
        {
            // Unlike getObjectByPrimaryKey, this signals a missing object with FinderException
            // instead of returning null.
            return (ProfanityCheckEntryPO) super.findByPrimaryKeyObject(extensibleObjectPOKey);
        }
        
        /**
        * Returns the ProfanityCheckEntryPO with the specified primary key. This
        * method has the same behavior as findByPrimaryKey() but does not throw
        * an exception if the object was not found.
        *
        * @param extensibleObjectPOKey primary key
        * @see findByPrimaryKey
        * @return ProfanityCheckEntryPO or null
        */
        public ProfanityCheckEntryPO getObjectByPrimaryKey(final ProfanityCheckEntryPOKey extensibleObjectPOKey)
        {
            return (ProfanityCheckEntryPO) super.getObjectByPrimaryKeyObject(extensibleObjectPOKey);
        }
        
        /**
        * Returns the ProfanityCheckEntryPO with the specified primary key. The
        * parameter findMode determines how the find is performed.
        *
        * @param extensibleObjectPOKey primary key
        * @param findMode specifies how the find shall be performed
        * @see FindMode
        * @return ProfanityCheckEntryPO
        */
        public ProfanityCheckEntryPO findByPrimaryKey(final ProfanityCheckEntryPOKey extensibleObjectPOKey, final FindMode findMode) throws FinderException
        {
            return (ProfanityCheckEntryPO) super.findByPrimaryKeyObject(extensibleObjectPOKey, findMode);
        }
        
        /**
        * Returns the ProfanityCheckEntryPO with the specified primary key. The
        * parameter findMode determines how the find is performed. This method
        * has the same behavior as findByPrimaryKey() but does not throw an
        * exception if the object was not found.
        *
        * @param extensibleObjectPOKey primary key object
        * @param findMode specifies how the find shall be performed
        * @see FindMode
        * @see findByPrimaryKey
        * @return ProfanityCheckEntryPO or null
        */
        public ProfanityCheckEntryPO getObjectByPrimaryKey(final ProfanityCheckEntryPOKey extensibleObjectPOKey, final FindMode findMode)
        {
            return (ProfanityCheckEntryPO) super.getObjectByPrimaryKeyObject(extensibleObjectPOKey, findMode);
        }
        
        /**
        * Returns an enumeration of all ProfanityCheckEntryPO instances with the given domain ID.
        */
        public Enumeration findByDomainID(final String domainID)
        {
            // Copies the collection into a legacy Enumeration for callers that expect one. It
            // holds the same objects as getObjectsByDomainID.
            return Collections.enumeration(getObjectsByDomainID(domainID));
        }
        
        /**
        * Returns all ProfanityCheckEntryPO instances with the given domain ID.
        */
        public ORMObjectCollection getObjectsByDomainID(final String domainID)
        {
            // Matches on the domainID attribute only, so entries from every profanity check
            // configuration in the domain are returned together.
            return this.getEngine().getPersistenceManager().getObjectsByAttribute(domainID,
                                                                                                                                ProfanityCheckEntryPO.domainIDAttribute,
                                                                                                                                getClassDescription());
        }
        
        /**
        * Returns all ProfanityCheckEntryPO instances with the given domain ID,
        * using the given cache mode.
        */
        public ORMObjectCollection getObjectsByDomainID(final String domainID, final CacheMode cacheMode)
        {
            // Same query as the one-argument overload, but the caller chooses how the cache is
            // used.
            return this.getEngine().getPersistenceManager().getObjectsByAttribute(domainID,
                                                                                                                                ProfanityCheckEntryPO.domainIDAttribute,
                                                                                                                                getClassDescription(),
                                                                                                                                cacheMode);
        }
    }
