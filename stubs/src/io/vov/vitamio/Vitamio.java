// Stand-in for the Vitamio media decoder library (io.vov.vitamio), which no package registry serves.
// Its native decoders are not rebuilt: initialize only reports the library as ready.
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {

	public static boolean initialize(Context context, int rawId) {
		return true;
	}
}
