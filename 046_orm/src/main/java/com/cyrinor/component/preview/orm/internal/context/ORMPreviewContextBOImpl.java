/*
 * Wraps a persistent PreviewContext as a preview business object whose configuration attributes
 * sit in a map keyed by ID. A new instance has no attributes until the repository registers them
 * through addPreviewConfigurationAttribute. Selections are not kept only in memory. Each read
 * through the attribute getters first reloads them from the persistent object via the mapper, and
 * setSelectedValueObjects writes them back at once. Deletion of the record goes through the
 * manager.
 */
package com.cyrinor.component.preview.orm.internal.context;

import com.google.common.base.Predicates;
import com.google.common.collect.Collections2;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.domain.AbstractExtensibleObjectBO;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.component.preview.capi.configuration.PreviewConfigurationAttribute;
import com.cyrinor.component.preview.capi.configuration.PreviewConfigurationAttributeContext;
import com.cyrinor.component.preview.capi.configuration.PreviewConfigurationAttributeValue;
import com.cyrinor.component.preview.capi.context.PreviewContextBO;
import com.cyrinor.component.preview.capi.context.PreviewContextBORepository;
import com.cyrinor.component.preview.orm.capi.context.PreviewContext;
import com.cyrinor.component.preview.orm.capi.context.PreviewContextMgr;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Implementation of the PreviewContextBO. A
 * persistent object of type PreviewContext. This enables the usage of PreviewBO
 * objects over ORM.
 * 
 * @see PreviewContextBO
 */
public class ORMPreviewContextBOImpl extends AbstractExtensibleObjectBO<PreviewContext> implements PreviewContextBO
{
    /**
     * The map keeps insertion order, so attributes come back in the order they were added.
     * Re-adding an ID replaces that attribute but keeps its first position.
     */
    private Map<String, PreviewConfigurationAttribute<? super Object>> attributes = new LinkedHashMap<>();
    private PreviewContextMgr previewContextMgr;
    private PreviewContextMapper previewContextMapper;

    /**
     * Creates a new ORMPreviewContextBOImpl.
     * 
     * @param previewContext
     *            The PreviewContext object used for persistence
     * @param context
     *            The context which holds meta information
     * @param previewContextMgr
     *            The PreviewContextMgr which creates PreviewContext objects
     */
    public ORMPreviewContextBOImpl(PreviewContext previewContext, BusinessObjectContext context,
                    PreviewContextMgr previewContextMgr, PreviewContextMapper previewContextMapper)
    {
        super(previewContext, context);
        this.previewContextMgr = previewContextMgr;
        this.previewContextMapper = previewContextMapper;
    }

    /**
     * Creates a new ORMPreviewContextBOImpl
     * 
     * @param previewContext
     *            The PreviewContext object used for persistence
     * @param context
     *            The context which holds meta information
     */
    public ORMPreviewContextBOImpl(PreviewContext previewContext, BusinessObjectContext context)
    {
        // Gets the manager from NamingMgr and builds a mapper that finds its own
        // TransferableObjectMgr. The four-argument constructor lets callers pass both in instead.
        this(previewContext, context, NamingMgr.getManager(PreviewContextMgr.class), new PreviewContextMapper());
    }

    /**
     * Deletes the current object.
     */
    @Override
    public void delete()
    {
        // Superclass deletion runs first; the persistent record is then removed through the
        // manager.
        super.delete();

        previewContextMgr.deletePreviewContext(getPersistentObject());
    }

    @Override
    public Collection<? extends PreviewConfigurationAttributeValue> getSelectedValues(String attributeId)
    {
        // An unregistered ID gives null, not an empty collection. For a registered ID the
        // attribute is reloaded from persistence before its values are read.
        return attributes.containsKey(attributeId) ? getPreviewConfigurationAttribute(attributeId).getSelectedValues()
                        : null;
    }

    @Override
    public Collection<? extends PreviewConfigurationAttributeValue> getDefaultValues(String attributeID)
    {
        return attributes.containsKey(attributeID) ? getPreviewConfigurationAttribute(attributeID).getDefaultValues()
                        : null;
    }

    @Override
    public Collection<? extends PreviewConfigurationAttribute<?>> getPreviewConfigurationAttributes()
    {
        // Each call refreshes every registered attribute from the persistent object. The result is
        // the map's live values view, not a copy.
        for (PreviewConfigurationAttribute<?> attribute : attributes.values())
        {
            previewContextMapper.retrieveConfigurationAttribute(attribute, getExtensibleObject());
        }
        return attributes.values();
    }

    @Override
    public PreviewConfigurationAttribute<? super Object> getPreviewConfigurationAttribute(String attributeId)
    {
        PreviewConfigurationAttribute<Object> attribute = attributes.get(attributeId);
        if (attribute == null)
        {
            return null;
        }
        // The mapper first clears the selection and then refills it from stored text, so a
        // selection that was never stored is dropped here.
        previewContextMapper.retrieveConfigurationAttribute(attribute, getExtensibleObject());
        return attribute;
    }

    @Override
    public <T> void setSelectedValueObjects(String attributeId, Collection<T> valueObjs)
    {
        // An unknown ID throws IllegalArgumentException, whereas the getters return null for it.
        if (!attributes.containsKey(attributeId))
        {
            throw new IllegalArgumentException("PreviewConfigurationAttribute not found: attributeId=" + attributeId);
        }

        PreviewConfigurationAttribute<T> attribute = (PreviewConfigurationAttribute<T>) attributes.get(attributeId);

        // Keeps only elements that are instances of the attribute's value class; Guava's
        // instanceOf rejects null, so nulls go too. For a Date attribute, [date, "x", null]
        // becomes [date]. The result is a lazy filtered view.
        Collection<T> filtered = Collections2.filter(valueObjs, Predicates.instanceOf(attribute.getValueObjectClass()));
        attribute.setSelectedValueObjects(filtered);
        // The mapper removes the stored entry for this ID and writes the new selection only if it
        // serializes to non-null.
        previewContextMapper.storeConfigurationAttribute(attribute, getExtensibleObject());
    }

    @Override
    public PreviewConfigurationAttributeContext getPreviewConfigurationAttributeContext()
    {
        // Rebuilt on every call by deserializing each stored context entry with its recorded class
        // name.
        return previewContextMapper.retrieveAttributeContext(getPersistentObject());
    }

    @Override
    public PreviewConfigurationAttributeValue getValueByID(String attributeID, String attributeValueID)
    {
        // An unknown attribute ID gives null; otherwise the refreshed attribute resolves the
        // value, with this object passed in.
        PreviewConfigurationAttribute<?> pca = getPreviewConfigurationAttribute(attributeID);
        if (pca != null)
        {
            return pca.getValueByID(this, attributeValueID);
        }
        return null;
    }

    @Override
    public boolean isDefaultPreviewConfiguration()
    {
        // An attribute is skipped when its defaults or its selection is null, so it cannot make
        // the result false. With no attributes at all the result is true.
        for (PreviewConfigurationAttribute<?> attribute : getPreviewConfigurationAttributes())
        {
            if (getDefaultValues(attribute.getID()) == null || attribute.getSelectedValues() == null)
            {
                continue;
            }

            // Different sizes end the check: defaults {A,B} against selection {A} give false.
            if (getDefaultValues(attribute.getID()).size() != attribute.getSelectedValues().size())
            {
                return false;
            }

            for (PreviewConfigurationAttributeValue selectedValue : (Collection<PreviewConfigurationAttributeValue>) attribute
                            .getSelectedValues())
            {
                // Set when some non-null default equals this selected value. With defaults {A,B}
                // and selection {B,A}, both values find a match and the attribute passes.
                boolean singleValueDefault = false;

                for (PreviewConfigurationAttributeValue defaultValue : (Collection<PreviewConfigurationAttributeValue>) getDefaultValues(attribute
                                .getID()))
                {
                    if ((defaultValue == null) || !defaultValue.equals(selectedValue))
                    {
                        continue;
                    }
                    singleValueDefault = true;
                }

                if (!singleValueDefault)
                {
                    return false;
                }
            }
        }

        return true;
    }

    @Override
    public Set<String> getPreviewConfigurationAttributeGroups()
    {
        // The TreeSet sorts group names in natural order and merges duplicates.
        Set<String> groups = new TreeSet<String>();
        for (PreviewConfigurationAttribute<?> attribute : getPreviewConfigurationAttributes())
        {
            groups.add(attribute.getGroup());
        }
        return groups;
    }

    @Override
    public PreviewContextBO enableFullSitePreview(PreviewContextBORepository repository)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isFullSitePreviewEnabled()
    {
        return true;
    }

    /**
     * Adds an preview configuration attribute to the object
     * 
     * @param pca
     *            The PreviewConfigurationAttribute to be added
     */
    protected void addPreviewConfigurationAttribute(PreviewConfigurationAttribute<?> pca)
    {
        // A null attribute is ignored, so factory results can be passed straight in.
        if (pca != null)
        {
            attributes.put(pca.getID(), (PreviewConfigurationAttribute<? super Object>) pca);
        }
    }

    @Override
    public String getID()
    {
        // The ID is read from the persistent record, and the manager looks it up by this value
        // together with the domain.
        return getPersistentObject().getId();
    }

    @Override
    public boolean isValid()
    {
        // Only ORM-backed records can be reported invalid, meaning removed or marked invalid; any
        // other PreviewContext counts as valid.
        PreviewContext context = getExtensibleObject();
        if (context instanceof ORMObject)
        {
            return !((ORMObject)context).isRemoved() && !((ORMObject)context).isInvalid();
        }
        return true;
    }
}
