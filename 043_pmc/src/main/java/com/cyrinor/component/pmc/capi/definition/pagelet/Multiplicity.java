package com.cyrinor.component.pmc.capi.definition.pagelet;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * A representation of the literals of the enumeration '<em><b>Multiplicity</b></em>' A model multiplicity is a string, representing the cardinality of an element
 * in a parent-child relation. Its literals mirrors the cardinalities represented in UML.
 */
public enum Multiplicity implements Enumerator
{
    /**
     * The '<em><b>ZERO ONE</b></em>' literal object.
     */
    ZERO_ONE(0, "ZERO_ONE", "ZERO_ONE"),
    /**
     * The '<em><b>ONE</b></em>' literal object.
     */
    ONE(1, "ONE", "ONE"),
    /**
     * The '<em><b>ZERO MANY</b></em>' literal object.
     */
    ZERO_MANY(2, "ZERO_MANY", "ZERO_MANY"),
    /**
     * The '<em><b>ONE MANY</b></em>' literal object.
     */
    ONE_MANY(3, "ONE_MANY", "ONE_MANY"),
    /**
     * The '<em><b>MANY MANY</b></em>' literal object.
     */
    MANY_MANY(4, "MANY_MANY", "MANY_MANY");
    /**
     * The '<em><b>ZERO ONE</b></em>' literal value.
     * @see #ZERO_ONE
     */
    public static final int ZERO_ONE_VALUE = 0;
    /**
     * The '<em><b>ONE</b></em>' literal value.
     * @see #ONE
     */
    public static final int ONE_VALUE = 1;
    /**
     * The '<em><b>ZERO MANY</b></em>' literal value.
     * @see #ZERO_MANY
     */
    public static final int ZERO_MANY_VALUE = 2;
    /**
     * The '<em><b>ONE MANY</b></em>' literal value.
     * @see #ONE_MANY
     */
    public static final int ONE_MANY_VALUE = 3;
    /**
     * The '<em><b>MANY MANY</b></em>' literal value.
     * @see #MANY_MANY
     */
    public static final int MANY_MANY_VALUE = 4;
    /**
     * An array of all the '<em><b>Multiplicity</b></em>' enumerators.
     */
    private static final Multiplicity[] VALUES_ARRAY = new Multiplicity[]
        {
            ZERO_ONE,
            ONE,
            ZERO_MANY,
            ONE_MANY,
            MANY_MANY,
        };
    /**
     * A public read-only list of all the '<em><b>Multiplicity</b></em>' enumerators.
     */
    public static final List<Multiplicity> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));
    /**
     * Returns the '<em><b>Multiplicity</b></em>' literal with the specified literal value.
     */
    public static Multiplicity get(String literal)
    {
        // Matches against toString(), which returns the literal. Every literal here equals its
        // name, so get("ONE_MANY") and getByName("ONE_MANY") give the same result. The match is
        // case sensitive: "one" yields null.
        for (int i = 0; i < VALUES_ARRAY.length; ++i)
        {
            Multiplicity result = VALUES_ARRAY[i];
            if (result.toString().equals(literal))
                return result;
        }
        // Unknown or null input yields null rather than an exception, so callers must check the
        // result.
        return null;
    }
    /**
     * Returns the '<em><b>Multiplicity</b></em>' literal with the specified name.
     */
    public static Multiplicity getByName(String name)
    {
        // Matches against getName(). A null name finds nothing and yields null, because
        // equals(null) is always false.
        for (int i = 0; i < VALUES_ARRAY.length; ++i)
        {
            Multiplicity result = VALUES_ARRAY[i];
            if (result.getName().equals(name))
                return result;
        }
        return null;
    }
    /**
     * Returns the '<em><b>Multiplicity</b></em>' literal with the specified integer value.
     */
    public static Multiplicity get(int value)
    {
        // The integer values 0 to 4 mirror the declaration order of the constants. A new literal
        // needs a new _VALUE constant, a new case here and a new entry in VALUES_ARRAY.
        switch (value)
        {
            case ZERO_ONE_VALUE:
                return ZERO_ONE;
            case ONE_VALUE:
                return ONE;
            case ZERO_MANY_VALUE:
                return ZERO_MANY;
            case ONE_MANY_VALUE:
                return ONE_MANY;
            case MANY_MANY_VALUE:
                return MANY_MANY;
        }
        // Any value outside 0 to 4, including negative values, yields null.
        return null;
    }
    /**
     * The value of the '{@link Multiplicity enumerator}' literal.
     */
    private final int value;
    /**
     * The name of the '{@link Multiplicity enumerator}' literal.
     */
    private final String name;
    /**
     * The literal value of the '{@link Multiplicity enumerator}' literal.
     */
    private final String literal;
    /**
     * Only this class can construct instances.
     */
    private Multiplicity(int value, String name, String literal)
    {
        this.value = value;
        this.name = name;
        this.literal = literal;
    }
    /**
     * Returns the integer value of the '<em><b>Multiplicity</b></em>' literal.
     */
    public int getValue()
    {
      return value;
    }
    /**
     * Returns the name of the '<em><b>Multiplicity</b></em>' literal.
     */
    public String getName()
    {
      return name;
    }
    /**
     * Returns the literal value of the '<em><b>Multiplicity</b></em>' literal.
     */
    public String getLiteral()
    {
      return literal;
    }
    /**
     * Returns the literal value of the enumerator, which is its string representation.
     */
    @Override
    public String toString()
    {
        // Returns the literal rather than the enum constant name, and get(String) depends on this.
        // If toString() and the literal ever diverge, get(String) stops matching.
        return literal;
    }
}
