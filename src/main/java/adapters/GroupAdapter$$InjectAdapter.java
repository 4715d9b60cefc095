package adapters;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import managers.UserManager;

/**
 * A {@code Binding<GroupAdapter>} implementation which satisfies
 * the member dependencies of {@code GroupAdapter} from the rest of the object
 * graph.
 */
public final class GroupAdapter$$InjectAdapter extends Binding<GroupAdapter>
    implements MembersInjector<GroupAdapter> {

  // Container of fields
  private Binding<UserManager> userManager;
  /**
   * Fills the fields that PagingAdapter and its supertypes inject, after this class's own fields.
   */
  private Binding<PagingAdapter> supertype;

  /**
   * Creates a binding for {@code GroupAdapter} that can be used to inject its members.
   */
  public GroupAdapter$$InjectAdapter() {
    // The null provide key means this binding only injects into an existing GroupAdapter and never
    // constructs one.
    super(null, "members/adapters.GroupAdapter", false, GroupAdapter.class);
  }

  /**
   * Links all container fields to the adapter
   * linker. This effectively satisfies all of this bindings dependencies.
   *
   * @param linker used to link the bindings dependencies to this adapter.
   */
  @Override public void attach(Linker linker) {
    // attach must run before injectMembers, or both bindings are still null when
    // injection calls them.
    userManager = (Binding<UserManager>) linker.requestBinding(
            "managers.UserManager", GroupAdapter.class,
            getClass().getClassLoader());
    // A false mustHaveInjections value lets the supertype link even when it declares no injected
    // members.
    supertype = (Binding<PagingAdapter>) linker.requestBinding(
        "members/adapters.PagingAdapter", GroupAdapter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Adds all dependencies of this binding to the given set.
   *
   * @param getBindings        set to add @Inject annotated constructor
   *                            bindings to.
   * @param injectMembersBindings set to add @Inject annotated field and
   *                              supertype bindings to.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    // Both are member dependencies, and with no injected constructor getBindings is left
    // untouched.
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects all @Inject annotated fields declared by {@code GroupAdapter}
   * and all of it supertypes.
   *
   * @param object a GroupAdapter to inject.
   */
  @Override public void injectMembers(GroupAdapter object) {
    // This class's field is set first, then the supertype's members.
    object.userManager = userManager.get();
    supertype.injectMembers(object);
  }

}
