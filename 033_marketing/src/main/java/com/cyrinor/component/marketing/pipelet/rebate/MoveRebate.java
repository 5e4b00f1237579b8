package com.cyrinor.component.marketing.pipelet.rebate;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.capi.rebate.Rebate;

import java.util.Iterator;

/**
 * This pipelet moves a rebate in the list of rebates of its promotion
 * either up  or down. The new position is created by incrementing or decrementing
 * the current position by 1.This pipelet requires a pipeline dictionary input parameter
 * named {@link #DN_REBATE} that should be initialized with a rebate object.
 * Direction up or down have to be specified as a value in the pipelet configuration.
 *
 */
public class MoveRebate extends  Pipelet
{
    ////////////////////////////// DECLARATIONS //////////////////////

    /**
     * Configuration value for rebate moving-direction.
     */
    public static final String CN_DIRECTION="Direction";
    /**
     * Set in init; any value other than Up or Down passes init and makes execute skip the move,
     * though it still renumbers the rebates.
     */
    private String cfg_direction = "";
    /**
     * Key of the dictionary parameter that stores the rebate to move.
     */
    public static final String DN_REBATE = "Rebate";

    private static final String CFG_MOVE_UP = "Up";
    private static final String CFG_MOVE_DOWN = "Down";

    ////////////////////////////////  PIPELET METHODS ////////////////////////////////

    /**
     * Moves a rebate in the promotions rebate list.
     *
     * @param dict - the pipeline dictionary containing the rebate
     * @return a pipelet return code
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        Rebate rebate = (Rebate) dict.get(DN_REBATE);

        if (rebate == null)
        {
            throw new PipeletExecutionException("Missing mandatory input parameter '" + DN_REBATE + "'.");
        }
        // here we need to check the configuration parameter to see, which direction the move should take place.
        if (cfg_direction.equals(CFG_MOVE_UP))
        {
            // implicitly checks for the position, which needs to be moved to the bottom of the list, if it's already first.
            move(rebate, -1);
        }
        // Not an else branch, but Up and Down are different strings, so at most one move runs.
        if (cfg_direction.equals(CFG_MOVE_DOWN))
        {
            move(rebate, 1);
        }
        // Renumbering gives positions 0..n-1 in iterator order, which closes any gaps or
        // duplicates left behind by the swap.
        Promotion promotion = rebate.getPromotion();
        if (promotion != null)
        {
            // make sure the positions are evaluated again
            Iterator<Rebate> rebates = promotion.createRebatesIterator();
            int idx = 0;
            while (rebates.hasNext())
            {
                rebates.next().setPosition(idx++);
            }
        }

        return PIPELET_NEXT;
    }


    /**
     * Moves the rebate based on the given direction.
     *
     * @param rebate - the rebate to be moved
     * @param step - the frequency and movement direction Up ( -1)
     *               or Down (+1).
     */
    private void move(Rebate rebate, int step)
    {
        int oldPos = rebate.getPosition();
        // Up subtracts 1 and Down adds 1. With 4 rebates, moving position 0 up wraps to 3, and
        // moving position 3 down wraps to 0.
        int newPos = oldPos + step;
        Promotion promotion = rebate.getPromotion();
        if (promotion != null)
        {
            // check if to be oversteppen and assign to the last element, if position is -1, 0 otherwise
            if (newPos < 0)
                newPos = promotion.getRebatesCount() - 1;

            // check if this rebate is the last one, then the first element in the list has position 0
            if (newPos >= promotion.getRebatesCount())
                newPos = 0;

            // Looked up before this rebate's position is changed, so the search cannot return the
            // moved rebate itself.
            Rebate substitute = getRebateByPosition(promotion, newPos);
            // The two rebates swap positions; if no rebate holds newPos, this one simply takes
            // that position.
            rebate.setPosition(newPos);
            // exchange the positions
            if (substitute != null)
                substitute.setPosition(oldPos);
        }
    }


    /**
     * Retrieves a rebate by position from a promotion.
     * The method makes the asumption, that each promotion has only one Rebate at position X.
     *
     * @param promotion - the promotion holding all rebates.
     * @param position - the rebates current position.
     */
    private Rebate getRebateByPosition(Promotion promotion, int position)
    {
        Iterator<Rebate> rebates = promotion.createRebatesIterator();
        Rebate rebate = null;
        boolean found = false;
        while (rebates.hasNext())
        {
            rebate = rebates.next();
            // Returns the first match; if several rebates share a position, only the first one
            // found is swapped.
            if (rebate.getPosition() == position)
            {
                found = true;
                break;
            }
        }
        return found ? rebate : null;
    }

    /**
     * Initializes the pipelet with user defined attributes as read from the XPP file.
     *
     * @throws PipelineInitializationException
     */
    @Override
    public void init() throws PipelineInitializationException
    {
        cfg_direction = (String) getConfiguration().get(CN_DIRECTION);

        if (null == cfg_direction)
        {
            throw new PipelineInitializationException("Mandatory attribute '" + CN_DIRECTION + "' not found in pipelet configuration.");
        }
    }
}
