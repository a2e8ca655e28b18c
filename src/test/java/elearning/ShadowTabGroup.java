package elearning;

import android.app.Activity;
import android.app.ActivityGroup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * Test support: Robolectric's own ActivityGroup shadow answers getCurrentActivity() with null
 * unless a test sets it; this one answers what the LocalActivityManager really shows (the tab).
 */
@Implements(ActivityGroup.class)
public class ShadowTabGroup extends ShadowActivity {
	@RealObject
	private ActivityGroup group;

	@Implementation
	protected Activity getCurrentActivity() {
		return group.getLocalActivityManager().getCurrentActivity();
	}
}
