/*
 * Declares a subclass of azt that adds no members of its own.
 */
package talmezo;

import unnamed.azt;

public class DefaultOption extends azt {
}
