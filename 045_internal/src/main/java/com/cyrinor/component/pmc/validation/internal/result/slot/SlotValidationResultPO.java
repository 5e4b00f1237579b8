package com.cyrinor.component.pmc.validation.internal.result.slot;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.component.pmc.capi.pagelet.PageletMgr;
import com.cyrinor.component.pmc.internal.pagelet.SlotPO;
import com.cyrinor.component.pmc.validation.internal.result.ConfigurationParameterCtnrValidationResultPO;

/**
 * Implementation to access the persistent object SlotValidationResultPO.
 */
public class SlotValidationResultPO extends ConfigurationParameterCtnrValidationResultPO<SlotPO>
{
    /**
     * Creates a new slot validation result with the specified ORM Persistent Object Key.
     * 
     * @param factory the factory
     * @param key the object key
     */
    public SlotValidationResultPO(ORMObjectFactory factory, SlotValidationResultPOKey key)
    {
        super(factory, key);
    }

    /**
     * Returns the assigned factory name.
     * 
     * @return the assigned factory name.
     */
    @Override
    public String getFactoryName()
    {
        // The factory name equals the runtime class name, matching
        // SlotValidationResultPOFactory.FACTORY_NAME.
        return this.getClass().getName();
    }

    /**
     * Loads all further prerequisites of this persistent object.
     */
    @Override
    public void load()
    {
        refresh();
    }
  
    /**
     * Sets the modified flag.
     */
    @Override
    public void onChange()
    {
        super.onChange();
    }

    /**
     * Get the validated slot of this result.
     * 
     * @return The slot which was validated.
     */
    @Override
    public SlotPO getValidatedObject()
    {
        // The slot is resolved through PageletMgr by the configuration parameter container ID, not
        // through the ORM factory, so a missing slot follows whatever getSlot returns.
        final PageletMgr mgr = (PageletMgr)NamingMgr.getManager(PageletMgr.class);
        // The container ID stored by SlotValidationResultPOFactory.create is the slot ID.
        return (SlotPO)mgr.getSlot(getConfigurationParameterCtnrID());
    }
}
