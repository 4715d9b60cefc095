/*
 * An empty class that Dagger builds through its @Inject constructor when it injects.
 */
package managers;

import javax.inject.Inject;

public class UserManager {
    @Inject
    public UserManager() {
    }
}
