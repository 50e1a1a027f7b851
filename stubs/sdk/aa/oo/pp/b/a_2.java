// Stand-in for the Youmi offer-wall SDK (aa.oo.pp, obfuscated names): told when the offer wall closes.
package aa.oo.pp.b;

import android.content.Context;

public interface a_2 {
	void a(Context context);
}
