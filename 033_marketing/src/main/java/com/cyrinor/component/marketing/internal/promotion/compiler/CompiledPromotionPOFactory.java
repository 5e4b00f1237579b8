package com.cyrinor.component.marketing.internal.promotion.compiler;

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
 * Factory for CompiledPromotionPO. Its constructor sets the static attribute descriptions that
 * every instance's accessors depend on.
 */
public class CompiledPromotionPOFactory extends Factory {
    /**
     * The name of this factory.
     */
    @Deprecated
    public static final String FACTORY_NAME = "com.cyrinor.component.marketing.internal.promotion.compiler.CompiledPromotionPO";


    /**
     * Creates a new instance with the given engine and class description.
     */
    public CompiledPromotionPOFactory(ORMEngine engine,
                    ClassDescription classDescription) {
        super(engine, classDescription);

        // These assignments are global to all instances, so creating another factory overwrites
        // them for every CompiledPromotionPO.
        CompiledPromotionPO.promotionIDAttribute =
                        classDescription.getAttributeDescription("promotionID");
        CompiledPromotionPO.binaryClassAttribute =
                        classDescription.getAttributeDescription("binaryClass");
        CompiledPromotionPO.statusAttribute =
                        classDescription.getAttributeDescription("status");
    }


    /**
     * Creates a new object of the type CompiledPromotionPO identified by the given
     * attributes.
     *
     * @return The newly created object.
     */
    public CompiledPromotionPO create(String UUID, String domainID,
                    String promotionID, int status) {
        // The primary key is an independent UUID. The promotion ID is stored as an attribute and
        // serves as the alternate key.
        CompiledPromotionPOKey key = new CompiledPromotionPOKey(UUID);
        CompiledPromotionPO instance =
                        (CompiledPromotionPO) getEngine().getPersistenceManager()
                                        .createObject(key, getClassDescription());

        // The attributes are set directly, without onChange(), since the object has just been
        // created by the persistence manager.
        instance.setAttributeValue(CompiledPromotionPO.domainIDAttribute, domainID);
        instance.setAttributeValue(CompiledPromotionPO.promotionIDAttribute,
                        promotionID);
        instance.setAttributeValue(CompiledPromotionPO.statusAttribute, new Integer(status));
        return instance;
    }


    /**
     * Creates a new object of the type CompiledPromotionPO identified by the given
     * attributes.
     *
     * @return The newly created object.
     */
    public CompiledPromotionPO create(Domain domain, String promotionID, int status) {
        // The caller passes the promotion UUID as promotionID. A fresh UUID becomes the primary
        // key, and status is given explicitly.
        return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), promotionID, status);
    }


    /**
     * Removes the object identified by the given key.
     */
    public void remove(CompiledPromotionPOKey key) {
        // Removing a key that has no object is a silent no-op.
        CompiledPromotionPO object = getObjectByPrimaryKey(key);

        if (object != null) {
            object.remove();
        }
    }

    /**
     * Find by primary key.
     *
     * @param key the key
     * @return the compiled promotion PO
     * @throws FinderException the finder exception
     * @deprecated
     */
    @Deprecated
    public CompiledPromotionPO findByPrimaryKey(CompiledPromotionPOKey key)
                    throws FinderException {
        return (CompiledPromotionPO) super.findByPrimaryKeyObject(key);
    }


    /**
     * Returns the object identified by the given primary key.
     *
     * @return The object.
     */
    public CompiledPromotionPO getObjectByPrimaryKey(CompiledPromotionPOKey key) {
        return (CompiledPromotionPO) super.getObjectByPrimaryKeyObject(key);
    }


    /**
     * Find by primary key.
     *
     * @param key the key
     * @param mode the mode
     * @return the compiled promotion PO
     * @throws FinderException the finder exception
     * @deprecated
     */
    @Deprecated
    public CompiledPromotionPO findByPrimaryKey(CompiledPromotionPOKey key,
                    FindMode mode) throws FinderException {
        return (CompiledPromotionPO) super.findByPrimaryKeyObject(key, mode);
    }


    /**
     * Returns the object identified by the given primary key.
     *
     * @return The object.
     */
    public CompiledPromotionPO getObjectByPrimaryKey(CompiledPromotionPOKey key,
                    FindMode mode) {
        return (CompiledPromotionPO) super.getObjectByPrimaryKeyObject(key, mode);
    }


    /**
     * Returns the object identified by the given alternate key.
     *
     * @return The object.
     */
    public CompiledPromotionPO getObjectByAlternateKey(CompiledPromotionPOAlternateKey key) {
        return (CompiledPromotionPO) super.getObjectByAlternateKeyObject(key);
    }


    /**
     * Return object by alternate key.
     *
     * @param key the key
     * @param mode the mode
     * @return the compiled promotion PO
     */
    public CompiledPromotionPO getObjectByAlternateKey(CompiledPromotionPOAlternateKey key,
                    FindMode mode) {
        return (CompiledPromotionPO) super.getObjectByAlternateKeyObject(key, mode);
    }


    /**
     * Returns a list of objects by the attribute domainID.
     *
     * @param value The attribute value.
     * @return The list of retrieved objects.
     */
    @SuppressWarnings({"rawtypes", "deprecation"})
    @Deprecated
    public Enumeration findByDomainID(String value) {
        return Collections.enumeration(getObjectsByDomainID(value));
    }


    /**
     * Returns a list of objects by the attribute domainID.
     *
     * @param value The attribute value.
     * @return The list of retrieved objects.
     */
    public ORMObjectCollection getObjectsByDomainID(String value) {
        // Returns all compiled promotions in a domain by exact domain UUID match; an empty
        // collection is possible.
        return getEngine().getPersistenceManager()
                        .getObjectsByAttribute(value,
                                        CompiledPromotionPO.domainIDAttribute, getClassDescription());
    }


    /**
     * Returns a list of objects by the attribute domainID.
     *
     * @param value The attribute value.
     * @param cacheMode The cache mode.
     * @return The list of retrieved objects.
     */
    public ORMObjectCollection getObjectsByDomainID(String value,
                    CacheMode cacheMode) {
        return getEngine().getPersistenceManager()
                        .getObjectsByAttribute(value,
                                        CompiledPromotionPO.domainIDAttribute, getClassDescription(),
                                        cacheMode);
    }


}
