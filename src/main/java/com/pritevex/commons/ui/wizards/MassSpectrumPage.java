/*
 * Shows one combined mass spectrum as a chart above a targets view in a vertical sash split
 * evenly. The chart is created first and the targets view second, so the chart's update listener
 * reaches the targets view through an AtomicReference filled afterwards. Whenever the chart
 * reports an update, the targets view is refreshed with the same spectrum, which the page keeps
 * for its whole lifetime.
 */
package com.pritevex.commons.ui.wizards;

import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.chemclipse.msd.model.core.IScanMSD;
import org.eclipse.chemclipse.support.updates.IUpdateListener;
import org.eclipse.chemclipse.ux.extension.xxd.ui.swt.ExtendedScanChartUI;
import org.eclipse.chemclipse.ux.extension.xxd.ui.swt.ExtendedTargetsUI;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class MassSpectrumPage extends WizardPage {

	private AtomicReference<ExtendedTargetsUI> targetsControl = new AtomicReference<ExtendedTargetsUI>();
	private IScanMSD combinedMassSpectrum;

	protected MassSpectrumPage(IScanMSD combinedMassSpectrum) {

		// The class name serves as the page name.
		super(MassSpectrumPage.class.getName());
		setTitle("Combined Mass Spectrum");
		setDescription("Visualize the m/z traces.");
		this.combinedMassSpectrum = combinedMassSpectrum;
	}

	@Override
	public void createControl(Composite parent) {

		SashForm sashForm = new SashForm(parent, SWT.VERTICAL);
		sashForm.setLayout(new GridLayout(1, true));
		// With INHERIT_DEFAULT, the child views take the sash's background.
		sashForm.setBackgroundMode(SWT.INHERIT_DEFAULT);
		//
		createMassSpectrumChart(sashForm);
		createTargetsUI(sashForm);
		//
		sashForm.setWeights(new int[]{500, 500});
		//
		setControl(sashForm);
	}

	private void createMassSpectrumChart(Composite parent) {

		ExtendedScanChartUI extendedScanChartUI = new ExtendedScanChartUI(parent, SWT.NONE);
		extendedScanChartUI.setLayoutData(new GridData(GridData.FILL_BOTH));
		/*
		 * Update
		 */
		extendedScanChartUI.update(combinedMassSpectrum);
		extendedScanChartUI.setUpdateListener(new IUpdateListener() {

			@Override
			public void update() {

				// The holder is set by createTargetsUI, which runs after this listener is
				// registered. The listener relies on it being filled before the chart fires its
				// first update.
				targetsControl.get().updateOther(combinedMassSpectrum);
			}
		});
	}

	private void createTargetsUI(Composite parent) {

		ExtendedTargetsUI extendedTargetsUI = new ExtendedTargetsUI(parent, SWT.NONE);
		extendedTargetsUI.setLayoutData(new GridData(GridData.FILL_BOTH));
		// The targets view is loaded with the spectrum when it is created, rather than waiting for
		// a chart update.
		extendedTargetsUI.updateOther(combinedMassSpectrum);
		targetsControl.set(extendedTargetsUI);
	}
}
