/*
 * Stand-in for ChemClipse's targets view, which is not served: lists the target names of a scan in
 * a table.
 */
package org.eclipse.chemclipse.ux.extension.xxd.ui.swt;

import org.eclipse.chemclipse.msd.model.core.IScanMSD;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class ExtendedTargetsUI extends Composite {

	private Table table;

	public ExtendedTargetsUI(Composite parent, int style) {

		super(parent, style);
		setLayout(new FillLayout());
		table = new Table(this, SWT.BORDER | SWT.FULL_SELECTION);
		table.setHeaderVisible(true);
		TableColumn tableColumn = new TableColumn(table, SWT.NONE);
		tableColumn.setText("Target");
		tableColumn.setWidth(300);
	}

	public void updateOther(Object object) {

		if(object instanceof IScanMSD) {
			table.removeAll();
			for(String targetName : ((IScanMSD)object).getTargetNames()) {
				new TableItem(table, SWT.NONE).setText(targetName);
			}
		}
	}
}
