package androidx.test.ext.junit;

/**
 * Wrapper class for the resources in the library which retains values linked
 * with any resources declared in downstream library dependencies.
 *
 * Given that the resources here are linked to other libraries, any references
 * to them will NOT be constant in the downstream library, so they can not be
 * used in annotation attributes or switch statements.
 */
public final class R {
  private R() {}

  public static final class id {
    public static int view_tree_lifecycle_owner = 2131428914;

    private id() {}
  }
}
