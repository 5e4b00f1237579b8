package com.cyrinor.component.transport.capi.config;

import com.cyrinor.component.transport.capi.FileTransferType;

/**
 * Interface for FTP Transport Process
 * 
 */
public interface FTPTransportProcessConfigBO extends RemoteStorableTransferDirectionProcessConfigBO 
{

    /**
     * Returns FileTranfertype (auto/ascii/binary)
     * @return fileTransfertype 
     */
    FileTransferType getFileTransferType();

    /**
     * sets Filetransfertype to be used
     * @param aType file transfer type
     */
    void setFileTransferType(FileTransferType aType);
}
