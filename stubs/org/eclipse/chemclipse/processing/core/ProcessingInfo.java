/*
 * Stand-in for ChemClipse's processing info, which is not served: the messages of a run.
 */
package org.eclipse.chemclipse.processing.core;

import java.util.ArrayList;
import java.util.List;

public class ProcessingInfo {

	private List<String> messages = new ArrayList<String>();

	public void addMessage(String message) {

		messages.add(message);
	}

	public List<String> getMessages() {

		return messages;
	}
}
