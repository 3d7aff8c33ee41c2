/*
 * Folder agent configuration, adding nothing to its inherited base.
 */
package com.soltano.codegen.agent.folder;

import com.soltano.codegen.agent.AbstractAgentConfig;

public class SimpleFolderConfig extends AbstractAgentConfig {
	
}
