/*
 * Abstract base that stores a Context for subclasses, plus an isEnabled flag they can use.
 */
package app.base3;

import android.content.Context;

public abstract class BaseContextHolder {
	
	protected Context context;
	protected boolean isEnabled;
	
	public BaseContextHolder(Context context) {
		this.context = context;
	}
	
}
