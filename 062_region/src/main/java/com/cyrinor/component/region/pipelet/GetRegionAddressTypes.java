package com.cyrinor.component.region.pipelet;

import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.region.capi.regionresolver.RegionResolver;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * The Class GetRegionAddressTypes, reads the address types of the 'regionResolver' component.
 */
public class GetRegionAddressTypes extends Pipelet {

    /**
     * This the name of the dictionary entry "AddressTypes"
     */
    public final static String DN_ADDRESS_TYPES = "AddressTypes";

    /**
     * Puts an iterator over the address types of the region resolver into the dictionary.
     * 
     * @param pdict
     *            the pdict
     * @return the int
     */
    public int execute(PipelineDictionary pdict) {
        ComponentMgr cm = NamingMgr.getManager(ComponentMgr.class);
        // The component is looked up by the fixed name "regionResolver". If nothing is registered
        // under that name, getAddressTypes fails with a NullPointerException.
        RegionResolver regionResolver = (RegionResolver) cm.getComponent("regionResolver");

        String[] addressTypeList = regionResolver.getAddressTypes();

        // Arrays.asList never returns null; a null array makes it throw instead. So the exit-2
        // branch below can never be reached.
        List<String> list = Arrays.asList(addressTypeList);

        Iterator<String> addressTypesIterator = null;

        if (null == list)
            return 2;
        else {
            addressTypesIterator = list.iterator();
        }

        pdict.put(DN_ADDRESS_TYPES, addressTypesIterator);

        return PIPELET_NEXT;
    }
}
