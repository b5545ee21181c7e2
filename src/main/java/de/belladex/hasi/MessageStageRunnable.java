/*
 * Defers a message stage action: mode 0 shows the next message, and any other mode disables input
 * on the stage.
 */
package de.belladex.hasi;

public final class MessageStageRunnable implements Runnable
{
	public final int mode;
	public final MessageStageAbstract messageStage;

	public MessageStageRunnable(MessageStageAbstract messageStage, int mode)
	{
		this.mode = mode;
		this.messageStage = messageStage;
	}

	@Override
	public void run()
	{
		switch (mode)
		{
			case 0:
			{
				messageStage.invokeNextMessage();
				break;
			}
			default:
				messageStage.setInputEnabled(false);
		}
	}
}
