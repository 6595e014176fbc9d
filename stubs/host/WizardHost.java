/*
 * Stand-in for the host program, which is not served: it does the host's part and no more, opening
 * the import wizard as the workbench does from File > Import, or the mass spectrum wizard for a
 * scan made from the arguments, each in a WizardDialog.
 *
 * Arguments: import | spectrum [m/z=abundance ...] [target name ...]
 */
package host;

import com.pritevex.commons.ui.wizards.ImportWizard;
import com.pritevex.commons.ui.wizards.MassSpectrumWizard;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.chemclipse.msd.model.core.IScanMSD;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;

public class WizardHost {

	public static void main(String[] args) {

		// The wizards' images are registered with the display, so it comes first.
		Display.getDefault();
		String job = args.length > 0 ? args[0] : "";
		if(job.equals("import")) {
			ImportWizard importWizard = new ImportWizard();
			importWizard.init(null, StructuredSelection.EMPTY);
			new WizardDialog(null, importWizard).open();
		} else if(job.equals("spectrum")) {
			Map<Double, Double> ions = new LinkedHashMap<Double, Double>();
			List<String> targetNames = new ArrayList<String>();
			for(int i = 1; i < args.length; i++) {
				String[] ion = args[i].split("=");
				if(ion.length == 2) {
					ions.put(Double.valueOf(ion[0]), Double.valueOf(ion[1]));
				} else {
					targetNames.add(args[i]);
				}
			}
			WizardDialog wizardDialog = new WizardDialog(null, new MassSpectrumWizard(createScan(ions, targetNames)));
			wizardDialog.create();
			wizardDialog.getShell().setSize(MassSpectrumWizard.DEFAULT_WIDTH, MassSpectrumWizard.DEFAULT_HEIGHT);
			wizardDialog.open();
		} else {
			System.err.println("Usage: import | spectrum [m/z=abundance ...] [target name ...]");
		}
	}

	public static IScanMSD createScan(Map<Double, Double> ions, List<String> targetNames) {

		return new IScanMSD() {

			@Override
			public Map<Double, Double> getIons() {

				return ions;
			}

			@Override
			public List<String> getTargetNames() {

				return targetNames;
			}
		};
	}
}
