package com.cyrinor.component.contract.capi;

/**
 * Constants of contracts: their types, their states and the level of a first sales target.
 */
public interface ContractConstants
{
    /**
     * The level of the sales target that a contract gets by createSalesTarget: the first one (a contract without an
     * active sales target is at level 0).
     */
    int DEFAULT_CONTRACT_LEVEL = 1;

    /**
     * The type of a contract, stored as its type code.
     */
    enum ContractType
    {
        /** A contract just made, whose type is not set yet. */
        Undefined(0),
        /** A standard contract. */
        Standard(1);

        /**
         * This code is what gets stored, so changing an existing value would change the meaning of
         * stored contracts.
         */
        private final int id;

        ContractType(int id)
        {
            this.id = id;
        }

        public int getID()
        {
            return id;
        }

        /**
         * @return the type of that code, or null for an unknown code
         */
        public static ContractType forValue(int id)
        {
            // The few constants are scanned in order. Any code without a constant, such as 2,
            // gives null, and callers must allow for that.
            for (ContractType type : values())
            {
                if (type.id == id)
                {
                    return type;
                }
            }
            return null;
        }
    }

    /**
     * The state of a contract, stored as its status code.
     */
    enum ContractStatus
    {
        /** A contract just made. */
        New(0);

        /**
         * This code is what gets stored, so changing an existing value would change the meaning of
         * stored contracts.
         */
        private final int id;

        ContractStatus(int id)
        {
            this.id = id;
        }

        public int getID()
        {
            return id;
        }

        /**
         * @return the state of that code, or null for an unknown code
         */
        public static ContractStatus forValue(int id)
        {
            // Only code 0 (New) is known. Every other code gives null.
            for (ContractStatus status : values())
            {
                if (status.id == id)
                {
                    return status;
                }
            }
            return null;
        }
    }
}
