/*
 * Stand-in for ChemClipse's update listener, which is not served.
 */
package org.eclipse.chemclipse.support.updates;

public interface IUpdateListener {

	void update();
}
