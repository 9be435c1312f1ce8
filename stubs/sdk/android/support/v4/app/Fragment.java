// Stand-in for the support library's Fragment, which is not served here: Glide 3 names it in its
// with(...) overloads. Nothing in the app is one; the app's fragments are AndroidX ones.
package android.support.v4.app;

public class Fragment {
}
