/*
 * Re-enables DebouncedClickListener's shared click flag when invoked; its single instance is the
 * action that each accepted click posts to run later.
 */
package app.companies;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

final class ClickAction extends Lambda implements Function0 {
	public static final ClickAction INSTANCE = new ClickAction();

	ClickAction() {
		super(0);
	}

	@Override
	public Object invoke() {
		run();
		return Unit.INSTANCE;
	}

	public final void run() {
		DebouncedClickListener.Companion.setEnabled(true);
	}
}
