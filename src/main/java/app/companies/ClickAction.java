package app.companies;

import kotlinfunctions.Function0;

import kotlinsupport.Lambda;

import kotlincore.KotlinUnit;

/**
 * Runs as the task posted after a click and re-enables clicks for all listeners.
 */
final class ClickAction extends Lambda implements Function0 {
	public static final ClickAction INSTANCE = new ClickAction();

	ClickAction() {
		super(0);
	}

	@Override
	public Object invoke() {
		run();
		return KotlinUnit.INSTANCE;
	}

	public final void run() {
		DebouncedClickListener.Companion.setEnabled(true);
	}
}
