package unnamed;

/**
 * Stand-in for a game class that the mod only names in signatures.
 */
public class bq
{
}
