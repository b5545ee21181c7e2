package de.belladex.hasi;

import de.belladex.hasi.MessageStageAbstract.ButtonStatus;

/**
 * Holds every showMessageFull argument so the call can run later, for example as a queued action. The
 * lines array is kept by reference, and the second argument passed is always -1.
 */
public final class MessageShowRunnable implements Runnable
{
	public final MessageStageAbstract messageStage;
	public final String text;
	public final float posX;
	public final float posY;
	public final ButtonStatus status;
	public final String[] lines;
	public final boolean highlight;
	public final boolean modal;
	public final String label;
	public final float duration;
	public final Runnable yesRunnable, noRunnable;

	public MessageShowRunnable(MessageStageAbstract messageStage, String text, float posX, float posY, ButtonStatus status, String[] lines,
			boolean highlight, boolean modal, String label, float duration, Runnable yesRunnable, Runnable noRunnable)
	{
		this.messageStage = messageStage;
		this.text = text;
		this.posX = posX;
		this.posY = posY;
		this.status = status;
		this.lines = lines;
		this.highlight = highlight;
		this.modal = modal;
		this.label = label;
		this.duration = duration;
		this.yesRunnable = yesRunnable;
		this.noRunnable = noRunnable;
	}

	@Override
	public void run()
	{
		messageStage.showMessageFull(text, -1, posX, posY, status, lines, highlight, modal, label, duration, yesRunnable, noRunnable);
	}
}
