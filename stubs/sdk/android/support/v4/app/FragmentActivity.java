// Stand-in for the support library's FragmentActivity, which is not served here: Glide 3 names it
// in its with(...) overloads and checks for it. Nothing in the app is one; the app's activities are
// AndroidX ones, which Glide then takes as plain activities.
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
