package com.cyrinor.component.marketing.pipelet.promotion;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.foundation.capi.action.ActionDescriptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The pipelet MovePromotionActionDescriptorPosition is moving the selected elements from the given list to the given
 * direction. The direction is either "up" or down (any other value). An element moved beyond the top or the bottom of
 * the list wraps around to the other end. The pipelet will take the list of elements from the parameter List and
 * takes the names of the selected elements from the parameter SelectedElements. The pipelet will move the elements in
 * the given direction and put the changed list into the dictionary with key ResultList.
 *
 */
public class MovePromotionActionDescriptorPosition extends Pipelet
{

    /**
     * Name for the configuration parameter: Direction
     */
    public static final String CN_DIRECTION = "Direction";

    /**
     * Replaced in init by the required Direction configuration, so this default is never used at
     * execution time.
     */
    private String cfg_direction = "";

    /**
     * Dictionary name for the parameter Direction.
     */
    public static final String DN_DIRECTION = "Direction";

    /**
     * Dictionary name for the parameter List.
     */
    public static final String DN_LIST = "List";

    /**
     * Dictionary name for the parameter SelectedElements.
     */
    public static final String DN_SELECTED_ELEMENTS = "SelectedElements";

    /**
     * Dictionary name for the parameter Step.
     * 
     */
    public static final String DN_STEP = "Step";

    /**
     * Dictionary name for the parameter ResultList.
     */
    public static final String DN_RESULT_LIST = "ResultList";

    /**
     * Execution of the pipelet.
     * 
     * @param dict
     *            PipelineDictionary Input values List and SelectedElements are mandatory, Direction falls back to
     *            the configured direction
     * @return status code as defined in interface PipeletExecutionCodes
     * @throws PipeletExecutionException
     *             if one of the mandatory parameter won't found in the PipelineDictionary
     */
    @SuppressWarnings("unchecked")
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // Consumed fully by getSelectedList; the caller's iterator is exhausted afterwards.
        Iterator<String> selectedElements = (Iterator<String>) dict.get(DN_SELECTED_ELEMENTS);
        if (null == selectedElements)
        {
            throw new PipeletExecutionException("Mandatory input parameter 'SelectedElements' not available in pipeline dictionary.");
        }

        // Cast to ArrayList although declared as List; any other List implementation fails here
        // with a ClassCastException. The list is reordered in place and also returned as
        // ResultList.
        List<ActionDescriptor> descriptors = (ArrayList<ActionDescriptor>) dict.get(DN_LIST);
        if ((null == descriptors) || (descriptors.size() == 0))
        {
            throw new PipeletExecutionException("Mandatory input parameter 'List' not available in pipeline dictionary.");
        }

        String direction = (String) dict.get(DN_DIRECTION);
        // The dictionary value overrides the configuration; anything other than "up", in any case,
        // moves down.
        direction = direction == null ? cfg_direction : direction;

        boolean moveUp = "up".equalsIgnoreCase(direction == null ? cfg_direction : direction);

        List<String> selected = getSelectedList(selectedElements);

        // Moving down walks the selection from its end, so that, given a selection in list order,
        // adjacent selected elements move as a block; e.g. selecting B,C in A,B,C,D moves C first,
        // giving A,B,D,C, then B, giving A,D,B,C.
        if (!moveUp)
        {
            Collections.reverse(selected);
        }

        moveElements(descriptors, moveUp, selected);
        dict.put(DN_RESULT_LIST, descriptors);

        return PIPELET_NEXT;
    }

    /**
     * Swaps each selected element one step, but defers wrap-around: only the last element hitting
     * the top and the last hitting the bottom are remembered and moved after the loop.
     */
    private void moveElements(List<ActionDescriptor> descriptors, boolean moveUp, List<String> selected)
    {
        ActionDescriptor mvTop = null;
        ActionDescriptor mvBottom = null;
        ActionDescriptor sibling = null;
        int maxIdx = descriptors.size() - 1;

        // Keyed by name; if names repeat, only the last descriptor with that name can be moved.
        Map<String, ActionDescriptor> descriptorsByNameMap = new HashMap<>();

        for (ActionDescriptor desc : descriptors)
        {
            descriptorsByNameMap.put(desc.getName(), desc);
        }

        for (String element : selected)
        {
            ActionDescriptor descriptor = descriptorsByNameMap.get(element);

            if (descriptor == null)
            {
                // Selected names with no matching descriptor are ignored.
                continue;
            }

            // get old position of element
            int oldPos = descriptors.indexOf(descriptor);

            // continue if position not in range
            if (oldPos < 0)
            {
                continue;
            }

            // determine new position depending on direction
            int newPos = oldPos + (moveUp ? -1 : 1);

            // handling of special positions if required
            if (newPos < 0)
            {
                // move element from top to bottom
                mvTop = descriptor;
                // Remembers the element at the bottom at the time the top element hits the edge.
                sibling = descriptors.get(maxIdx);
            }
            else if (newPos > maxIdx)
            {
                // move element from bottom to top
                mvBottom = descriptor;
                sibling = descriptors.get(0);
            }
            else
            {
                // normally moving of the element by exchanging
                // the position with the element at the given position
                descriptors.set(oldPos, descriptors.get(newPos));
                // An in-place swap; a selected element swapped away here can be moved again later
                // in the same loop.
                descriptors.set(newPos, descriptor);

            }
        }

        // first move the selected element that hit the top to the bottom of the list
        if (mvTop != null)
        {
            // verify if item exists
            if (descriptors.indexOf(mvTop) != -1)
            {
                // move last element to the front to ensure element
                // is not attached to the bottom sibling element
                if ((descriptors.size() - 1) > descriptors.indexOf(sibling))
                {
                    // Only when the remembered bottom sibling is no longer last, the current last
                    // element is rotated to the front before the wrap.
                    descriptors.add(0, descriptors.remove(descriptors.size() - 1));
                }
                // Remove then append puts mvTop at the very end; with a one-element list the list
                // is unchanged.
                descriptors.remove(mvTop);
                descriptors.add(mvTop);
            }
        }

        // ... then the element that hit the bottom to the top
        if (mvBottom != null)
        {
            // verify if item exists
            int indexOfBottomElement = descriptors.indexOf(mvBottom);

            if (indexOfBottomElement != -1)
            {
                // move first element to the end to ensure element
                // is not attached to the top sibling element
                if ((0) < descriptors.indexOf(sibling))
                {
                    // Mirror of the top case: the first element is rotated to the end unless the
                    // sibling is still first.
                    descriptors.add(descriptors.remove(0));
                }
                descriptors.remove(mvBottom);
                // Re-inserted at index zero, so the wrapped element becomes the new first element.
                descriptors.add(0, mvBottom);
            }
        }

    }

    /**
     * Copies the names so they can be reversed and iterated; element order is preserved.
     */
    private List<String> getSelectedList(Iterator<String> it)
    {
        ArrayList<String> selected = new ArrayList<>();
        while (it.hasNext())
        {
            String element = it.next();
            selected.add(element);

        }
        return selected;
    }

    /**
     * Extracting the Direction from the configuration.
     * 
     * @throws PipelineInitializationException
     *             if the configuration do not contain the mandatory property Direction
     */
    @Override
    public void init() throws PipelineInitializationException
    {
        cfg_direction = (String) getConfiguration().get(CN_DIRECTION);
        if (null == cfg_direction)
        {
            // Failing at init means a node without Direction never runs.
            throw new PipelineInitializationException("Mandatory attribute 'Direction' not found in pipelet configuration.");
        }

    }

}
