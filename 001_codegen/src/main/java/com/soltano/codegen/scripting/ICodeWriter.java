/*
 * Contract for writing a process out to a file path, failing with VisitorException.
 */
package com.soltano.codegen.scripting;

import com.soltano.codegen.exceptions.VisitorException;

public interface ICodeWriter
{

    public void writeProcessToFile (String filePath) throws VisitorException;
    
}
