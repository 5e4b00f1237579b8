package com.cyrinor.component.shipping.pipelet.freightclass;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.shipping.capi.freightclass.FreightClass;
import com.cyrinor.component.shipping.capi.freightclass.FreightClassRepository;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * This pipeline queries the all available freight classes from the repository.
 * 
 */
public class GetAllFreightClasses extends Pipelet
{

    // output dictionary names

    /**
     * DN_FreightClasses: DictionaryName storing the available freight classes as Iterator.
     */
    public static final String DN_FREIGHT_CLASSES     = "FreightClasses";

    /**
     * DN_FreightClassesMap: DictionaryName storing the available freight classes as Map.
     */
    public static final String DN_FREIGHT_CLASSES_MAP = "FreightClassesMap";

    /**
     * Executes the pipelet.
     * 
     * @param dict PipelineDictionary with the necessary parameters
     * @return PIPELET_NEXT on success
     * @throws PipeletExecutionException
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {

        FreightClassRepository repository = (FreightClassRepository) AppContextUtil.getCurrentAppContext().getApp()
                        .getNamedObject("freightClassRepository");

        // The same collection is put as an iterator and walked again for the map, so it must
        // support more than one iteration.
        Collection<FreightClass> freightClasses = repository.getAll();

        dict.put(DN_FREIGHT_CLASSES, freightClasses.iterator());

        // Keyed by freight class ID; if two classes share an ID the later one replaces the
        // earlier.
        Map<String, FreightClass> freightClassesMap = new HashMap<String, FreightClass>();
        for (FreightClass freightClass : freightClasses)
        {
            freightClassesMap.put(freightClass.getId(), freightClass);
        }
        dict.put(DN_FREIGHT_CLASSES_MAP, freightClassesMap);

        return PIPELET_NEXT;
    }
}
