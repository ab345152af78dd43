package unnamed;

/**
 * Stand-in for the game's particle; the mod only names it in signatures.
 */
public class aze
{
}
