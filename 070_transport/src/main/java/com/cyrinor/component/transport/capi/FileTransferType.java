package com.cyrinor.component.transport.capi;

/**
 * File-transfertype
 *  
 */
public enum FileTransferType
{
    /** Transfertype auto */
    AUTO,
    /** Transfertype ascii */
    ASCII,
    /** Transfertype binary */
    BINARY;
}
