package com.cyrinor.component.basket.pipelet;

import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketBORepository;

/**
 * This pipelet fetches an {@link BasketBO} business object from the {@link BasketBORepository} using the
 * {@link Basket} given in the pipeline dictionary.
 */
public class GetBasketBO extends Pipelet
{

    public static final String DN_BASKET = "Basket";
    public static final String DN_BASKET_BOREPOSITORY = "BasketBORepository";
    public static final String DN_BASKET_BO = "BasketBO";

    /**
     * Get {@link BasketBO} for a given {@link Basket}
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
     * <td>Basket<sup style="color: red">*</sup></td>
     * <td>Read</td>
     * <td>None</td>
     * <td>{@link Basket} object</td>
     * <td>Main object for performing the operations</td>
     * </tr>
     * <tr>
     * <td>BasketBORepository<sup style="color: red">*</sup></td>
     * <td>Read</td>
     * <td>None</td>
     * <td>{@link BasketBORepository} object</td>
     * <td>Main repository object for fetching BasketBO of basket</td>
     * </tr>
     * <tr>
     * <td>BasketBO</td>
     * <td>Write</td>
     * <td>None</td>
     * <td>{@link BasketBO} object</td>
     * <td>Business object of the basket</td>
     * </tr>
     * </table>
     *
     * </ul>
     *
     * @at.pre Basket must be valid
     * @at.pre BasketBORepository must be set in the dictionary
     *
     * @param dict The pipeline dictionary to read/write the required data
     * @return execution code to indicate success
     * @throws PipeletExecutionException
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // first fetch the business object repository from the dict
        BasketBORepository basketBORepository = (BasketBORepository) dict.getRequired(DN_BASKET_BOREPOSITORY);

        // get the basket object from the dict
        Basket basket = (Basket) dict.getRequired(DN_BASKET);

        // retrieve the basket business object from the repository
        BasketBO instance = basketBORepository.getBasketBO(basket.getUUID());

        // put the retrieved instance on the dict
        dict.put(DN_BASKET_BO, instance);

        // Always continues with next, even when the repository returns no basket business object
        // and null is stored.
        return PIPELET_NEXT;
    }

}
