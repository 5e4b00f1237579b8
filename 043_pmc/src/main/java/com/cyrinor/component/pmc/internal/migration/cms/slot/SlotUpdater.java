package com.cyrinor.component.pmc.internal.migration.cms.slot;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.pmc.internal.migration.cms.configurationparameter.ConfigurationParameterUpdater;
import com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterPO;
import com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterPOFactory;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletPOFactory;
import com.cyrinor.component.pmc.internal.pagelet.PageletPOKey;
import com.cyrinor.component.pmc.internal.pagelet.SlotPO;

import java.util.Collection;

/**
 * Utility class encapsulating the manipulation on slots' attributes in the migration context.
 */
public class SlotUpdater {
    private static ConfigurationParameterPOFactory configurationParameterFactory;
    private static PageletPOFactory pageletFactory;

    static {
        // Both factories are looked up once per class load and shared by every static method
        // below.
        NamingMgr namingMgr = NamingMgr.getInstance();
        configurationParameterFactory = (ConfigurationParameterPOFactory) namingMgr
                        .lookupFactory(ConfigurationParameterPO.class);
        pageletFactory = (PageletPOFactory) namingMgr.lookupFactory(PageletPO.class);
    }

    /**
     * Sets the definition qualified name of the provided {@link SlotPO} and adjusts the definition qualified names of
     * it's within stored {@link ConfigurationParameterPO}.
     * 
     * @param slot The slot to be edited.
     * @param definitionQualifiedName New definition qualified name.
     */
    public static void setDefinitionQualifiedName(SlotPO slot, String definitionQualifiedName) {
        Logger.debug(SlotUpdater.class, "Updating slot (UUID:{}) definition qualified name from {} to {}.",
                        slot.getUUID(), slot.getDefinitionQualifiedName(), definitionQualifiedName);

        // Fetches every parameter whose container is this slot, found by the slot UUID.
        final var configurationParameters = (Collection<ConfigurationParameterPO>) configurationParameterFactory
                        .getObjectsBySQLWhere("CONFIGURATIONPARAMETERCTNRID = ?",
                                        new Object[] {slot.getUUID()});
        for (ConfigurationParameterPO configurationParameter : configurationParameters) {
            // Uses the new definition name given to this method. For a new slot name "a:b" and a
            // parameter "size", the parameter becomes "a:b-size", so the parameters take the new
            // prefix.
            String configurationParameterDefinitionQualifiedName = definitionQualifiedName + "-"
                            + configurationParameter.getName();
            ConfigurationParameterUpdater.setDefinitionQualifiedName(configurationParameter,
                            configurationParameterDefinitionQualifiedName);
        }

        // Runs last, so every call above still sees the previous definition name.
        slot.setAttributeValue(SlotPO.definitionQualifiedNameAttribute, definitionQualifiedName);
    }

    /**
     * Sets the 'readonly' attribute of the provided {@link SlotPO} to the given value.
     * 
     * @param slot The slot to be edited.
     * @param readonly The new 'readonly' value.
     */
    public static void setReadOnly(SlotPO slot, boolean readonly) {
        Logger.debug(SlotUpdater.class, "Setting slot {}/{} to readonly state {}", slot.getDefinitionQualifiedName(),
                        slot.getUUID(), readonly);
        slot.setReadOnly(readonly);
    }

    /**
     * Sets the 'hideable' attribute of the provided {@link SlotPO} to the given value.
     * 
     * @param slot The slot to be edited.
     * @param hideable The new 'hideable' value.
     */
    public static void setHideable(SlotPO slot, boolean hideable) {
        Logger.debug(SlotUpdater.class, "Setting slot {}/{} to hideable state {}", slot.getDefinitionQualifiedName(),
                        slot.getUUID(), hideable);
        slot.setHideable(hideable);
    }

    /**
     * Sets the UUID of the parent pagelet of the provided {@link SlotPO} to the given value.
     * 
     * @param slot The slot to be edited.
     * @param parentID The UUID of the new parent pagelet.
     */
    public static void setParentID(SlotPO slot, String parentID) {
        // An unknown parentID leaves the slot unchanged and is not logged.
        PageletPO parentPagelet = pageletFactory.getObjectByPrimaryKey(new PageletPOKey(parentID));
        if (parentPagelet != null) {
            Logger.debug(SlotUpdater.class, "Setting slot {}/{} to parent pagelet to {}/{}",
                            slot.getDefinitionQualifiedName(), slot.getUUID(),
                            parentPagelet.getDefinitionQualifiedName(), parentPagelet.getUUID());
            slot.setParentPageletPO(parentPagelet);
        }
    }

    /**
     * Sets the 'optional' attribute of the provided {@link SlotPO} to the given value.
     * 
     * @param slot The slot to be edited.
     * @param optional The new 'optional' value.
     */
    public static void setOptional(SlotPO slot, boolean optional) {
        Logger.debug(SlotUpdater.class, "Setting slot {}/{} to optional state {}", slot.getDefinitionQualifiedName(),
                        slot.getUUID(), optional);
        slot.setOptional(optional);
    }

    /**
     * Sets the 'sorting' attribute of the provided {@link SlotPO} to the given value.
     * 
     * @param slot The slot to be edited.
     * @param sorting The new 'sorting' value.
     */
    public static void setSortable(SlotPO slot, boolean sorting) {
        Logger.debug(SlotUpdater.class, "Setting slot {}/{} to sortable state {}", slot.getDefinitionQualifiedName(),
                        slot.getUUID(), sorting);
        slot.setSorting(sorting);
    }
}
