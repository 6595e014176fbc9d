/*
 * Stand-in for ChemClipse's Processing Info view, which is not served: prints the messages to
 * standard output.
 */
package org.eclipse.chemclipse.processing.ui.support;

import org.eclipse.chemclipse.processing.core.ProcessingInfo;

public class ProcessingInfoPartSupport {

	private static final ProcessingInfoPartSupport INSTANCE = new ProcessingInfoPartSupport();

	public static ProcessingInfoPartSupport getInstance() {

		return INSTANCE;
	}

	public void update(ProcessingInfo processingInfo, boolean focus) {

		for(String message : processingInfo.getMessages()) {
			System.out.println(message);
		}
	}
}
