package com.pelviza.android.tests;

import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Drives the workbench from the test thread: UI work through Display.syncExec, windows found by a
 * test on their shell, widgets by type and text, and changed as a user changes them (with their events).
 */
public class Gui {

	protected static final long TIMEOUT = 60000;

	public interface Call<T> {
		T call() throws Exception;
	}

	@SuppressWarnings("unchecked")
	public static <T> T ui(Call<T> call) {
		Object[] result = new Object[1];
		Throwable[] error = new Throwable[1];
		Display.getDefault().syncExec(() -> {
			try {
				result[0] = call.call();
			} catch (Throwable t) {
				error[0] = t;
			}
		});
		if (error[0] instanceof Error)
			throw (Error) error[0];
		if (error[0] != null)
			throw new RuntimeException(error[0]);
		return (T) result[0];
	}

	public static void run(Runnable runnable) {
		ui(() -> {
			runnable.run();
			return null;
		});
	}

	public static void waitFor(String what, Call<Boolean> condition) {
		long end = System.currentTimeMillis() + TIMEOUT;
		while (!Boolean.TRUE.equals(ui(condition))) {
			if (System.currentTimeMillis() > end)
				fail("Timed out waiting for " + what);
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/** Returns the visible window that passes the test, or null. */
	public static Shell findShell(Predicate<Shell> test) {
		return ui(() -> {
			for (Shell shell : Display.getDefault().getShells())
				if (shell.isVisible() && test.test(shell))
					return shell;
			return null;
		});
	}

	public static Shell shell(String what, Predicate<Shell> test) {
		waitFor(what, () -> findShell(test) != null);
		return findShell(test);
	}

	public static <T extends Control> T find(Control root, Class<T> type, Predicate<T> test) {
		if (type.isInstance(root) && test.test(type.cast(root)))
			return type.cast(root);
		if (root instanceof Composite)
			for (Control child : ((Composite) root).getChildren()) {
				T found = find(child, type, test);
				if (found != null)
					return found;
			}
		return null;
	}

	/** The editable text fields under the control, in order. */
	public static List<Text> fields(Control root) {
		List<Text> fields = new ArrayList<Text>();
		if (root instanceof Text && (root.getStyle() & SWT.READ_ONLY) == 0)
			fields.add((Text) root);
		if (root instanceof Composite)
			for (Control child : ((Composite) root).getChildren())
				fields.addAll(fields(child));
		return fields;
	}

	public static Button button(Control root, String label) {
		return ui(() -> find(root, Button.class, b -> b.getText().replace("&", "").equals(label)));
	}

	/** Presses the button without waiting for the dialogs it opens. */
	public static void press(Button button) {
		Display.getDefault().asyncExec(() -> button.notifyListeners(SWT.Selection, new Event()));
	}

	/** Presses the button and waits until it is handled. */
	public static void click(Button button) {
		run(() -> button.notifyListeners(SWT.Selection, new Event()));
	}

	public static void check(Button button, boolean selected) {
		run(() -> {
			button.setSelection(selected);
			button.notifyListeners(SWT.Selection, new Event());
		});
	}

	public static void type(Text text, String value) {
		run(() -> text.setText(value));
	}

	/** Answers with that button the dialog whose text contains the message. */
	public static void answer(String message, String label) {
		Shell shell = shell("a dialog saying " + message, s -> find(s, Label.class, l -> l.getText().contains(message)) != null);
		click(button(shell, label));
	}
}
