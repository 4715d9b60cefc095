package modules;

import adapters.GroupAdapter;
import dagger.Module;

/**
 * The program's object graph: ObjectGraph.create(new AppModule()).inject(groupAdapter).
 */
@Module(injects = GroupAdapter.class)
public class AppModule {
}
