/*
 * Declares six plain constants with no fields, constructors or methods.
 */
package talmezo;

public enum PathSide 
{ 
   LEFT, RIGHT, LINE_LEFT, LINE_RIGHT, VBAR, OUT;
}
