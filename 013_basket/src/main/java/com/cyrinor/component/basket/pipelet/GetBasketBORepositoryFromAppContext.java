package com.cyrinor.component.basket.pipelet;

import com.cyrinor.beehive.app.capi.AppContext;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.basket.capi.BasketBORepository;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;

/**
 * This pipelet retrieves the basket business object repository from the business object repository context
 * of the current App Context and stores it in the pipeline dictionary.
 */
public class GetBasketBORepositoryFromAppContext extends Pipelet
{
    /**
     * Get {@link BasketBORepository} from current {@link com.cyrinor.beehive.app.capi.AppContext}.
     *
     * <p>
     *
     * <ul>
     * <table style='font-size: 1.0em'>
     * <tr>
     * <td><b>Dictionary Name</b></td>
     * <td><b>Access Mode</b></td>
     * <td><b>Default Value</b></td>
     * <td><b>Description</b></td>
     * <td><b>Remark</b></td>
     * </tr>
     * <tr>
     * <td>BasketBORepository<sup style="color: red">*</sup></td>
     * <td>Write</td>
     * <td>None</td>
     * <td>{@link BasketBORepository} of {@link com.cyrinor.beehive.app.capi.AppContext}</td>
     * <td>Main repository object for operations on related business objects of a basket</td>
     * </tr>
     * </table>
     * </ul>
     *
     * @at.pre AppContext must be valid
     * @param dict The pipeline dictionary to read/write the required data
     * @return execution code to indicate success
     * @throws PipeletExecutionException
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // get the current AppContext to retrieve the business object repository context
        AppContext appContext = AppContextUtil.getCurrentAppContext();
        // Assumes the current AppContext holds this variable; a missing value makes the next call
        // throw a NullPointerException.
        BusinessObjectRepositoryContext boRepositoryContext = (BusinessObjectRepositoryContext) appContext.getVariable(
                        "CurrentBusinessObjectRepositoryContext");

        // fetch the basket business object repository and store it on the dict
        BasketBORepository basketBORepository = (BasketBORepository) boRepositoryContext
                        .getRepository("BasketBORepository");
        // Stored under the same name that GetBasketBO reads, so that pipelet can run directly
        // after this one.
        dict.put("BasketBORepository", basketBORepository);

        return PIPELET_NEXT;
    }
}
