package com.ixnora.datagen.frontend.swing.wizard;

import com.ixnora.datagen.kernel.StatusEvent;
import com.ixnora.datagen.kernel.StatusListener;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * A window listing the messages of a generation run, one line each with its time: information,
 * errors and the end of the run.
 */
public class WizardLogWindow extends JFrame implements StatusListener {

	private final JTextArea logText = new JTextArea(20, 80);

	public WizardLogWindow() {
		super("Generation Log");
		logText.setEditable(false);
		getContentPane().add(new JScrollPane(logText));
		pack();
	}

	@Override
	public void statusChanged(StatusEvent se) {
		// RUNNING and any other type leave line null, so progress is never logged.
		String line = null;
		switch (se.getEventType()) {
			case INFO:
				line = se.getMessage();
				break;
			case ALERT:
			case CRITICAL:
				line = "ERROR : " + se.getMessage();
				break;
			case COMPLETED:
				line = "Run completed";
				break;
			default:
				break;
		}
		if (line != null) {
			// A new formatter is made on each call because SimpleDateFormat is not thread-safe and
			// events come from the run's threads.
			String text = new SimpleDateFormat("HH:mm:ss").format(new Date()) + "  " + line + "\n";
			// The text area is changed only on the Swing thread.
			SwingUtilities.invokeLater(() -> logText.append(text));
		}
	}
}
