package app.click;

import android.view.View;

import net.idik.timo.ui.profile.ProfileActivity;
import net.idik.timo.ui.welcome.WelcomeTopicGuideActivity;

/** Shared click listener; caseIndex selects which target handler runs. */
public final class ActivityClickListener implements View.OnClickListener {
	/**
	 * caseIndex and target must be paired by the creator.
	 */
	public final int caseIndex;
	public final Object target;

	public ActivityClickListener(Object obj, int i) {
		this.caseIndex = i;
		this.target = obj;
	}

	@Override
	public final void onClick(View view) {
		switch (this.caseIndex) {
			case 0:
				((ImageSpanView)this.target).removeSpanText();
				break;
			case 1:
				ProfileActivity.openSecuritySettingsOrLogin((ProfileActivity)this.target);
				break;
			case 2:
				// (ClickTarget is in no version of the code: nothing to call.)
				break;
			// Any index other than 0, 1 or 2 lands here, so target must then be a
			// WelcomeTopicGuideActivity or the cast throws.
			default:
				((WelcomeTopicGuideActivity)this.target).loadTopics();
				break;
		}
	}
}
