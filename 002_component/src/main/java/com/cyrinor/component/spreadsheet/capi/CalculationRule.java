package com.cyrinor.component.spreadsheet.capi;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.component.spreadsheet.capi.CellSelector.Cell;
import com.cyrinor.component.spreadsheet.capi.CellSelector.Group;
import com.cyrinor.component.spreadsheet.capi.CellSelector.GroupSet;
import com.cyrinor.component.spreadsheet.capi.CellSelector.SubGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;

/**
 * A single calculation rule. The calculation rule must be implemented through Java code based on the 
 * method {@link #execute(Output, Input, Context)}.
 * A calculation rule operates on an input which is defined through the
 * method {@link #getInputCells()}. On this input the calculation implemented in
 * {@link #execute(Output, Input, Context)} can be performed. The result of this calculation must be added to the
 * output parameter.
 *
 * <br>The following objects are provided for each {@link CalculationRule}:
 * <div>
 * <table border="1" cellpadding="3" cellspacing="0">
 * <tr bgcolor="yellow">
 * <td>Class</td>
 * <td>Description</td>
 * </tr>
 * <tr>
 * <td>{@link CalculationRule.Input}</td>
 * <td>Read access to the declared input items of the {@link SpreadSheet}.</td>
 * </tr>
 * <tr>
 * <td>{@link Output}</td>
 * <td>With this object the user can create new items.</td>
 * </tr>
 * <tr>
 * <td>{@link CalculationRule.Context}</td>
 * <td>This object gives access to the calculation base object and the {@link SpreadSheet} to be filled.</td>
 * </tr>
 * </table>
 * </div>
 */
public abstract class CalculationRule<O extends ComputedItem, I extends ComputedItem, S>
{
    /**
     * Gives access to the items of an Input that can be set after construction; the no-argument
     * form leaves input null until setInput is called.
     */
    public class InputWrapper
    {
        private Input input;

        public InputWrapper(Input input)
        {
            this.input = input;
        }

        public InputWrapper() {}

        /**
         * Get all items of the given input.
         * 
         * @return The items of the input
         */
        public <T extends I> Collection<T> getItems(CellSelector<T> selector)
        {
            // Throws a NullPointerException if no input has been set yet.
            return input.getItems(selector);
        }

        public void setInput(Input input)
        {
            this.input = input;

        }
    }

    /**
     * The input and output parameters of this rule.
     */
    final Collection<ParameterSpec<CellSelector<I>>> inputParams = new LinkedHashSet<ParameterSpec<CellSelector<I>>>();
    /**
     * Linked sets keep declaration order, so getInputCells and getOutputCells list selectors in
     * the order the parameters were added, and an equal spec added twice is kept once.
     */
    final Collection<ParameterSpec<CellSelector<O>>> outputParams = new LinkedHashSet<ParameterSpec<CellSelector<O>>>();

    /**
     * Name of the rule. This is set when the rule is added to a {@link CalculationRuleGroup}, prefixed with the
     * group name.
     */
    private String name;

    /* Gets all input cells which are used by this rule */
    public Collection<CellSelector<I>> getInputCells()
    {
        // Two specs with the same selector but different names collapse to one entry here, because
        // the result holds selectors only.
        LinkedHashSet<CellSelector<I>> r = new LinkedHashSet<CellSelector<I>>(inputParams.size());
        for (ParameterSpec<CellSelector<I>> p : inputParams)
        {
            r.add(p.getSelector());
        }
        return r;
    }

    /* Gets all output cells which are used by this rule */
    public Collection<CellSelector<O>> getOutputCells()
    {
        LinkedHashSet<CellSelector<O>> r = new LinkedHashSet<CellSelector<O>>(outputParams.size());
        for (ParameterSpec<CellSelector<O>> p : outputParams)
        {
            r.add(p.getSelector());
        }
        return r;
    }

    /**
     * Performs the actual calculation. Read the items to be based on from the {@link Input} parameter
     * and add the result of this calculation to the {@link Output} parameter.
     * The {@link Context} parameter may be used to retrieve additional information for this calculation.
     * 
     * @param output The output of this rule.
     * @param input The input for this rule.
     * @param context The context, which provides additional properties
     */
    protected abstract void execute(Output output, Input input, Context context);

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("RuleName: '");
        sb.append(getName());
        sb.append("' ");
        sb.append(getClass().getName());
        sb.append("(");
        sb.append(getInputCells());
        sb.append("->");
        sb.append(getOutputCells());
        sb.append(")");
        return sb.toString();
    }

    /**
     * Creates the rule with the given input and output parameters.
     *
     * @param params the parameters
     */
    public CalculationRule(ParameterSpec<? extends CellSelector<? extends ComputedItem>>... params)
    {
        // Each spec goes through addParameter, so a name clash throws during construction.
        for (ParameterSpec<? extends CellSelector<? extends ComputedItem>> p : params)
        {
            addParameter(p);
        }
    }

    protected void addParameter(ParameterSpec<? extends CellSelector<? extends ComputedItem>> param)
    {
        // Anything that is not an In is treated as an output; a plain ParameterSpec ends up in
        // outputParams.
        if(param instanceof In)
        {
            checkExisting(inputParams, param);
            // The raw cast lets specs declared for any item type go into the set typed by I; the
            // element type is not checked here.
            inputParams.add((In)param);
        }
        else
        {
            checkExisting(outputParams, param);
            outputParams.add((Out)param);
        }
    }

    /**
     * Rejects a second parameter with the same name in the same direction; re-adding an equal spec
     * (same name and selector) is allowed and the set drops the duplicate.
     */
    private void checkExisting(Collection<? extends ParameterSpec> params, ParameterSpec param)
    {
        // Unnamed parameters never clash, so any number of them may be added.
        if(param.getName() == null)
        {
            // multiple unnamed are always allowed
            return;
        }
        for (ParameterSpec p : params)
        {
            // The same name with a different selector is a conflict; an input and an output may
            // still share a name, because each list is checked separately.
            if(param.getName().equals(p.getName()) && !param.equals(p))
            {
                throw new RuntimeException("A parameter with name '" + param.getName() + "' has already be defined for this rule.");
            }
        }
    }

    /**
     * The constructor. Here the input and output cells should be set.
     * 
     * Each parameter is either a {@link ParameterSpec} or an array of those; arrays are flattened recursively.
     * 
     * @param params the parameters
     */
    @SuppressWarnings("unchecked")
    public CalculationRule(Object... params)
    {
        // Nested arrays are flattened, so rules can pass groups of parameters built elsewhere.
        addParameterCells(params);
    }

    /**
     * Package-private; set by CalculationRuleGroup.addRule with the group-prefixed name, and null
     * until then.
     */
    void setName(String ruleName)
    {
        this.name = ruleName;
    }

    public String getName()
    {
        return name;
    }

    private void addParameterCells(Object[] params)
    {
        for (Object p : params)
        {
            // A null element throws a NullPointerException here.
            if(p.getClass().isArray())
            {
                addParameterCells(((Object[])p));
            }
            else
            {
                // Non-array elements that are not a ParameterSpec fail this cast with a
                // ClassCastException.
                addParameter((ParameterSpec<? extends CellSelector<? extends ComputedItem>>)p);
            }
        }
    }

    /**
     * Pairs a selector with an optional name; Input.get looks parameters up by that name.
     */
    public static class ParameterSpec<S extends CellSelector<? extends ComputedItem>>
    {
        private final S selector;
        private String name;

        public ParameterSpec(S selector)
        {
            super();
            // Fails early, so getSelector never returns null.
            if(selector == null)
            {
                throw new IllegalArgumentException("A non Null selector is required.");
            }
            this.selector = selector;
        }

        public String getName()
        {
            return name;
        }

        /**
         * Returns this, so a name can be chained onto the constructor call.
         */
        public ParameterSpec<S> setName(String name)
        {
            this.name = name;
            return this;
        }

        public S getSelector()
        {
            return selector;
        }

        /**
         * Name and selector both count, so specs that differ only by name are distinct in the
         * parameter sets.
         */
        @Override
        public int hashCode()
        {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((name == null) ? 0 : name.hashCode());
            result = prime * result + ((selector == null) ? 0 : selector.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj)
        {
            if(this == obj)
            {
                return true;
            }
            if(obj == null)
            {
                return false;
            }
            // The exact class is compared, so an In and an Out with the same selector and name are
            // not equal.
            if(getClass() != obj.getClass())
            {
                return false;
            }
            ParameterSpec other = (ParameterSpec)obj;
            if(name == null)
            {
                if(other.name != null)
                {
                    return false;
                }
            }
            else if(!name.equals(other.name))
            {
                return false;
            }
            if(selector == null)
            {
                if(other.selector != null)
                {
                    return false;
                }
            }
            else if(!selector.equals(other.selector))
            {
                return false;
            }
            return true;
        }

        @Override
        public String toString()
        {
            return "ParameterSpec [selector=" + selector + ", name=" + name + "]";
        }

    }

    public static class In<S extends CellSelector<? extends ComputedItem>>
    extends ParameterSpec<S>
    {

        public In(S selector)
        {
            super(selector);
        }
    }

    public static class Out<S extends CellSelector<? extends ComputedItem>>
    extends ParameterSpec<S>
    {

        public Out(S selector)
        {
            super(selector);
        }

    }

    public static class SubGroupIn<P extends ComputedItem, T extends ComputedItem>
    extends In<CellSelector.SubGroup<P, T>>
    {

        public SubGroupIn(SubGroup<P, T> selector)
        {
            super(selector);
        }

    }

    public static class GroupSetIn<T extends ComputedItem>
    extends In<CellSelector.GroupSet<T>>
    {

        public GroupSetIn(GroupSet<T> selector)
        {
            super(selector);
        }

    }

    public static class GroupIn<T extends ComputedItem>
    extends In<CellSelector.Group<T>>
    {

        public GroupIn(Group<T> selector)
        {
            super(selector);
        }

    }

    public static class CellIn<T extends ComputedItem>
    extends In<CellSelector.Cell<T>>
    {

        public CellIn(Cell<T> selector)
        {
            super(selector);
        }

    }

    public static class GroupSetOut<T extends ComputedItem>
    extends Out<CellSelector.GroupSet<T>>
    {

        public GroupSetOut(GroupSet<T> selector)
        {
            super(selector);
        }

    }

    public static class SubGroupOut<P extends ComputedItem, T extends ComputedItem>
    extends Out<CellSelector.SubGroup<P, T>>
    {

        public SubGroupOut(SubGroup<P, T> selector)
        {
            super(selector);
        }

    }

    public static class GroupOut<T extends ComputedItem>
    extends Out<CellSelector.Group<T>>
    {

        public GroupOut(Group<T> selector)
        {
            super(selector);
        }

    }

    public static class CellOut<T extends ComputedItem>
    extends Out<CellSelector.Cell<T>>
    {

        public CellOut(Cell<T> selector)
        {
            super(selector);
        }

    }

    /**
     * Executes the calculation.
     * 
     * @param targetSheet The {@link SpreadSheet} to be filled.
     * @param context Additional context, which may be used by some implementations.
     */
    public final void execute(SpreadSheet targetSheet, CalculationContext<? extends S> context)
    {
        // Fresh wrappers are built on every call, so a rule holds no state between sheets.
        Input input = new Input(targetSheet);
        Output<O> output = new Output<O>(targetSheet, this);
        Context ruleContext = new Context(context);
        // The subclass writes its results through output; Input reads only declared cells of the
        // same sheet.
        execute(output, input, ruleContext);
    }

    /**
     * Forwards everything to the given context while typing the base object as this rule's S.
     */
    public class Context implements CalculationContext<S>
    {
        // The delegate to forward all calls to
        CalculationContext<? extends S> delegate;

        /**
         * Constructs a new instance of this class.
         * 
         * @param context The context to delegate to.
         */
        protected Context(CalculationContext<? extends S> context)
        {
            delegate = context;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public S getCalculationBaseObject()
        {
            return delegate.getCalculationBaseObject();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public SpreadSheet getTargetSpreadSheet()
        {
            return delegate.getTargetSpreadSheet();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        @Deprecated
        public Domain getSite()
        {
            return delegate.getSite();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public <T> T get(String name)
        {
            return delegate.get(name);
        }
    }

    /**
     * This object is used to read the input items, which were calculated before this
     * {@link com.cyrinor.component.spreadsheet.capi.CalculationRule} is started.
     *
     */
    public class Input
    {

        /**
         * The sheet read from; it is the same sheet the Output writes to.
         */
        private final SpreadSheet order;

        public Input(SpreadSheet order)
        {
            super();
            this.order = order;
        }

        /**
         * Gets all items which are listed in {@link #getInputCells()} of this {@link CalculationRule}.
         * 
         * @return All available items.
         */
        public Collection<I> getItems()
        {
            // A linked set removes items matched by more than one selector and keeps the
            // first-seen order.
            LinkedHashSet<I> r = new LinkedHashSet<I>();
            for (CellSelector<I> s : getInputCells())
            {
                r.addAll(getItems(s));
            }
            return r;
        }

        /**
         * Get all items of a declared input.
         *
         * @return The items of the input
         */
        public <T extends I> Collection<T> getItems(CellSelector<T> inputs)
        {
            // Throws unless a declared input covers the selector, so rules cannot read cells they
            // did not declare.
            checkDeclaredInputs(inputs);

            return CalculationRule.this.getItems(order, inputs);
        }

        /**
         * Get a Cell, Group or GroupSet by a given parameter name.
         *
         * @param parameterName The name of the parameter
         * @return The Cell or null
         */
        @SuppressWarnings("unchecked")
        public <T extends CellSelector<I>> T get(String parameterName)
        {
            // Returns the first input parameter with that name; names are unique per direction, so
            // at most one matches. A null parameterName throws a NullPointerException.
            for (ParameterSpec<CellSelector<I>> param : inputParams)
            {
                if(parameterName.equals(param.getName()))
                {
                    return (T)param.getSelector();
                }
            }

            return null;
        }

        /**
         * Get the Cell of the input with a given parameter name.
         * 
         * @param parameterName The name of the parameter
         * @return The Cell or null
         */
        public Cell<I> getCell(String parameterName)
        {
            // Unchecked cast: a parameter of another selector kind fails only where the result is
            // used as a Cell.
            @SuppressWarnings("unchecked")
            Cell<I> cell = (Cell<I>)get(parameterName);

            return cell;
        }

        /**
         * Get the Group of the input with a given parameter name.
         * 
         * @param parameterName The name of the parameter
         * @return The Group or null
         */
        public Group<I> getGroup(String parameterName)
        {
            @SuppressWarnings("unchecked")
            Group<I> cell = (Group<I>)get(parameterName);

            return cell;
        }

        /**
         * Get the GroupSet of the input with a given parameter name.
         * 
         * @param parameterName The name of the parameter
         * @return The GroupSet or null
         */
        public GroupSet<I> getGroupSet(String parameterName)
        {
            @SuppressWarnings("unchecked")
            GroupSet<I> groupSet = (GroupSet<I>)get(parameterName);

            return groupSet;
        }

        /**
         * Get all groupsets of the inputs.
         *
         * @return The all groupsets
         */
        public Collection<GroupSet<? extends I>> getGroupSets()
        {
            ArrayList<GroupSet<? extends I>> r = new ArrayList<GroupSet<? extends I>>();

            for (CellSelector<I> s : getInputCells())
            {
                if(s.isGroupSet())
                {
                    // isGroupSet decides the kind, so this cast matches the selector's actual
                    // kind.
                    r.add((GroupSet<? extends I>)s);
                }
            }

            return r;
        }

        /**
         * Get all subgroups of the inputs.
         * 
         * @return The all subgroups
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        public Collection<SubGroup<? extends ComputedItem, I>> getSubGroups()
        {
            Collection<SubGroup<?, I>> r = new ArrayList<SubGroup<?, I>>();

            for (CellSelector<I> s : getInputCells())
            {
                if(s.isSubGroup())
                {
                    r.add((SubGroup<?, I>)s);
                }
            }

            // The raw cast widens the element type to match the declared return type.
            return (Collection)r;
        }

        /**
         * Get a calculated value from the spreadsheet by its cell position.
         * 
         * @param selector The cell position
         * 
         * @return The item at the position
         */
        public <T extends I> T getItem(Cell<T> selector)
        {
            // Single-cell reads are also limited to declared inputs.
            checkDeclaredInputs(selector);
            return order.getComputedItem(selector.getGroup(), selector.getID());
        }

        /**
         * Get a calculated value from the spreadsheet by its cell position.
         * 
         * @param group The group name
         * @param id The cell id
         * 
         * @return The item at the position
         */
        public <T extends I> T getItem(String group, String id)
        {
            // Builds a throwaway selector, which still has to be covered by a declared input.
            return getItem(new Cell<T>(group, id));
        }

        /**
         * Checks if the input cells of this rule contain a
         * {@link CellSelector} which covers the given input.
         * 
         * @throws RuntimeException If the input isn't declared as an input of this rule.
         * @param inputs The selector to check
         */
        private void checkDeclaredInputs(CellSelector<? extends I> inputs)
        {
            for (CellSelector<I> s : getInputCells())
            {
                // Covering, not equality: a declared group or group set allows reads of any cell
                // inside it.
                if(s.isCovering(inputs))
                {
                    return;
                }
            }

            // The message includes the rule's toString so the rule name and its declared cells
            // show up.
            throw new RuntimeException("Trying to read the items of '" + inputs
                    + "', but this has not been declared as an input of this rule: " + CalculationRule.this);
        }

    }

    /**
     * A version of {@link Input} for testing purposes.
     *
     */
    public class MockInput extends Input
    {

        /**
         * Delegates fully to Input, so declared-input checks still apply.
         */
        public MockInput(SpreadSheet order)
        {
            super(order);
        }

        @Override
        public <T extends I> T getItem(String group, String id)
        {
            return super.getItem(group, id);
        }

    }

    <T extends ComputedItem> Collection<T> getItems(SpreadSheet order, CellSelector<? extends T> inputs)
    {
        // Package-private hook through which all multi-item reads of a rule go.
        return order.getComputedItems(inputs);
    }

}
