/*
 * Holds one constant, the fixed name given to the component matrices file.
 */
package com.pritevex.commons.model.component;

public class ComponentMatrices {

	public static final String FILE_NAME = "ComponentMatrices.cpm";
}
