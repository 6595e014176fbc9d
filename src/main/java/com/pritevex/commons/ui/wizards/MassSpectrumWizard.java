/*
 * Wraps MassSpectrumPage in a one-page wizard for viewing a combined spectrum; finishing always
 * succeeds because the page gathers no input.
 */
package com.pritevex.commons.ui.wizards;

import org.eclipse.chemclipse.msd.model.core.IScanMSD;
import org.eclipse.jface.wizard.Wizard;

public class MassSpectrumWizard extends Wizard {

	public static final int DEFAULT_WIDTH = 500;
	public static final int DEFAULT_HEIGHT = 700;

	public MassSpectrumWizard(IScanMSD combinedMassSpectrum) {

		addPage(new MassSpectrumPage(combinedMassSpectrum));
	}

	@Override
	public boolean performFinish() {

		return true;
	}
}
