package com.cyrinor.component.marketing.internal.promotion.note;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.profile.Profile;
import com.cyrinor.beehive.core.internal.profile.BasicProfilePO;
import com.cyrinor.beehive.core.internal.profile.BasicProfilePOFactory;
import com.cyrinor.beehive.core.internal.profile.BasicProfilePOKey;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.marketing.capi.promotion.note.PromotionNote;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.internal.rebate.PromotionPO;
import com.cyrinor.component.marketing.internal.rebate.PromotionPOFactory;
import com.cyrinor.component.marketing.internal.rebate.PromotionPOKey;

import java.util.Date;

/**
 * Promotion note entity class as defined by the PersistentObjectPO framework.
 */
public class PromotionNotePO extends PersistentObjectPO implements PromotionNote
{

    // Attribute descriptions for instances
    public static AttributeDescription promotionUUIDAttribute = null;
    public static AttributeDescription basicProfileUUIDAttribute = null;
    public static AttributeDescription noteAttribute = null;
    public static AttributeDescription creationDateAttribute = null;

    /**
     * Constructor called either during creation process or object load process.
     * @param factory the factory, which creates the PO instance
     * @param key     the primary key to uniquely identify the PO instance
     */
    public PromotionNotePO(ORMObjectFactory factory, PromotionNotePOKey key)
    {
        super(factory, key);
    }

    @Override
    public void setProfile(Profile profile)
    {
        // Profiles of other implementations are ignored and leave the stored reference unchanged.
        if (profile instanceof BasicProfilePO)
        {
            setBasicProfilePO((BasicProfilePO) profile);
        }
    }

    @Override
    public Profile getProfile()
    {
        return getBasicProfilePO();
    }

    @Override
    public void setPromotion(Promotion promotion)
    {
        // Only PromotionPO instances are stored; any other Promotion, including null, leaves the
        // reference unchanged.
        if (promotion instanceof PromotionPO)
        {
            setPromotionPO((PromotionPO) promotion);
        }
    }

    @Override
    public Promotion getPromotion()
    {
        return getPromotionPO();
    }

    public String getFactoryName()
    {
        return getClass().getName();
    }

    public void load()
    {
        refresh();
    }

    @Override
    public void onChange()
    {
        // hook for additional code after instance has been marked as changed
        super.onChange();
    }

    // attribute access methods for each attribute
    // -----------------------------------------------------------------------------------

    /**
     * Returns the value for the attribute promotionUUID.
     * @return the attribute value
     */
    public String getPromotionUUID()
    {
        String value = (String) getAttributeValue(promotionUUIDAttribute);
        // Missing UUIDs read as the empty string; use getPromotionUUIDNull to tell an absent
        // reference apart.
        return (value != null) ? value : "";
    }

    /**
     * Sets the attribute promotionUUID.
     * @param aValue the new attribute value
     */
    public void setPromotionUUID(String aValue)
    {
        // onChange runs only when the stored value actually changed.
        if (setAttributeValue(promotionUUIDAttribute, aValue))
        {
            onChange();
        }
    }

    public boolean getPromotionUUIDNull()
    {
        return getAttributeValue(promotionUUIDAttribute) == null;
    }

    public void setPromotionUUIDNull(boolean aFlag)
    {
        // The flag is ignored; calling this always clears the value.
        if (setAttributeValue(promotionUUIDAttribute, null))
        {
            onChange();
        }
    }

    /**
     * Returns the value for the attribute basicProfileUUID.
     * @return the attribute value
     */
    public String getBasicProfileUUID()
    {
        String value = (String) getAttributeValue(basicProfileUUIDAttribute);
        return (value != null) ? value : "";
    }

    /**
     * Sets the attribute basicProfileUUID.
     * @param aValue the new attribute value
     */
    public void setBasicProfileUUID(String aValue)
    {
        if (setAttributeValue(basicProfileUUIDAttribute, aValue))
        {
            onChange();
        }
    }

    public boolean getBasicProfileUUIDNull()
    {
        return getAttributeValue(basicProfileUUIDAttribute) == null;
    }

    public void setBasicProfileUUIDNull(boolean aFlag)
    {
        if (setAttributeValue(basicProfileUUIDAttribute, null))
        {
            onChange();
        }
    }

    /**
     * Returns the value for the attribute note.
     * @return the attribute value
     */
    @Override
    public String getNote()
    {
        // The note is stored as a character array and converted to and from String here; a null
        // note stays null.
        char[] value = (char[]) (char[]) getAttributeValue(noteAttribute);
        return (value != null) ? new String(value) : null;
    }

    /**
     * Sets the attribute note.
     * @param aValue the new attribute value
     */
    @Override
    public void setNote(String aValue)
    {
        if (setAttributeValue(noteAttribute, aValue != null ? aValue.toCharArray() : null))
        {
            onChange();
        }
    }

    public boolean getNoteNull()
    {
        return getAttributeValue(noteAttribute) == null;
    }

    public void setNoteNull(boolean aFlag)
    {
        if (setAttributeValue(noteAttribute, null))
        {
            onChange();
        }
    }

    /**
     * Returns the value for the attribute creationDate.
     * @return the attribute value
     */
    @Override
    public Date getCreationDate()
    {
        return (Date) getAttributeValue(creationDateAttribute);
    }

    /**
     * Sets the attribute creationDate.
     * @param aValue the new attribute value
     */
    @Override
    public void setCreationDate(Date aValue)
    {
        if (setAttributeValue(creationDateAttribute, aValue))
        {
            onChange();
        }
    }

    @Override
    public boolean getCreationDateNull()
    {
        return getAttributeValue(creationDateAttribute) == null;
    }

    @Override
    public void setCreationDateNull(boolean aFlag)
    {
        if (setAttributeValue(creationDateAttribute, null))
        {
            onChange();
        }
    }

    /**
     * Returns the target object of 1:1 relation roleA, if
     * the relation to this object is not null.
     * @return the related object or null
     */
    public PromotionPO getPromotionPO()
    {
        if (getPromotionUUIDNull())
        {
            return null;
        }
        // get the factory and the facade
        PromotionPOFactory factory = (PromotionPOFactory) NamingMgr.getInstance().lookupFactory(PromotionPO.class);
        // Resolves the relation on each call through the factory; a dangling UUID yields null
        // rather than an exception.
        return factory.getObjectByPrimaryKey(new PromotionPOKey(getPromotionUUID()));
    }

    /**
     * Sets the relation roleA to the designated object.
     * @param promotionPO target object of 1:1 relation roleA
     */
    public void setPromotionPO(PromotionPO promotionPO)
    {
        if (promotionPO == null)
        {
            // Passing null clears the stored UUID, unlike setPromotion, which ignores null.
            setPromotionUUIDNull(true);
        }
        else
        {
            setPromotionUUID(promotionPO.getUUID());
        }
    }

    public BasicProfilePO getBasicProfilePO()
    {
        if (getBasicProfileUUIDNull())
        {
            return null;
        }
        // get the factory and the facade
        BasicProfilePOFactory factory = (BasicProfilePOFactory) NamingMgr.getInstance().lookupFactory(BasicProfilePO.class);
        return factory.getObjectByPrimaryKey(new BasicProfilePOKey(getBasicProfileUUID()));
    }

    public void setBasicProfilePO(BasicProfilePO basicProfilePO)
    {
        if (basicProfilePO == null)
        {
            setBasicProfileUUIDNull(true);
        }
        else
        {
            setBasicProfileUUID(basicProfilePO.getUUID());
        }
    }

}
