/*
 * Lets through one click at a time across every listener. An accepted click clears a shared static
 * flag, posts ClickAction to the view to set the flag back, then calls handleClick; clicks that
 * arrive before that posted action runs are dropped.
 */
package app.companies;

import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

public abstract class DebouncedClickListener implements View.OnClickListener {
	public static final Companion Companion = new Companion(null);
	private static boolean enabled = true;
	private static final Function0 onDebouncedClick = ClickAction.INSTANCE;

	public static final class Companion {
		private Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}

		public final void setEnabled(boolean z) {
			DebouncedClickListener.setEnabled(z);
		}
	}

	public static final void setEnabled(boolean z) {
		enabled = z;
	}

	private static final void runAction(Function0 handler) {
		Intrinsics.checkNotNullParameter(handler, "$tmp0");
		handler.invoke();
	}

	public abstract void handleClick(View v);

	@Override
	public void onClick(View v) {
		Intrinsics.checkNotNullParameter(v, "v");
		// The flag is cleared before handleClick, so a click that handleClick itself triggers on
		// another listener is ignored too.
		if (enabled) {
			enabled = false;
			Function0 action = onDebouncedClick;
			v.post(() -> {
				runAction(action);
			});
			handleClick(v);
		}
	}
}
