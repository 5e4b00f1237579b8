package com.cyrinor.component.orderprocess.capi.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketBORepository;
import com.cyrinor.component.user.capi.UserBO;

/**
 * Pipelet that creates a new (empty) {@link BasketBO} instance
 * belonging to a given {@link UserBO}, if one is provided. If
 * no user is provided, an empty {@link BasketBO} is created. The
 * {@link BasketBORepository} which is used must be provided in
 * the pipeline dictionary.<br/>
 * <br/>
 * This pipelet accepts the following input parameter(s):
 * <ul>
 * <li>{@link #DN_BASKET_BOREPOSITORY}
 * <li>{@link #DN_USER}
 * </ul>
 * and returns a {@link BasketBO} object in the following output
 * parameter(s):
 * <ul>
 * <li>{@link #DN_BASKET}
 * </ul>
 *
 */
public class CreateBasket extends Pipelet
{
    /**
     * PipelineDictionary key: BasketBORepository
     */
    public static final String DN_BASKET_BOREPOSITORY = "BasketBORepository";

    /**
     * Pipeline dictionary key: User
     */
    public static final String DN_USER = "User";

    /**
     * Pipeline dictionary key: Basket containing the created BasketBO instance.
     */
    public static final String DN_BASKET = "Basket";

    /**
     * Construct this <code>CreateBasket</code>.
     */
    public CreateBasket()
    {
        // Empty constructor.
    }

    /**
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    @Override
    public int execute( final PipelineDictionary dict )
    {
        final BasketBORepository basketBORepository = (BasketBORepository)dict.getRequired( DN_BASKET_BOREPOSITORY );
        // The user is optional; without one an anonymous basket is created.
        final UserBO user = (UserBO)dict.getOptional( DN_USER );

        BasketBO basket = null;
        // Both branches create a new empty basket; only ownership differs.
        if( user == null )
        {
            basket = basketBORepository.createBasketBO();
        }
        else
        {
            basket = basketBORepository.createBasketBO( user );
        }
        // Any basket already under this key is replaced.
        dict.put( DN_BASKET, basket );

        return PIPELET_NEXT;
    }
}
