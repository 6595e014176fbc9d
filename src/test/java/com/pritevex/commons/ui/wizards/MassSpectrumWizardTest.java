/*
 * Opens the mass spectrum wizard on a scan with one ion and one target, and checks that its page
 * shows the ions in its first child and the targets in its second.
 */
package com.pritevex.commons.ui.wizards;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.chemclipse.ux.extension.xxd.ui.swt.ExtendedScanChartUI;
import org.eclipse.chemclipse.ux.extension.xxd.ui.swt.ExtendedTargetsUI;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Table;
import org.junit.Test;

import host.WizardHost;

public class MassSpectrumWizardTest {

	@Test
	public void showsChartAboveTargets() {

		Display.getDefault();
		Map<Double, Double> ions = new LinkedHashMap<Double, Double>(Map.of(43.0, 100.0));
		// The list must be mutable, since the scan from createScan returns this same list and the
		// test adds to it later.
		List<String> targetNames = new ArrayList<String>(List.of("Hexane"));
		WizardDialog wizardDialog = new WizardDialog(null, new MassSpectrumWizard(WizardHost.createScan(ions, targetNames)));
		wizardDialog.create();
		Control[] controls = ((Composite)wizardDialog.getCurrentPage().getControl()).getChildren();
		Table chart = (Table)((ExtendedScanChartUI)controls[0]).getChildren()[0];
		Table targets = (Table)((ExtendedTargetsUI)controls[1]).getChildren()[0];
		assertEquals("43.0 100.0", chart.getItem(0).getText(0) + " " + chart.getItem(0).getText(1));
		assertEquals("Hexane", targets.getItem(0).getText());
		// A click on the chart refreshes the targets.
		targetNames.add("Heptane");
		// No event object is passed; the assertion below expects the wizard to reread the scan's
		// target names, which now number two.
		chart.notifyListeners(SWT.MouseDown, null);
		assertEquals(2, targets.getItemCount());
		wizardDialog.close();
	}
}
