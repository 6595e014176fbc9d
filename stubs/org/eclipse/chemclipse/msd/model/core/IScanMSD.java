/*
 * Stand-in for ChemClipse's mass spectrum scan, which is not served: its ions and target names.
 */
package org.eclipse.chemclipse.msd.model.core;

import java.util.List;
import java.util.Map;

public interface IScanMSD {

	/**
	 * Abundance by m/z.
	 */
	Map<Double, Double> getIons();

	List<String> getTargetNames();
}
