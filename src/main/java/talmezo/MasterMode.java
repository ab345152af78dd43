/*
 * Two constants naming whether time or speed is the master value.
 */
package talmezo;

public enum MasterMode
{	
	MASTER_TIME,
	MASTER_SPEED;
}
