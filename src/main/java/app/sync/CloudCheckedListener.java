/*
 * Passes each checked-state change of a compound button to CloudServiceFragment.setSyncEnabled,
 * with the held fragment and the new state as the enabled flag.
 */
package app.sync;

import android.widget.CompoundButton;

import net.idik.timo.ui.profile.cloudservice.CloudServiceFragment;

public final class CloudCheckedListener implements CompoundButton.OnCheckedChangeListener {

	public final CloudServiceFragment fragment;

	public CloudCheckedListener(CloudServiceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCheckedChanged(CompoundButton b, boolean c) {
		CloudServiceFragment.setSyncEnabled(fragment, c);
	}
}
