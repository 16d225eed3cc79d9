/*
 * Distinguishes the two parameter kinds, Messgerät and Pegel.
 */
package luwa.marlin.importer.stammdaten.repository.stammdatenBUKEA;

public enum ParameterTyp {
	
	  Messgerät 
	, Pegel

}
