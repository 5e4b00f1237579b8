package com.cyrinor.component.processchain.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;
import com.cyrinor.beehive.core.internal.process.xml.ChainElement;
import com.cyrinor.component.processchain.capi.ProcessChainStepBO;
import com.cyrinor.component.processchain.capi.ProcessChainStepContainerBO;

import java.util.List;

/**
 * A step of a process chain: a view of one element of the chain's content, in the container that holds it.
 */
public abstract class ProcessChainStepBOImpl extends AbstractBusinessObject implements ProcessChainStepBO
{
    /** The attribute of an element that holds the ID of its step. */
    static final String ID = "id";

    /** The chain of the step (the chain itself for its outermost container). */
    protected ProcessChainBOImpl chain;
    protected final ChainElement element;
    /**
     * Null for the chain itself.
     */
    protected final ProcessChainStepContainerBOImpl parent;

    protected ProcessChainStepBOImpl(BusinessObjectContext context, ProcessChainBOImpl chain, ChainElement element,
                    ProcessChainStepContainerBOImpl parent)
    {
        // The business object ID is the element's id attribute.
        super(element.getAttribute(ID), context);
        this.chain = chain;
        this.element = element;
        this.parent = parent;
    }

    @Override
    public String getId()
    {
        return getID();
    }

    @Override
    public BusinessObjectRepository getRepository()
    {
        return chain.getRepository();
    }

    @Override
    public ProcessChainStepContainerBO getProcessChainStepContainerBO()
    {
        return parent;
    }

    /** The steps beside this one: the elements of the container, or null for the error handler. */
    private List<ChainElement> siblings()
    {
        // An error container is not among its parent's elements, so it has no siblings. The list
        // returned is the live one, so changing it changes the chain's content.
        return parent == null || !parent.element.getElements().contains(element) ? null : parent.element.getElements();
    }

    private boolean move(int offset)
    {
        List<ChainElement> siblings = siblings();
        if (siblings == null)
        {
            return false;
        }
        int index = siblings.indexOf(element);
        // At the first or the last place the move fails and nothing changes.
        if (index + offset < 0 || index + offset >= siblings.size())
        {
            return false;
        }
        // For example, moving b of [a, b, c] down removes it to give [a, c], then inserts it at 2
        // to give [a, c, b].
        siblings.remove(index);
        siblings.add(index + offset, element);
        return true;
    }

    /** Moves the step before the step in front of it in its container. */
    @Override
    public boolean moveUp()
    {
        return move(-1);
    }

    /** Moves the step behind the step after it in its container. */
    @Override
    public boolean moveDown()
    {
        return move(1);
    }

    @Override
    public boolean moveUpCurrent()
    {
        return moveUp();
    }

    @Override
    public boolean moveDownCurrent()
    {
        return moveDown();
    }

    /** The step's element is changed in place; there is nothing left to store. */
    @Override
    public boolean update()
    {
        return true;
    }

    /** Removes the step (with the steps that it holds) from its container or from the sequence it handles errors of. */
    @Override
    public void delete()
    {
        if (siblings() != null)
        {
            siblings().remove(element);
        }
        else if (parent != null)
        {
            // An error container is removed by clearing its parent's error.
            parent.element.setError(null);
        }
        super.delete();
    }
}
