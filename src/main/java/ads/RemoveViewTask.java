/*
 * Re-adds the banner so the layout picks up AdLayout's current xPos and yPos.
 */
package ads;

final class RemoveViewTask implements Runnable
{
	private AdLayout owner;

	RemoveViewTask(AdLayout owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run() {
		this.owner.layout.removeView(this.owner.banner.getAdView());
		this.owner.addBannerToLayout();
	}
}
